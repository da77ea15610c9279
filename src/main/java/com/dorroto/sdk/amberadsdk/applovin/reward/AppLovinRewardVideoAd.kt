/*
 * Adapts an AppLovin incentivized interstitial to the AmberRewardVideoAdImpl lifecycle. loadAd
 * reports a request and starts a preload, and showAd plays the ad only when AppLovin says one is
 * ready. Four listener objects turn AppLovin callbacks into mAdListener events. The load listener
 * reports at most one outcome through the shared hasCallback flag. Playback end stores whether the
 * video was fully watched, and adHidden later reads that value to decide on the reward, so the
 * reward depends on the ended callback running before the hide.
 */
package com.dorroto.sdk.amberadsdk.applovin.reward

import android.content.Context

import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.reward.video.base.AmberRewardVideoAdImpl
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener

internal class AppLovinRewardVideoAd(context: Context, adConfig: RewardAdConfig) : AmberRewardVideoAdImpl(context, adConfig) {

    /**
     * The interstitial is built from the application context, not from the constructor's context,
     * and showAd passes the application context too.
     */
    private var mRewardVideoAd = AppLovinIncentivizedInterstitial.create(AmberRewardVideoAdImpl.getAppContext())
    /**
     * Starts false, so a hide with no earlier playback-ended callback grants no reward.
     */
    private var mFullyWatched = false

    init {
        initAd()
    }

    override fun initAd() {

    }

    override fun loadAd() {
        mAdListener.onAdRequest(this)
        mRewardVideoAd.preload(mAppLovinAdLoadListener)
    }

    override fun isAdLoad(): Boolean {
        return mRewardVideoAd.isAdReadyToDisplay
    }

    override fun showAd() {
        // When no ad is ready, nothing is shown and no event is sent.
        if (isAdLoad()) {
            mRewardVideoAd.show(AmberRewardVideoAdImpl.getAppContext(), null, mAppLovinAdVideoPlaybackListener, mAppLovinAdDisplayListener, mAppLovinAdClickListener)
        }
    }

    override fun destroyAd() {
        notifyAdDestroy()
    }

    /**
     * hasCallback is shared by both callbacks, so whichever of adReceived or failedToReceiveAd
     * arrives first wins. Later calls return early, and a preload reports one success or one
     * failure.
     */
    private val mAppLovinAdLoadListener = object : AppLovinAdLoadListener {
        override fun adReceived(ad: AppLovinAd) {
            if (hasCallback) {
                return
            }
            hasCallback = true
            mAdListener.onAdLoadSuccess(this@AppLovinRewardVideoAd)
        }

        override fun failedToReceiveAd(errorCode: Int) {
            if (hasCallback) {
                return
            }
            hasCallback = true
            // The numeric AppLovin code is used both as the error code and as its decimal text.
            // For example, code 204 becomes message "204", and that same text goes to analytics.
            mAdListener.onAdLoadFailure(AdError.create(this@AppLovinRewardVideoAd, errorCode, errorCode.toString()))
            mAnalyticsAdapter.sendAdError(errorCode.toString())
        }
    }

    private val mAppLovinAdVideoPlaybackListener = object : AppLovinAdVideoPlaybackListener {
        override fun videoPlaybackBegan(ad: AppLovinAd) {
            mAdListener.onRewardVideoStarted(this@AppLovinRewardVideoAd)
        }

        override fun videoPlaybackEnded(ad: AppLovinAd, percentViewed: Double, fullyWatched: Boolean) {
            // Reported as completed whatever percentViewed says; adHidden rewards only a full watch.
            mFullyWatched = fullyWatched
            mAdListener.onRewardVideoCompleted(this@AppLovinRewardVideoAd)
        }

    }

    private val mAppLovinAdDisplayListener = object : AppLovinAdDisplayListener {
        override fun adDisplayed(ad: AppLovinAd) {

        }

        override fun adHidden(ad: AppLovinAd) {
            // A hide grants the reward only after a fully watched video, then reports the close.
            if (mFullyWatched) {
                mAdListener.onRewarded(this@AppLovinRewardVideoAd)
            }
            mAdListener.onAdClosed(this@AppLovinRewardVideoAd)
        }
    }

    private val mAppLovinAdClickListener = object : AppLovinAdClickListener {
        override fun adClicked(ad: AppLovinAd) {
            mAdListener.onAdClick(this@AppLovinRewardVideoAd)
        }
    }
}
