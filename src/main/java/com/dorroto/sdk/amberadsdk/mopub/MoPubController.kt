package com.dorroto.sdk.amberadsdk.mopub

import android.app.Activity
import android.content.Context

import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig
import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.excetion.AdException
import com.dorroto.sdk.amberadsdk.mopub.reward.MoPubRewardVideoAd
import com.dorroto.sdk.amberadsdk.mopub.reward.MoPubRewardedVideoListenerManager
import com.mopub.mobileads.MoPubRewardedVideos

/**
 * Builds MoPubRewardVideoAd (MoPub serves only rewarded video here, type 4) and starts its load.
 * MoPub's rewarded videos show on an Activity, so they are initialised with this controller's
 * Activity (other contexts fail) and report to MoPubRewardedVideoListenerManager.
 */
class MoPubController @Throws(AdException::class) constructor(context: Context, adConfig: BaseAdConfig) :
        BaseAdController(context, adConfig) {

    override fun loadAd() {
        val activity = mOriginContext
        when {
            mAdTypeId != 4 -> fail("Don't support AdTypeId:$mAdTypeId.")
            activity !is Activity -> fail("Activity context is null")
            else -> {
                MoPubRewardedVideos.initializeRewardedVideo(activity)
                MoPubRewardedVideos.setRewardedVideoListener(MoPubRewardedVideoListenerManager)
                val rewardVideoAd = MoPubRewardVideoAd(activity, mAdConfig as RewardAdConfig)
                rewardVideoAd.setUniqueId(uniqueId)
                rewardVideoAd.loadAd()
            }
        }
    }

    private fun fail(message: String) {
        mAdConfig.listener.onAdLoadFailure(AdError.create(this, message))
    }
}
