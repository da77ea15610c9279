package com.dorroto.sdk.amberadsdk.ad.base;

import android.app.Activity;
import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

/**
 * The state of one ad instance: its config's ids, its owner controller and its eCPM. The
 * constructor only fills fields (subclasses call initAd themselves). An ad reports at most one
 * load result (hasCallback), so every load needs a new ad object.
 */
public abstract class AbstractAd implements IAd {

    /** The managers load every entry of a unit at once. */
    private static final int LOAD_METHOD_PARALLEL = 1;

    protected Context mContext;
    protected BaseAdConfig mAdConfig;
    /** Set by an adapter when it has reported its load result. */
    protected boolean hasCallback;
    protected AnalyticsAdapter mAnalyticsAdapter;
    protected String mSdkPlacementId;
    protected BaseAdController mOwnerAdController;
    /** Set once the ad is destroyed. */
    protected boolean mDestroyed;

    private String mUniqueId;
    private double mEcpm;

    protected AbstractAd(Context context, BaseAdConfig adConfig) {
        mContext = context;
        mAdConfig = adConfig;
        mSdkPlacementId = adConfig.getSdkPlacementId();
        mOwnerAdController = adConfig.getOwnerController();
        // The entry's eCPM from the ad config; a bidding network overwrites it with its price.
        if (mOwnerAdController != null) {
            mEcpm = mOwnerAdController.getEcpm();
        }
        mAnalyticsAdapter = new AnalyticsAdapter(this);
    }

    protected abstract void initAd();

    public abstract void loadAd();

    protected abstract void destroyAd();

    /** Releases the network's ad. */
    public void destroy() {
        destroyAd();
    }

    /** Called by each adapter's destroyAd. */
    protected void notifyAdDestroy() {
        mDestroyed = true;
    }

    /** The context the ad was built with when it is an Activity, else null. */
    public Activity getActivity() {
        return mContext instanceof Activity ? (Activity) mContext : null;
    }

    public BaseAdConfig getAdConfig() {
        return mAdConfig;
    }

    public void setUniqueId(String uniqueId) {
        mUniqueId = uniqueId;
    }

    public double getEcpm() {
        return mEcpm;
    }

    public void setEcpm(double ecpm) {
        mEcpm = ecpm;
    }

    public String getSdkAppId() {
        return mAdConfig.getSdkAppId();
    }

    @Override
    public String getAmberAppId() {
        return mAdConfig.getAmberAppId();
    }

    @Override
    public String getAmberPlacementId() {
        return mAdConfig.getAmberPlacementId();
    }

    @Override
    public String getSdkPlacementId() {
        return mSdkPlacementId;
    }

    @Override
    public int getAdTypeId() {
        return mAdConfig.getAdTypeId();
    }

    @Override
    public int getAdPlatformId() {
        return mAdConfig.getAdPlatformId();
    }

    @Override
    public int getAdLoadMethod() {
        return LOAD_METHOD_PARALLEL;
    }

    @Override
    public int getAdStep() {
        return mAdConfig.getAdStep();
    }

    /**
     * Reports a network error code of an ad (written to the ad log).
     */
    public static class AnalyticsAdapter {

        private final IAd mAd;

        AnalyticsAdapter(IAd ad) {
            mAd = ad;
        }

        public void sendAdError(String errorCode) {
            AmberAdLog.w("ad error " + errorCode + " platform=" + mAd.getAdPlatformId()
                    + " type=" + mAd.getAdTypeId() + " unit=" + mAd.getSdkPlacementId());
        }
    }
}
