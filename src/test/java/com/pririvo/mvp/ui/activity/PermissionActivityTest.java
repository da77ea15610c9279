/*
 * Robolectric tests walk the permission screen through its four grant rows. Each button opens a
 * system settings screen for a result; the test changes the matching shadow state (secure
 * settings, overlay flag, app-op mode or runtime grant) and sends a cancelled result back, and the
 * row's button is then expected to hide. Accessibility is followed by the overlay screen with no
 * tap. A helper pops the next launch and checks its action and request code, and assertRows reads
 * granted state from button visibility. The second test checks that a destroyed screen starts no
 * launch back to itself.
 */
package com.pririvo.mvp.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import arch.talent.permissions.PermissionRequestActivity;

import com.pririvo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    // grant buttons: accessibility, usage, storage, notification
    private static final int[] BUTTONS = {R.id.permission_accessect_tv, R.id.permission_usage_tv,
            R.id.permission_storeage_tv, R.id.permission_notification_tv};
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<PermissionActivity> controller;
    private PermissionActivity screen;

    @Before
    public void open() {
        // Usage access is denied before the screen is built so its row starts ungranted.
        usage(AppOpsManager.MODE_IGNORED);
        controller = Robolectric.buildActivity(PermissionActivity.class,
                new Intent(app, PermissionActivity.class).putExtra("from", "main")).setup();
        screen = controller.get();
    }

    private void usage(int mode) {
        // Sets the usage-stats app-op for this app's uid and package through the AppOpsManager
        // shadow.
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    private void enable(String secureList) {
        // Puts this package with a service name into the given secure-settings list, as the system
        // does when a service is switched on.
        Settings.Secure.putString(app.getContentResolver(), secureList, app.getPackageName() + "/.Service");
    }

    /** Taps the row's button (-1: none), checks the screen opened. */
    private Intent opened(int row, String action, int code) {
        if (row >= 0) screen.findViewById(BUTTONS[row]).performClick();
        // A launch for a result also lands in the plain started list; popping it here keeps later
        // getNextStartedActivity checks on newer launches only.
        shadowOf(screen).getNextStartedActivity();
        var next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(action, next.intent.getAction());
        assertEquals(code, next.requestCode);
        return next.intent;
    }

    private void back(Intent settings) {
        // The result is always cancelled, so any granted row must come from the screen's own check
        // of system state.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
    }

    private static void assertRows(Activity a, boolean... granted) {
        for (int row = 0; row < granted.length; row++) {
            // A granted row hides its button; rows past the given values are not checked, so
            // assertRows(screen, false) looks at row 0 only.
            assertEquals(granted[row] ? View.GONE : View.VISIBLE, a.findViewById(BUTTONS[row]).getVisibility());
        }
    }

    @Test
    public void grantButtonsOpenSystemScreensAndRowsTurnGranted() {
        assertTrue(NotificationScreensTest.events().containsAll(List.of("permission_show {}", "permission_pv {from=main}")));
        assertRows(screen, false, false, false, false);
        // accessibility, then overlay; the re-check brings the screen back once it is on
        Intent access = opened(0, Settings.ACTION_ACCESSIBILITY_SETTINGS, 1002);
        enable(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Once accessibility is on, 200 ms of clock time is enough for the screen to start itself
        // again.
        assertEquals(screen.getComponentName(), shadowOf(screen).getNextStartedActivity().getComponent());
        back(access);
        Intent overlay = opened(-1, Settings.ACTION_MANAGE_OVERLAY_PERMISSION, 1001);
        ShadowSettings.setCanDrawOverlays(true);
        back(overlay);
        Intent usage = opened(1, Settings.ACTION_USAGE_ACCESS_SETTINGS, 1003);
        usage(AppOpsManager.MODE_ALLOWED);
        back(usage);
        Intent notification = opened(3, Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, 1004);
        enable("enabled_notification_listeners");
        back(notification);
        // Storage stays ungranted because its row uses a runtime request, not a settings screen.
        assertRows(screen, true, true, false, true);

        screen.findViewById(BUTTONS[2]).performClick();
        PermissionRequestActivity ask = Robolectric.buildActivity(PermissionRequestActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The request screen's asked permissions are granted on the shadow app and the callback
        // gets empty arrays, so the rows must follow the real grant state.
        shadowOf(app).grantPermissions(shadowOf(ask).getLastRequestedPermission().requestedPermissions);
        ask.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertRows(screen, true, true, true, true);
        // A newly built screen shows all rows granted too.
        assertRows(Robolectric.buildActivity(PermissionActivity.class).setup().get(), true, true, true, true);
    }

    @Test
    public void returnWithoutPermissionKeepsRowAndLeavingStopsReChecks() {
        back(opened(0, Settings.ACTION_ACCESSIBILITY_SETTINGS, 1002));
        back(opened(-1, Settings.ACTION_MANAGE_OVERLAY_PERMISSION, 1001));
        // Cancelled without granting, row 0 keeps its button.
        assertRows(screen, false);
        enable(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().stop().destroy();
        // Permissions are turned on only after destroy; a second of clock time then passes and no
        // launch back to the screen follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
