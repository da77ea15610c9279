/*
 * Checks that MoPub reward video ads sharing the singleton MoPubRewardedVideoListenerManager
 * receive only the callbacks of their own ad unit. It also checks that destroying the ads removes
 * what they added to the manager's listener list.
 */
package com.dorroto.sdk.amberadsdk.mopub;

import static com.dorroto.sdk.amberadsdk.RecordingListener.clickAndCloseDialog;
import static com.dorroto.sdk.amberadsdk.RecordingListener.idle;
import static com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter.MOPUB;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dorroto.sdk.amberadsdk.RecordingListener;
import com.dorroto.sdk.amberadsdk.mopub.reward.MoPubRewardedVideoListenerManager;
import com.dorroto.sdk.amberadsdk.reward.video.base.AmberRewardVideoAdImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoPubControllerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void rewardReachesOnlyItsAdUnitsAdAndLeavesTheManagerOnDestroy() throws Exception {
        List<?> listeners = MoPubRewardedVideoListenerManager.INSTANCE.getMListenerList();
        // The size taken before either load is the baseline that both destroys must bring the list
        // back to.
        int before = listeners.size();
        RecordingListener reward = new RecordingListener();
        reward.load(activity, MOPUB, 4, "unit1");
        RecordingListener other = new RecordingListener();
        other.load(activity, MOPUB, 4, "unit2");
        // One idle() drains the loads of both ads.
        idle();
        ((AmberRewardVideoAdImpl) reward.ad).showAd();
        clickAndCloseDialog();
        assertEquals(asList("request", "loaded", "started", "click", "completed", "rewarded", "close"),
                reward.events);
        // The ad on unit2 loaded but was never shown, so showing the reward on unit1 adds nothing
        // to its events.
        assertEquals(asList("request", "loaded"), other.events);

        reward.ad.destroy();
        other.ad.destroy();
        assertEquals(before, listeners.size());
    }
}
