/*
 * Loads a banner, an interstitial and a native ad from the ADMIXER platform through
 * RecordingListener. It checks the exact callback order each ad produces when the test clicks,
 * shows or closes it. It also checks that the banner's bid reaches the bidding listener with its
 * price, and that the native ad's timed refresh re-renders into the view it was first prepared on.
 */
package com.dorroto.sdk.amberadsdk.admixer;

import static com.dorroto.sdk.amberadsdk.RecordingListener.clickAd;
import static com.dorroto.sdk.amberadsdk.RecordingListener.clickAndCloseDialog;
import static com.dorroto.sdk.amberadsdk.RecordingListener.idle;
import static com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter.ADMIXER;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorroto.sdk.amberadsdk.RecordingListener;
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAdImpl;
import com.pririvo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdMixerControllerTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a freshly set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void bannerInterstitialAndNativeBidLoadShowClickAndClose() throws Exception {
        // A loaded banner's price is the controller's eCPM; its bidding listener is told.
        RecordingListener banner = new RecordingListener();
        BaseAdController controller = banner.load(activity, ADMIXER, 2, "p");
        List<BaseAdController> bids = new ArrayList<>();
        // Set after loadAd but before idle, which is when the load's answers run.
        controller.setOnBiddingListener(bids::add);
        idle();
        clickAd(((AmberBannerAdImpl) banner.ad).getAdView());
        assertEquals(asList("request", "loaded", "click"), banner.events);
        // A delta of 0 requires exactly 0.5.
        assertEquals(0.5, controller.getEcpm(), 0);
        assertEquals(asList(controller), bids);

        RecordingListener interstitial = new RecordingListener();
        interstitial.load(activity, ADMIXER, 3, "p");
        idle();
        ((AmberInterstitialAd) interstitial.ad).showAd();
        clickAndCloseDialog();
        assertEquals(asList("request", "loaded", "show", "click", "close"), interstitial.events);

        // The native ad is rendered into its binder's layout; a refresh renders into the same view.
        RecordingListener nativeAd = new RecordingListener();
        // The native ad is loaded with the application context rather than the activity.
        nativeAd.load(activity.getApplication(), ADMIXER, 1, "p");
        idle();
        AmberNativeAdImpl ad = (AmberNativeAdImpl) nativeAd.ad;
        View view = ad.createAdView(null);
        ad.renderAdView(view);
        // The config asks for a refresh every 1 s.
        ad.prepare(view);
        TextView title = view.findViewById(R.id.tv_head_line);
        assertEquals("Ad 1", title.getText().toString());
        view.performClick();
        // Advancing the main looper's clock by the 1 s interval lets the refresh run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Ad 2", title.getText().toString());
        // The refresh adds a second request without a second loaded, while the title shows Ad 2.
        assertEquals(asList("request", "loaded", "click", "request"), nativeAd.events);
    }
}
