package com.dorroto.sdk.amberadsdk.data;

/**
 * One entry of a unit's chain: the platform, the ad type, the platform's app and placement ids,
 * the eCPM (USD per thousand impressions) and, for a native ad, its refresh interval (ms, 0: none).
 */
public class AdData {

    private final int mPlatform;
    private final int mAdType;
    private final String mAppId;
    private final String mPlacementId;
    private final double mEcpm;
    private final long mRefreshInterval;

    public AdData(int platform, int adType, String appId, String placementId, double ecpm, long refreshInterval) {
        mPlatform = platform;
        mAdType = adType;
        mAppId = appId;
        mPlacementId = placementId;
        mEcpm = ecpm;
        mRefreshInterval = refreshInterval;
    }

    public int getPlatform() {
        return mPlatform;
    }

    public int getAdType() {
        return mAdType;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public double getEcpm() {
        return mEcpm;
    }

    public long getRefreshInterval() {
        return mRefreshInterval;
    }
}
