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
        // The stand-in host tracks no impressions or clicks itself, so there is nothing to turn off.
    }

    /** The host's load: keeps the listeners, then asks the custom event to load. */
    public void hostLoad(Context context, AdData adData, AdLifecycleListener.LoadListener loadListener,
                         AdLifecycleListener.InteractionListener interactionListener) throws Exception {
        mLoadListener = loadListener;
        mInteractionListener = interactionListener;
        load(context, adData);
    }

    /** The host's show of a loaded interstitial. */
    public void hostShow() {
        show();
    }

    /** The view the host places for a banner. */
    public View hostGetAdView() {
        return getAdView();
    }
}
