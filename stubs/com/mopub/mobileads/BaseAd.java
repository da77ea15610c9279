// Stand-in for MoPub's BaseAd (MoPub SDK, not served by any registry here): the base of a
// custom event that MoPub loads by class name. MoPub itself is not rebuilt; see README.
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mopub.common.LifecycleListener;

public abstract class BaseAd {

    protected AdLifecycleListener.LoadListener mLoadListener;
    protected AdLifecycleListener.InteractionListener mInteractionListener;

    private boolean mAutomaticImpressionAndClickTracking = true;

    protected abstract void load(Context context, AdData adData) throws Exception;

    protected abstract boolean checkAndInitializeSdk(Activity launcherActivity, AdData adData) throws Exception;

    protected abstract void onInvalidate();

    protected abstract LifecycleListener getLifecycleListener();

    protected abstract String getAdNetworkId();

    protected void show() {
    }

    protected View getAdView() {
        return null;
    }

    protected void setAutomaticImpressionAndClickTracking(boolean enabled) {
        mAutomaticImpressionAndClickTracking = enabled;
    }

    /** The host's load: keeps the listener, then asks the custom event to load. */
    public void hostLoad(Context context, AdLifecycleListener.LoadListener loadListener, AdData adData) throws Exception {
        mLoadListener = loadListener;
        load(context, adData);
    }

    /** The host's show: keeps the listener, then asks the custom event to show. */
    public void hostShow(AdLifecycleListener.InteractionListener interactionListener) {
        mInteractionListener = interactionListener;
        show();
    }
}
