package com.dorroto.sdk.amberadsdk.ad.controller;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.excetion.AdException;

import java.util.UUID;

/**
 * Loads one chain entry on one platform: loadAd builds the platform's ad for the config and
 * starts its load; failures go straight to the config's listener. The controller makes itself the
 * config's owner, so the ads it builds take it as mOwnerAdController.
 */
public abstract class BaseAdController {

    protected Context mOriginContext;
    protected BaseAdConfig mAdConfig;
    protected String mSdkPlacementId;
    protected int mAdTypeId;
    protected int mAdPlatformId;

    /** Shared by every ad this controller builds. */
    private final String mUniqueId = UUID.randomUUID().toString();
    private double mEcpm;
    private OnBiddingListener mOnBiddingListener;

    public BaseAdController(Context context, BaseAdConfig adConfig) throws AdException {
        if (context == null || adConfig == null) {
            throw new AdException("context or adConfig is null");
        }
        mOriginContext = context;
        mAdConfig = adConfig;
        mSdkPlacementId = adConfig.getSdkPlacementId();
        mAdTypeId = adConfig.getAdTypeId();
        mAdPlatformId = adConfig.getAdPlatformId();
        adConfig.setOwnerController(this);
    }

    public abstract void loadAd();

    public String getUniqueId() {
        return mUniqueId;
    }

    public int getAdPlatformId() {
        return mAdPlatformId;
    }

    public double getEcpm() {
        return mEcpm;
    }

    public void setEcpm(double ecpm) {
        mEcpm = ecpm;
    }

    public OnBiddingListener getOnBiddingListener() {
        return mOnBiddingListener;
    }

    public void setOnBiddingListener(OnBiddingListener onBiddingListener) {
        mOnBiddingListener = onBiddingListener;
    }

    /**
     * Told when a bidding platform has priced its ad (the price is then the controller's eCPM).
     */
    public interface OnBiddingListener {
        void onSuccess(BaseAdController controller);
    }
}
