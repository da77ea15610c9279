package com.dorroto.sdk.amberadsdk.mopub.reward

import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoListener

/**
 * The one listener given to MoPubRewardedVideos: passes each callback to the listeners in
 * mListenerList whose ad unit it is about. It goes through a copy of the matching listeners, so
 * a listener may leave the list during a callback.
 */
object MoPubRewardedVideoListenerManager : MoPubRewardedVideoListener {

    val mListenerList: MutableList<MoPubRewardedVideoListenerExt> = mutableListOf()

    private fun dispatch(adUnitId: String, call: (MoPubRewardedVideoListenerExt) -> Unit) {
        mListenerList.filter { it.sdkPlacementId == adUnitId }.forEach(call)
    }

    override fun onRewardedVideoLoadSuccess(adUnitId: String) {
        dispatch(adUnitId) { it.onRewardedVideoLoadSuccess(adUnitId) }
    }

    override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
        dispatch(adUnitId) { it.onRewardedVideoLoadFailure(adUnitId, errorCode) }
    }

    override fun onRewardedVideoStarted(adUnitId: String) {
        dispatch(adUnitId) { it.onRewardedVideoStarted(adUnitId) }
    }

    override fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode) {
        dispatch(adUnitId) { it.onRewardedVideoPlaybackError(adUnitId, errorCode) }
    }

    override fun onRewardedVideoClicked(adUnitId: String) {
        dispatch(adUnitId) { it.onRewardedVideoClicked(adUnitId) }
    }

    override fun onRewardedVideoClosed(adUnitId: String) {
        dispatch(adUnitId) { it.onRewardedVideoClosed(adUnitId) }
    }

    // A completion may name several ad units; each of their listeners gets it.
    override fun onRewardedVideoCompleted(adUnitIds: Set<String>, reward: MoPubReward) {
        mListenerList.filter { it.sdkPlacementId in adUnitIds }
                .forEach { it.onRewardedVideoCompleted(adUnitIds, reward) }
    }
}
