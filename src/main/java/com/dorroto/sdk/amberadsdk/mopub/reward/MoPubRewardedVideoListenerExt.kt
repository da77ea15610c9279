package com.dorroto.sdk.amberadsdk.mopub.reward

import com.mopub.mobileads.MoPubRewardedVideoListener

/**
 * A rewarded video listener of one MoPub ad unit, for MoPubRewardedVideoListenerManager.
 */
interface MoPubRewardedVideoListenerExt : MoPubRewardedVideoListener {
    val sdkPlacementId: String
}
