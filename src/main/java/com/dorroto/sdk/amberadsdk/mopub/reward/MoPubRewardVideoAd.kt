/*
 * Bridges MoPub's rewarded video API, whose calls are made by placement id rather than on an ad
 * object, to the AmberRewardVideoAdImpl lifecycle. Each instance adds one listener to the shared
 * MoPubRewardedVideoListenerManager.mListenerList when it is built and removes it in destroyAd.
 * The listener exposes this ad's mSdkPlacementId. Loading, the readiness check and showing all go
 * through static MoPubRewardedVideos calls with that id, and MoPub callbacks on the listener
 * become mAdListener events.
 */
package com.dorroto.sdk.amberadsdk.mopub.reward

import android.content.Context

import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.reward.video.base.AmberRewardVideoAdImpl
import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideos

internal class MoPubRewardVideoAd(context: Context, adConfig: RewardAdConfig) : AmberRewardVideoAdImpl(context, adConfig) {

    override fun initAd() {
        // Registering here makes this listener part of the shared list from construction until
        // destroyAd.
        MoPubRewardedVideoListenerManager.mListenerList.add(mMoPubRewardedVideoListenerImpl)
    }

    override fun loadAd() {
        mAdListener.onAdRequest(this)
        MoPubRewardedVideos.loadRewardedVideo(mSdkPlacementId)
    }

    override fun isAdLoad(): Boolean {
        return MoPubRewardedVideos.hasRewardedVideo(mSdkPlacementId)
    }

    override fun showAd() {
        if (isAdLoad()) {
            MoPubRewardedVideos.showRewardedVideo(mSdkPlacementId)
        }
    }

    override fun destroyAd() {
        // Removed before the destroy notice, so the shared list stops holding this listener and,
        // through it, this ad.
        MoPubRewardedVideoListenerManager.mListenerList.remove(mMoPubRewardedVideoListenerImpl)
        notifyAdDestroy()
    }

    private val mMoPubRewardedVideoListenerImpl = object : MoPubRewardedVideoListenerExt {

        override val sdkPlacementId: String
            get() = mSdkPlacementId

        override fun onRewardedVideoLoadSuccess(adUnitId: String) {
            mAdListener.onAdLoadSuccess(this@MoPubRewardVideoAd)
        }

        override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
            // Only the MoPubErrorCode enum constant's name is passed as the error text.
            mAdListener.onAdLoadFailure(AdError.create(this@MoPubRewardVideoAd, errorCode.name))
        }

        override fun onRewardedVideoStarted(adUnitId: String) {
            mAdListener.onRewardVideoStarted(this@MoPubRewardVideoAd)
        }

        // Playback errors produce no event on mAdListener.
        override fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode) {

        }

        override fun onRewardedVideoClicked(adUnitId: String) {
            mAdListener.onAdClick(this@MoPubRewardVideoAd)
        }

        override fun onRewardedVideoClosed(adUnitId: String) {
            mAdListener.onAdClosed(this@MoPubRewardVideoAd)
        }

        // Completion and reward are reported together on one callback. The MoPubReward contents
        // are not forwarded.
        override fun onRewardedVideoCompleted(adUnitIds: Set<String>, reward: MoPubReward) {
            mAdListener.onRewardVideoCompleted(this@MoPubRewardVideoAd)
            mAdListener.onRewarded(this@MoPubRewardVideoAd)
        }

    }

    // Runs after the listener is initialized, so initAd() registers a non-null listener
    init {
        initAd()
    }
}
