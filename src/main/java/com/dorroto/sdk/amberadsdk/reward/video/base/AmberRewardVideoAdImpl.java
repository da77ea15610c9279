/*
 * Shared base for rewarded video adapters. The constructor hands the context and config to
 * AbstractAd, records the application context in a static field, and keeps the config's listener
 * as mAdListener so subclasses can report rewarded-video events. Subclasses supply the loaded
 * state and showing.
 */
package com.dorroto.sdk.amberadsdk.reward.video.base;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IRewardVideoAdListener;

/**
 * Base of the rewarded video adapters.
 */
public abstract class AmberRewardVideoAdImpl extends AbstractAd {

    /** The application context, set by each rewarded ad built. */
    private static Context sAppContext;

    protected IRewardVideoAdListener<AmberRewardVideoAdImpl> mAdListener;

    @SuppressWarnings("unchecked")
    public AmberRewardVideoAdImpl(Context context, RewardAdConfig adConfig) {
        super(context, adConfig);
        // Static, so each new rewarded ad overwrites it; taking the application context keeps an
        // Activity passed in from being held by the static field.
        sAppContext = context.getApplicationContext();
        mAdListener = (IRewardVideoAdListener<AmberRewardVideoAdImpl>) adConfig.getListener();
    }

    /**
     * Returns null until the first rewarded ad has been built.
     */
    public static Context getAppContext() {
        return sAppContext;
    }

    public abstract boolean isAdLoad();

    public abstract void showAd();
}
