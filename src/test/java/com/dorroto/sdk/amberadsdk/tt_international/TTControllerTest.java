/*
 * Checks that a TT interstitial loaded on an Activity loads, shows, is clicked and closes in that
 * order. It also checks that the same load on the Application context fails at once.
 */
package com.dorroto.sdk.amberadsdk.tt_international;

import static com.dorroto.sdk.amberadsdk.RecordingListener.clickAndCloseDialog;
import static com.dorroto.sdk.amberadsdk.RecordingListener.idle;
import static com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter.TT;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dorroto.sdk.amberadsdk.RecordingListener;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTControllerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void interstitialLoadsShowsClicksAndClosesOnAnActivityOnly() throws Exception {
        RecordingListener interstitial = new RecordingListener();
        interstitial.load(activity, TT, 3, "p");
        idle();
        ((AmberInterstitialAd) interstitial.ad).showAd();
        // Between the show and the close, the listener is expected to record exactly one click.
        clickAndCloseDialog();
        assertEquals(asList("request", "loaded", "show", "click", "close"), interstitial.events);

        RecordingListener onApp = new RecordingListener();
        // No idle() follows, because the failure on a non-Activity context is reported during the
        // load itself and is the only event.
        onApp.load(activity.getApplication(), TT, 3, "p");
        assertEquals(singletonList("failed: Activity context is null"), onApp.events);
    }
}
