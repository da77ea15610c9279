/*
 * Walks the main screen after a splash-style preload. The home ad unit is loaded into the
 * application first, so the built DocumentsActivity can place it in its home ad container. The
 * test then checks that each tool button starts its own screen. It also checks that AppStatus
 * tracks whether the main screen exists, from creation until destroy.
 */
package com.ixvoro.filemaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.ixvoro.filemaster.utils.AppStatus;
import com.pririvo.app.ad.AmberAds;
import com.pririvo.mvp.ui.activity.NotificationSettingActivity;
import com.pririvo.mvp.ui.activity.PermissionActivity;
import com.pririvo.mvp.ui.hiboard.cleaner.contract.CleanActivity;
import com.pririvo.mvp.ui.toolkit.bigfile.BigFileActivity;
import com.pririvo.mvp.ui.toolkit.similarpicture.SimiPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DocumentsActivityTest {

    @Test
    public void mainScreenShowsTheHomeAdAndOpensEachTool() {
        // The splash screen starts loading the home unit.
        AmberAds.getInstance().initBannerAndNativeAd(DocumentsApplication.getInstance(), R.string.FM_HomePage_New,
                false, R.layout.ad_layout_finish_native);
        // Draining the main looper finishes the home ad's load before the main screen looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<DocumentsActivity> controller = Robolectric.buildActivity(DocumentsActivity.class).setup();
        DocumentsActivity main = controller.get();
        assertTrue(AppStatus.INSTANCE.isAppMainExits());
        // One child means the loaded home ad was added to the container.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.home_ad_container)).getChildCount());

        int[] buttons = {R.id.btn_junk_clean, R.id.btn_big_files, R.id.btn_duplicate_photos, R.id.btn_permissions,
                R.id.btn_notification_settings};
        Class<?>[] screens = {CleanActivity.class, BigFileActivity.class, SimiPictureActivity.class,
                PermissionActivity.class, NotificationSettingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // screen its own button started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        controller.destroy();
        // Destroying the main screen must clear the flag it set when it was created.
        assertFalse(AppStatus.INSTANCE.isAppMainExits());
    }
}
