// Stand-in for MoPub's MoPubRewardedVideoListener (MoPub SDK, not served by any registry here); see README.
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

import java.util.Set;

/** What MoPub's rewarded videos report, by ad unit id. */
public interface MoPubRewardedVideoListener {

    void onRewardedVideoLoadSuccess(String adUnitId);

    void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode);

    void onRewardedVideoStarted(String adUnitId);

    void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode);

    void onRewardedVideoClicked(String adUnitId);

    void onRewardedVideoClosed(String adUnitId);

    void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward);
}
