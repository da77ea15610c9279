/*
 * Drives AppLovin banner, interstitial and reward video ads through a RecordingListener and checks
 * the exact order of events each one reports. The checks run in both the legacy mode and the Max
 * mode of the shared platform creator. Each test loads an ad by type number and placement, drains
 * pending work with idle(), then clicks, shows or closes the ad and compares the recorded events.
 * Failures are recorded as "failed: " followed by the message.
 */
package com.dorroto.sdk.amberadsdk.applovin;

import static com.dorroto.sdk.amberadsdk.RecordingListener.clickAd;
import static com.dorroto.sdk.amberadsdk.RecordingListener.clickAndCloseDialog;
import static com.dorroto.sdk.amberadsdk.RecordingListener.idle;
import static com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter.APPLOVIN;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dorroto.sdk.amberadsdk.RecordingListener;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.reward.video.base.AmberRewardVideoAdImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppLovinControllerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The creator is a singleton shared by every test, so whatever mode a test sets is put back to
     * legacy after it.
     */
    @After
    public void useLegacy() {
        AppLovinAdPlatformCreator.get().setUseMax(false);
    }

    @Test
    public void legacyAndMaxAdsLoadShowClickAndClose() throws Exception {
        // Runs the same banner, interstitial and reward steps once per mode, false first and then
        // true.
        for (boolean useMax : new boolean[]{false, true}) {
            AppLovinAdPlatformCreator.get().setUseMax(useMax);
            RecordingListener banner = new RecordingListener();
            banner.load(activity, APPLOVIN, 2, "p");
            idle();
            clickAd(((AmberBannerAdImpl) banner.ad).getAdView());
            assertEquals(asList("request", "loaded", "click"), banner.events);

            RecordingListener interstitial = new RecordingListener();
            interstitial.load(activity, APPLOVIN, 3, "p");
            idle();
            assertTrue(((AmberInterstitialAd) interstitial.ad).isAdLoad());
            ((AmberInterstitialAd) interstitial.ad).showAd();
            clickAndCloseDialog();
            assertEquals(asList("request", "loaded", "show", "click", "close"), interstitial.events);

            RecordingListener reward = new RecordingListener();
            reward.load(activity, APPLOVIN, 4, "p");
            idle();
            ((AmberRewardVideoAdImpl) reward.ad).showAd();
            // Five seconds of main-looper time let the video play to its end, so the close after
            // the click also yields rewarded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            clickAndCloseDialog();
            assertEquals(asList("request", "loaded", "started", "click", "completed", "rewarded", "close"),
                    reward.events);
        }
    }

    @Test
    public void rewardVideoClosedBeforeItsEndGivesNoReward() throws Exception {
        RecordingListener reward = new RecordingListener();
        reward.load(activity, APPLOVIN, 4, "p");
        idle();
        ((AmberRewardVideoAdImpl) reward.ad).showAd();
        // Only two seconds pass before the close, so the expected list is the full one without
        // rewarded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        clickAndCloseDialog();
        assertEquals(asList("request", "loaded", "started", "click", "completed", "close"), reward.events);
    }

    @Test
    public void emptyPlacementAndNativeTypeFail() throws Exception {
        RecordingListener listener = new RecordingListener();
        // Both loads fail without any idle(), and one listener collects the two messages in call
        // order: first the empty placement, then type 1, which is refused.
        listener.load(activity, APPLOVIN, 3, "");
        listener.load(activity, APPLOVIN, 1, "p");
        assertEquals(asList("failed: placementId is null", "failed: Don't support AdTypeId:1."), listener.events);
    }

    @Test
    public void anAdReportsOnlyItsFirstLoadResult() throws Exception {
        RecordingListener banner = new RecordingListener();
        banner.load(activity, APPLOVIN, 2, "p");
        idle();
        // A second load on the same ad records a new request but no second loaded.
        banner.ad.loadAd();
        idle();
        assertEquals(asList("request", "loaded", "request"), banner.events);
    }
}
