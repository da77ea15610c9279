/*
 * Drives the splash screen StartActivity from its launcher intent through consent, the storage
 * permission request, guide and start page interstitials, and the Lottie animation, up to the
 * hand-over to DocumentsActivity. Helpers open the screen as visible, tap Close on the latest
 * dialog, grant storage through PermissionRequestActivity and read events logged under the
 * StatisticalManager tag. Time moves only when the main looper is advanced with idle(millis).
 * Privacy state is read from the amber_privacy preferences.
 */
package com.ixvoro.filemaster;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import arch.talent.permissions.PermissionRequestActivity;

import com.airbnb.lottie.LottieTask;
import com.dorroto.sdk.amberadsdk.AmberAdSdk;
import com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter;
import com.ixvoro.filemaster.utils.AppStatus;
import com.pririvo.app.preferences.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shared static executor is saved so tearDown can put it back for later tests.
     */
    private final Executor lottieExecutor = LottieTask.EXECUTOR;

    @Before
    public void setUp() {
        // The animation loads on the calling thread, its result is posted to the main looper.
        LottieTask.EXECUTOR = Runnable::run;
        // AppStatus is a singleton whose main-screen flag may be left set by other tests; if it
        // were true, the splash would go straight to the main screen.
        AppStatus.INSTANCE.setAppMainExits(false);
    }

    @After
    public void tearDown() {
        LottieTask.EXECUTOR = lottieExecutor;
    }

    private static List<String> events() {
        // The log is not cleared, so each result holds every event since the test began; checks
        // therefore use containsAll or contains.
        return ShadowLog.getLogsForTag("StatisticalManager").stream().map(i -> i.msg).collect(Collectors.toList());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private SharedPreferences privacy() {
        return app.getSharedPreferences("amber_privacy", 0);
    }

    /** Opens the splash screen from the launcher, visible, with its ads loaded. */
    private StartActivity open() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest makes StartActivity the launcher screen before building it
        // with that intent.
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // Marks the window as shown to the app, then gives 100 ms of looper time for the visible
        // screen's ads to load.
        start.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        idle(100);
        return start;
    }

    /** Taps Close on the ad on screen. */
    private static void closeAd() {
        ArrayList<View> close = new ArrayList<>();
        // Searches the whole view tree of the latest dialog for views whose text is Close and taps
        // the first one; the following 10 ms let the close callbacks run.
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        idle(10);
    }

    private static void assertStarted(ShadowActivity screen, Class<?> next) {
        assertEquals(next.getName(), screen.getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps Start and grants the two storage permissions it asks for. */
    private void tapStartAndGrantStorage(StartActivity start) {
        start.findViewById(R.id.startbtn).performClick();
        Intent ask = shadowOf(start).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), ask.getComponent().getClassName());
        PermissionRequestActivity request = Robolectric.buildActivity(PermissionRequestActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        // The request must name write storage first, then read storage.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int[2] holds two zeros, which is the value of PackageManager.PERMISSION_GRANTED,
        // so both permissions report as granted.
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[2]);
        assertTrue(request.isFinishing());
    }

    @Test
    public void firstOpenTapConsentsAsksStorageThenGuideAdThenAnimationThenSecondGuideAdThenMain() {
        StartActivity start = open();
        assertEquals(View.VISIBLE, start.findViewById(R.id.firstGroup).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.lottie_anim_view).getVisibility());
        // first=true marks the first open; the start group is shown and the animation stays hidden
        // until the tap.
        assertTrue(events().containsAll(List.of("app_first_open {}", "splash_pv {first=true}")));

        tapStartAndGrantStorage(start);
        assertTrue(privacy().getBoolean("user_agree", false));
        // The stored start-button flag is turned off, which is the same state the later-open test
        // sets by hand.
        assertFalse(Preferences.getStartBtnVisible(app));
        assertTrue(events().containsAll(List.of("fileaccess_firststart {success=true}", "buyer_storageP_get {}",
                "first_open_1st_interstitial_show_client {}")));

        // The guide ad's close starts the animation; its end shows the second guide ad.
        closeAd();
        assertEquals(View.GONE, start.findViewById(R.id.firstGroup).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.lottie_anim_view).getVisibility());
        // 1500 ms of looper time let the animation reach its end.
        idle(1500);
        assertTrue(events().containsAll(List.of("launch_pv {}", "first_open_2nd_show_client {}")));
        closeAd();
        // Closing the second guide ad opens the main screen and finishes the splash.
        assertStarted(shadowOf(start), DocumentsActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void laterOpenPlaysAnimationAtOnceThenStartPageAdThenMainAndGoesStraightToAnOpenMain() {
        // Presetting the start button as hidden makes this open a later one.
        Preferences.setStartBtnVisible(app, false);
        StartActivity start = open();
        assertEquals(View.GONE, start.findViewById(R.id.firstGroup).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.lottie_anim_view).getVisibility());
        idle(1500);
        assertTrue(events().containsAll(List.of("app_open {}", "splash_pv {first=false}", "launch_pv {}",
                "app_open_interstitial_show_client {}", "ad_interstitial_show_client {ads_id="
                        + app.getString(R.string.FM_StartPage_New) + "}")));
        // The splash stays open while the start page ad is on screen.
        assertFalse(start.isFinishing());
        closeAd();
        Intent main = shadowOf(start).getNextStartedActivity();
        assertEquals(DocumentsActivity.class.getName(), main.getComponent().getClassName());
        // Building the main screen sets the main flag in AppStatus.
        Robolectric.buildActivity(DocumentsActivity.class, main).setup();
        assertTrue(AppStatus.INSTANCE.isAppMainExits());

        // With the main screen open, the splash hands over to it without a layout.
        ActivityController<StartActivity> again = Robolectric.buildActivity(StartActivity.class).create();
        assertStarted(shadowOf(again.get()), DocumentsActivity.class);
        assertTrue(again.get().isFinishing());
        assertNull(again.get().findViewById(R.id.startbtn));
    }

    @Test
    public void withoutLoadedAdsTheGrantPlaysTheAnimationWhoseEndOpensMain() {
        // Every unit is served by TT here: without its platform no interstitial loads.
        AmberAdSdk.getInstance().getAdPlatformCreators().remove(AdPlatformNameGetter.TT);
        StartActivity start = open();
        tapStartAndGrantStorage(start);
        assertEquals(View.VISIBLE, start.findViewById(R.id.lottie_anim_view).getVisibility());
        // No ad dialog was ever shown; the grant goes straight to the animation.
        assertNull(ShadowDialog.getLatestDialog());
        idle(1500);
        assertStarted(shadowOf(start), DocumentsActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void rightsLinksOpenPrivacyAndTermsDialogs() {
        TextView rights = open().findViewById(R.id.startpage_pricary);
        Spanned text = (Spanned) rights.getText();
        for (String link : new String[]{"Privacy Policy", "Terms of Service"}) {
            int at = text.toString().indexOf(link);
            // Each link text must carry exactly one clickable span, and that span must end where
            // the text ends.
            ClickableSpan[] spans = text.getSpans(at, at + link.length(), ClickableSpan.class);
            assertEquals(1, spans.length);
            assertEquals(at + link.length(), text.getSpanEnd(spans[0]));
            spans[0].onClick(rights);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(link, shadowOf(dialog).getTitle().toString());
            // Dismissing the dialog makes the next link's dialog the latest one checked.
            dialog.dismiss();
        }
    }

    @Test
    public void atPrivacyLevelTwoARefusalKeepsConsentUnrecordedAndSensitiveEventsOut() {
        // commit writes at once, before the splash reads the level and the refusal.
        privacy().edit().putInt("privacy_level", 2).putBoolean("user_refused", true).commit();
        StartActivity start = open();
        start.findViewById(R.id.startbtn).performClick();
        // A tap at level two after a prior refusal records no consent either way. It still asks
        // for storage and logs the tap, but requests no interstitial.
        assertFalse(privacy().contains("user_agree"));
        assertStarted(shadowOf(start), PermissionRequestActivity.class);
        assertTrue(events().contains("start_click {}"));
        assertFalse(events().stream().anyMatch(e -> e.startsWith("ad_interstitial_request")));
    }
}
