// Stand-in for AppLovin's AppLovinIncentivizedInterstitial (AppLovin SDK, not served by any registry here): a plain "Ad" dialog; see README.
package com.applovin.adview;

import android.content.Context;
import android.os.SystemClock;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinStandIn;

/**
 * A rewarded ad: preload gets one ad (later, on the main thread); show opens the "Ad" dialog
 * (adDisplayed, videoPlaybackBegan), a tap on its body is a click, and Close ends the video
 * (videoPlaybackEnded, fully watched once VIDEO_MILLIS have passed) and hides it (adHidden).
 */
public class AppLovinIncentivizedInterstitial {

    /** How long the stand-in's video plays. */
    private static final long VIDEO_MILLIS = 5000;

    private AppLovinAd mAd;

    private AppLovinIncentivizedInterstitial() {
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        AppLovinStandIn.post(() -> {
            mAd = new AppLovinAd() {
            };
            listener.adReceived(mAd);
        });
    }

    public boolean isAdReadyToDisplay() {
        return mAd != null;
    }

    public void show(Context context, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        AppLovinAd ad = mAd;
        if (ad == null) {
            return;
        }
        mAd = null;
        long shownAt = SystemClock.uptimeMillis();
        AppLovinStandIn.showDialog(context, () -> clickListener.adClicked(ad), () -> {
            double percent = Math.min(100, (SystemClock.uptimeMillis() - shownAt) * 100.0 / VIDEO_MILLIS);
            playbackListener.videoPlaybackEnded(ad, percent, percent >= 100);
            displayListener.adHidden(ad);
        });
        displayListener.adDisplayed(ad);
        playbackListener.videoPlaybackBegan(ad);
    }
}
