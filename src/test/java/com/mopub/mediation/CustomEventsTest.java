/*
 * Calls AdMixer and TT custom events through their host entry points, with the same AdData extras
 * that MoPub passes. Every load and interaction callback is recorded as a string in calls. Each
 * test loads, drains the main looper, then compares the call list. Failures are recorded as
 * "failed " followed by the error code.
 */
package com.mopub.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.mediation.admixer.CustomEventBanner;
import com.mopub.mediation.admixer.CustomEventInterstitial;
import com.mopub.mediation.admixer.CustomEventNative;
import com.mopub.mobileads.AdData;
import com.mopub.mobileads.AdLifecycleListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.NativeErrorCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Loads each custom event the way MoPub, their host, does. */
@RunWith(RobolectricTestRunner.class)
public class CustomEventsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    /**
     * Both listeners write into the one calls list, so load and interaction callbacks are checked
     * in a single order.
     */
    private final AdLifecycleListener.LoadListener load = new AdLifecycleListener.LoadListener() {
        public void onAdLoaded() { calls.add("loaded"); }
        public void onAdLoadFailed(MoPubErrorCode code) { calls.add("failed " + code); }
    };
    private final AdLifecycleListener.InteractionListener interaction = new AdLifecycleListener.InteractionListener() {
        public void onAdClicked() { calls.add("clicked"); }
        public void onAdShown() { calls.add("shown"); }
        public void onAdImpression() { calls.add("impression"); }
        public void onAdDismissed() { calls.add("dismissed"); }
    };

    /**
     * Every ad gets the same appId extra; only the placement and the size change between cases.
     */
    private static AdData adData(String placementId, int width, int height) {
        Map<String, String> extras = new HashMap<>();
        extras.put("appId", "tt-app");
        extras.put("placementId", placementId);
        return new AdData(extras, width, height);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adMixerBannerPicksItsSizeLoadsAndClicks() throws Exception {
        CustomEventBanner mrec = new CustomEventBanner();
        // A 320x250 request is the medium rectangle case, and 320x100 is a plain banner.
        mrec.hostLoad(activity, adData("p", 320, 250), load, interaction);
        CustomEventBanner banner = new CustomEventBanner();
        banner.hostLoad(activity, adData("p", 320, 100), load, interaction);
        idle();
        View mrecAd = ((ViewGroup) mrec.hostGetAdView()).getChildAt(0);
        // The medium rectangle view is sized 300 by 250 and the banner is 50 high, so the
        // requested width is not used as given.
        assertEquals(300, mrecAd.getLayoutParams().width);
        assertEquals(250, mrecAd.getLayoutParams().height);
        assertEquals(50, ((ViewGroup) banner.hostGetAdView()).getChildAt(0).getLayoutParams().height);
        mrecAd.performClick();
        // One click on the rectangle adds a single clicked after both loads.
        assertEquals(List.of("loaded", "loaded", "clicked"), calls);

        calls.clear();
        new CustomEventBanner().hostLoad(RuntimeEnvironment.getApplication(), adData("p", 320, 50), load, interaction);
        new CustomEventBanner().hostLoad(activity, adData("", 320, 50), load, interaction);
        // The Application context and the empty placement each fail with
        // ADAPTER_CONFIGURATION_ERROR during hostLoad, with no idle.
        assertEquals(Collections.nCopies(2, "failed ADAPTER_CONFIGURATION_ERROR"), calls);
    }

    @Test
    public void adMixerInterstitialShowsAndIsDismissed() throws Exception {
        CustomEventInterstitial interstitial = new CustomEventInterstitial();
        interstitial.hostLoad(activity, adData("p", 0, 0), load, interaction);
        idle();
        interstitial.hostShow();
        // Dismissing the shown dialog is what reports dismissed once the looper drains.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(List.of("loaded", "shown", "dismissed"), calls);

        calls.clear();
        // A second show on the same instance, without a new load, is expected to report shown and
        // dismissed right away, even though the test dismisses no dialog.
        interstitial.hostShow();
        assertEquals(List.of("shown", "dismissed"), calls);
    }

    @Test
    public void adMixerNativeGivesItsBeanAndOneImpression() {
        List<BaseNativeAd> ads = new ArrayList<>();
        new CustomEventNative().hostLoadNativeAd(activity, new com.mopub.nativeads.CustomEventNative.CustomEventNativeListener() {
            public void onNativeAdLoaded(BaseNativeAd ad) { ads.add(ad); }
            public void onNativeAdFailed(NativeErrorCode code) { calls.add("failed " + code); }
        }, new HashMap<>(), Map.of("placementId", "p"));
        idle();
        CustomEventNative.AdMixerNativeAd ad = (CustomEventNative.AdMixerNativeAd) ads.get(0);
        // The loaded ad exposes its native bean, whose title must be set.
        assertNotNull(ad.getMNativeAdBean().getTitle());
        ad.setNativeEventListener(new BaseNativeAd.NativeEventListener() {
            public void onAdImpressed() { calls.add("impressed"); }
            public void onAdClicked() { calls.add("clicked"); }
        });
        View view = new View(activity);
        activity.setContentView(view);
        ad.prepare(view);
        // prepare is called twice on one attached view, yet five seconds of looper time must give
        // exactly one impressed and no clicked.
        ad.prepare(view);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(List.of("impressed"), calls);
    }

    @Test
    public void ttBannerRendersOnlyAValid300x250SlotAndReportsItsImpression() throws Exception {
        com.mopub.mediation.tt_international.CustomEventBanner banner = new com.mopub.mediation.tt_international.CustomEventBanner();
        banner.hostLoad(activity, adData("tt-p", 300, 250), load, interaction);
        idle();
        // Attaching the ad view to the activity's window is what yields the impression after
        // loaded.
        activity.setContentView(banner.hostGetAdView());
        assertEquals(List.of("loaded", "impression"), calls);

        calls.clear();
        new com.mopub.mediation.tt_international.CustomEventBanner().hostLoad(activity, adData("tt-p", 320, 50), load, interaction);
        // A 320x50 size and an empty placement are both refused before any request is made.
        new com.mopub.mediation.tt_international.CustomEventBanner().hostLoad(activity, adData("", 300, 250), load, interaction);
        // An empty list from onNativeExpressAdLoad is reported as NETWORK_NO_FILL.
        banner.onNativeExpressAdLoad(new ArrayList<>());
        assertEquals(List.of("failed ADAPTER_CONFIGURATION_ERROR", "failed ADAPTER_CONFIGURATION_ERROR",
                "failed NETWORK_NO_FILL"), calls);
    }
}
