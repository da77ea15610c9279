// Stand-in for MoPub's MoPubRewardedVideos (MoPub SDK, not served by any registry here): a plain "Ad" dialog; see README.
package com.mopub.mobileads;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mopub.common.MoPubReward;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * MoPub's rewarded videos, by ad unit id, reported to the one listener. A load (answered later on
 * the main thread) of a non-empty ad unit succeeds, an empty one fails with UNSPECIFIED. A show
 * uses the video up and opens the "Ad" dialog on the Activity of initializeRewardedVideo
 * (started); a tap on its body is a click, and Close completes the video with its reward, then
 * closes it.
 */
public class MoPubRewardedVideos {

    private static WeakReference<Activity> sActivity = new WeakReference<>(null);
    private static MoPubRewardedVideoListener sListener;
    private static final Set<String> sLoaded = new HashSet<>();

    /** Rewarded videos show on this Activity (the latest one given). */
    public static void initializeRewardedVideo(Activity activity) {
        sActivity = new WeakReference<>(activity);
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
        sListener = listener;
    }

    public static void loadRewardedVideo(String adUnitId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                sListener.onRewardedVideoLoadFailure(String.valueOf(adUnitId), MoPubErrorCode.UNSPECIFIED);
                return;
            }
            sLoaded.add(adUnitId);
            sListener.onRewardedVideoLoadSuccess(adUnitId);
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return sLoaded.contains(adUnitId);
    }

    public static void showRewardedVideo(String adUnitId) {
        Activity activity = sActivity.get();
        if (activity == null || !sLoaded.remove(adUnitId)) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("Ad").setMessage("Ad")
                .setPositiveButton("Close", null).create();
        dialog.setOnDismissListener(d -> {
            sListener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
            sListener.onRewardedVideoClosed(adUnitId);
        });
        dialog.show();
        dialog.findViewById(android.R.id.message)
                .setOnClickListener(v -> sListener.onRewardedVideoClicked(adUnitId));
        sListener.onRewardedVideoStarted(adUnitId);
    }
}
