/*
 * Robolectric tests for the notification settings screen and the notification splash screen,
 * checked through their views, the intents they start and the messages logged under the
 * StatisticalManager tag. The settings test flips every switch, destroys the screen and reopens it
 * to see the stored values come back. The splash tests open each splash type and check which
 * screen starts over the main one after SPLASH_TIME. The events helper is package-visible so
 * PermissionActivityTest reuses it.
 */
package com.pririvo.mvp.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.CompoundButton;

import com.pririvo.CleanApplication;
import com.pririvo.R;
import com.pririvo.app.preferences.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationScreensTest {
    /**
     * Order matches the checks below: index 2 is the cpu switch, the only one stored off before
     * the first open.
     */
    private static final int[] SWITCHES = {R.id.switchcompat_setting_notificaiton_boost,
            R.id.switchcompat_setting_notificaiton_clean, R.id.switchcompat_setting_notificaiton_cpu,
            R.id.switchcompat_setting_notificaiton_battery, R.id.switchcompat_setting_notificaiton_security,
            R.id.switchcompat_setting_notificaiton_analysis};
    private final Context app = RuntimeEnvironment.getApplication();

    static List<String> events() {
        // Returns every message of the tag in log order; callers reset ShadowLog when they need a
        // clean slate.
        return ShadowLog.getLogsForTag("StatisticalManager").stream().map(i -> i.msg).toList();
    }

    @Test
    public void settingsShowStoredSwitchesAndSaveFlips() {
        Preferences.setCpuSwitch(app, false);
        var screen = Robolectric.buildActivity(NotificationSettingActivity.class,
                new Intent(app, NotificationSettingActivity.class).putExtra(NotificationSettingActivity.FROM, "notice")).setup();
        for (int i = 0; i < SWITCHES.length; i++) {
            CompoundButton s = screen.get().findViewById(SWITCHES[i]);
            // First open: all switches on except cpu; each click then inverts one, so cpu ends on
            // and the rest off.
            assertEquals(i != 2, s.isChecked());
            s.performClick();
        }
        // Destroying the screen logs the final state, cpu=true and the others false; the analysis
        // switch has no key in that line.
        screen.pause().stop().destroy();
        assertTrue(events().containsAll(List.of("install_setting_pv {from=notice}",
                "setting_notification_ondestroy {battery=false, boost=false, cpu=true, junk=false, security=false}")));

        // reopened without from
        ShadowLog.reset();
        // Reopened with no FROM extra, the stored flips show again with only cpu on, and no
        // page-view line is logged.
        NotificationSettingActivity again = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals(i == 2, ((CompoundButton) again.findViewById(SWITCHES[i])).isChecked());
        }
        assertTrue(events().stream().noneMatch(e -> e.startsWith("install_setting_pv")));
    }

    private NotifySplashActivity splash(int type, String comeFrom, Rect bounds) {
        Intent intent = new Intent(app, NotifySplashActivity.class)
                .putExtra(NotifySplashActivity.SPLASH_TYPE, type).putExtra("come_from", comeFrom);
        // A null rect leaves the intent without source bounds.
        intent.setSourceBounds(bounds);
        return Robolectric.buildActivity(NotifySplashActivity.class, intent).setup().get();
    }

    private static void waitMs(long ms) {
        // Advances the main looper clock by ms and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashOpensEachTypeOverMainAfterDelay() {
        String main = CleanApplication.mMainClass.getName();
        // types 0-9, then an unknown one
        String[] targets = {main, "HiboardUnifiedActivity", "CleanActivity", "SimpleCloudScanActivity",
                "ChargingImproverSettingActivity", "AnalysisActivity", main, "NotificationSettingActivity",
                "FlashlightActivity", main, main};
        // come_from, the source sent; the last without source bounds
        String[][] sources = {{"from_notification_saver", "noticebar"}, {"pop_from_charge", "notice"},
                {"widget", "widget"}, {"", "others"}, {"pop_from_cpu", "others"}};
        // Eleven runs: types 0 to 9, then 42 as an unknown type; the source row is i % 5, and only
        // row 4 goes without bounds. Example: i = 9 uses {"pop_from_cpu", "others"} with no rect
        // and expects the main screen; i = 7 uses {"widget", "widget"} and expects
        // NotificationSettingActivity.
        for (int i = 0; i < targets.length; i++) {
            String[] source = sources[i % 5];
            ShadowLog.reset();
            NotifySplashActivity splash = splash(i < 10 ? i : 42, source[0], i % 5 < 4 ? new Rect() : null);
            assertTrue(events().stream().anyMatch(e -> e.endsWith("from=" + source[1] + "}")));
            // Nothing starts before the delay has passed.
            assertNull(shadowOf(splash).peekNextStartedActivity());
            waitMs(NotifySplashActivity.SPLASH_TIME);
            Intent target = shadowOf(splash).getNextStartedActivity(); // the last started comes first
            Intent under = shadowOf(splash).getNextStartedActivity();
            // Two screens start: the main screen underneath and the target on top.
            assertEquals(main, under.getComponent().getClassName());
            assertTrue(target.getComponent().getClassName().endsWith(targets[i]));
            assertEquals(source[0], target.getStringExtra("come_from"));
            // Only type 7 adds FROM, set to "notice"; every target carries come_from unchanged.
            assertEquals(i == 7 ? "notice" : null, target.getStringExtra(NotificationSettingActivity.FROM));
        }
    }

    @Test
    public void splashClosedEarlyOpensNothing() {
        NotifySplashActivity splash = splash(NotifySplashActivity.SPLASH_TYPE_FLASHLIGHT, null, null);
        // Back is pressed before the delay, then twice the delay is waited, and no screen may
        // start.
        splash.onBackPressed();
        waitMs(NotifySplashActivity.SPLASH_TIME * 2);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
