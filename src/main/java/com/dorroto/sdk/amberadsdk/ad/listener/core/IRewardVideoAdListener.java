package com.dorroto.sdk.amberadsdk.ad.listener.core;

import com.dorroto.sdk.amberadsdk.ad.core.IAd;

/**
 * Listener of a rewarded video: adds the video's start and end and the reward.
 */
public interface IRewardVideoAdListener<T extends IAd> extends IInterstitialAdListener<T> {

    void onRewardVideoStarted(T ad);

    void onRewardVideoCompleted(T ad);

    void onRewarded(T ad);
}
