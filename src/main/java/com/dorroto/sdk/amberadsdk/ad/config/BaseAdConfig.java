package com.dorroto.sdk.amberadsdk.ad.config;

import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdLoadListener;

/**
 * What one load of one chain entry needs: the platform and type, this SDK's app and placement
 * ids, the network's app and placement ids and the listener of the load. A new config is built
 * for every load.
 */
public class BaseAdConfig {

    private final int mAdPlatformId;
    private final int mAdTypeId;
    private final String mAmberAppId;
    private final String mAmberPlacementId;
    private final String mSdkAppId;
    private final String mSdkPlacementId;
    private final IAdLoadListener mListener;
    /** The controller built for this config; the ads take it as their owner. */
    private BaseAdController mOwnerController;
    /** The entry's place in its unit's chain (1 = first). */
    private int mAdStep;

    public BaseAdConfig(int adPlatformId, int adTypeId, String amberAppId, String amberPlacementId,
                        String sdkAppId, String sdkPlacementId, IAdLoadListener listener) {
        mAdPlatformId = adPlatformId;
        mAdTypeId = adTypeId;
        mAmberAppId = amberAppId;
        mAmberPlacementId = amberPlacementId;
        mSdkAppId = sdkAppId;
        mSdkPlacementId = sdkPlacementId;
        mListener = listener;
    }

    public int getAdPlatformId() {
        return mAdPlatformId;
    }

    public int getAdTypeId() {
        return mAdTypeId;
    }

    public String getAmberAppId() {
        return mAmberAppId;
    }

    public String getAmberPlacementId() {
        return mAmberPlacementId;
    }

    public String getSdkAppId() {
        return mSdkAppId;
    }

    public String getSdkPlacementId() {
        return mSdkPlacementId;
    }

    public IAdLoadListener getListener() {
        return mListener;
    }

    public BaseAdController getOwnerController() {
        return mOwnerController;
    }

    public void setOwnerController(BaseAdController ownerController) {
        mOwnerController = ownerController;
    }

    public int getAdStep() {
        return mAdStep;
    }

    public void setAdStep(int adStep) {
        mAdStep = adStep;
    }
}
