/*
 * Adapts a full-screen video ad from the open ad SDK (TTAdSdk) to this SDK's interstitial base
 * class. The constructor creates the native loader through initAd. loadAd builds an ad slot and
 * requests a video with this object as load listener. The load callbacks report success or failure
 * to mAdListener once, guarded by the inherited hasCallback flag. A successful load stores the ad
 * and registers this object for its show, click and close callbacks, which are forwarded
 * unchanged; showAd displays the stored ad on the activity captured at construction, and destroyAd
 * drops it.
 */
package com.dorroto.sdk.amberadsdk.tt_international.intertitial;

import android.app.Activity;
import android.content.Context;

import com.amber.lib.tools.AppUtil;
import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IResourceReference;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl;
import com.dorroto.sdk.amberadsdk.utils.IdUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class TTInternationalInterstitialAd extends AmberInterstitialAdImpl implements
        TTAdNative.FullScreenVideoAdListener,
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener,
        IResourceReference {

    private TTAdNative mTTAdNative;
    private TTFullScreenVideoAd mInterstitialAd;

    private boolean mIsAdLoaded;
    private final Activity mActivity;

    public TTInternationalInterstitialAd(Context context, InterstitialAdConfig adConfig) {
        super(context, adConfig);
        mIsAdLoaded = false;
        // The activity is captured once here and reused by every showAd call.
        mActivity = getActivity();
        // initAd must run before loadAd, because loadAd uses mTTAdNative without a null check.
        initAd();
    }

    @Override
    protected void initAd() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(getAppContext());
    }

    @Override
    public void loadAd() {
        // Cleared first so isAdLoad reports false while the new request is pending.
        mIsAdLoaded = false;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mSdkPlacementId)
                .setSupportDeepLink(true)
                .setUserID(IdUtil.getDeviceId(getAppContext()))
                .setImageAcceptedSize(AppUtil.getPhoneScreenWidth(getAppContext()), AppUtil.getPhoneScreenHeight(getAppContext()))
                .setOrientation(1)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, this);
        // Reported after the request is handed to the SDK; the outcome arrives later through
        // onError or onFullScreenVideoAdLoad.
        mAdListener.onAdRequest(this);
    }

    @Override
    public void showAd() {
        // With no stored ad, as before a successful load or after destroyAd, the call does
        // nothing.
        if (mInterstitialAd != null) {
            mInterstitialAd.showFullScreenVideoAd(mActivity);
        }
    }

    @Override
    public boolean isAdLoad() {
        return mIsAdLoaded;
    }


    @Override
    public void onError(int code, String message) {
        // Only the first load outcome reaches the listener and analytics; later errors are ignored
        // while hasCallback is set.
        if (!hasCallback) {
            hasCallback = true;
            mAdListener.onAdLoadFailure(AdError.create(this, code, message));
            mAnalyticsAdapter.sendAdError(String.valueOf(code));
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        // Set before the once-only check, so any load callback makes isAdLoad true, including one
        // that is not forwarded.
        mIsAdLoaded = true;

        if (!hasCallback) {
            hasCallback = true;
            // The listener is registered and the ad stored only for the forwarded load, so showAd
            // always shows that first ad.
            ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);
            mInterstitialAd = ttFullScreenVideoAd;
            mAdListener.onAdLoadSuccess(this);
        }
    }

    @Override
    public void onFullScreenVideoCached() {

    }

    @Override
    public void onAdShow() {
        mAdListener.onAdShow(this);
    }

    @Override
    public void onAdVideoBarClick() {
        mAdListener.onAdClick(this);
    }

    @Override
    public void onAdClose() {
        mAdListener.onAdClosed(this);
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onSkippedVideo() {

    }

    /**
     * After this, showAd does nothing and isAdLoad is false until a new load is accepted.
     */
    @Override
    protected void destroyAd() {
        if(mInterstitialAd != null) {
            mInterstitialAd = null;
        }
        mIsAdLoaded = false;
        notifyAdDestroy();
    }
}
