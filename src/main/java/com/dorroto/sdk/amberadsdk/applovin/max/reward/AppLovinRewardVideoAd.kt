/*
 * Adapts an AppLovin MAX rewarded ad, obtained through MaxRewardedAd.getInstance, to the SDK's
 * reward video base class. The trailing init block attaches mMaxAdListener. loadAd reports the
 * request and starts loading, isAdLoad asks MAX whether an ad is ready, and showAd plays it. Only
 * the first load result passes the hasCallback flag, and click, close, video and reward events are
 * forwarded as matching mAdListener calls.
 */
package com.dorroto.sdk.amberadsdk.applovin.max.reward

import android.app.Activity
import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.reward.video.base.AmberRewardVideoAdImpl
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd

/**
 * Get AppLovin 'Max' RewardVideoAd
 * @param activity activity context
 * @param adConfig ads config
 */
class AppLovinRewardVideoAd(activity: Activity, adConfig: RewardAdConfig) : AmberRewardVideoAdImpl(activity, adConfig) {

    private var mRewardVideoAd: MaxRewardedAd = MaxRewardedAd.getInstance(adConfig.sdkPlacementId, activity)

    override fun initAd() {
        mRewardVideoAd.setListener(mMaxAdListener)
    }

    override fun loadAd() {
        mAdListener.onAdRequest(this)
        mRewardVideoAd.loadAd()
    }

    override fun isAdLoad(): Boolean {
        return mRewardVideoAd.isReady
    }

    override fun showAd() {
        mRewardVideoAd.showAd(adConfig.sdkPlacementId)
    }

    override fun destroyAd() {
        mRewardVideoAd.destroy()
        notifyAdDestroy()
    }

    private val mMaxAdListener: MaxRewardedAdListener = object : MaxRewardedAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            // Only the first load callback is reported
            if (hasCallback) {
                return
            }
            hasCallback = true
            mAdListener.onAdLoadSuccess(this@AppLovinRewardVideoAd)
        }

        override fun onAdLoadFailed(adUnitId: String, errorCode: Int) {
            // Only the first load callback is reported
            if (hasCallback) {
                return
            }
            hasCallback = true
            // The error code is also used as the message text, and the same text is sent to
            // analytics.
            mAdListener.onAdLoadFailure(AdError.create(this@AppLovinRewardVideoAd, errorCode, errorCode.toString()))
            mAnalyticsAdapter.sendAdError(errorCode.toString())
        }

        // Left empty because the start of playback is reported from onRewardedVideoStarted
        // instead.
        override fun onAdDisplayed(ad: MaxAd) {

        }

        override fun onAdDisplayFailed(ad: MaxAd, errorCode: Int) {
            // A display failure still emits a start and then a close, so a caller pairing these
            // events is not left waiting. This callback sends no reward event.
            mAdListener.onRewardVideoStarted(this@AppLovinRewardVideoAd)
            mAdListener.onAdClosed(this@AppLovinRewardVideoAd)
        }

        override fun onAdHidden(ad: MaxAd) {
            mAdListener.onAdClosed(this@AppLovinRewardVideoAd)
        }

        override fun onAdClicked(ad: MaxAd) {
            mAdListener.onAdClick(this@AppLovinRewardVideoAd)
        }

        override fun onRewardedVideoStarted(ad: MaxAd) {
            mAdListener.onRewardVideoStarted(this@AppLovinRewardVideoAd)
        }

        override fun onRewardedVideoCompleted(ad: MaxAd) {
            mAdListener.onRewardVideoCompleted(this@AppLovinRewardVideoAd)
        }

        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            // The MaxReward details are not passed on, so the listener only learns that the reward
            // was earned.
            mAdListener.onRewarded(this@AppLovinRewardVideoAd)
        }
    }

    /**
     * This block is placed after mMaxAdListener so the listener is already initialized when initAd
     * runs.
     */
    init {
        initAd()
    }
}
