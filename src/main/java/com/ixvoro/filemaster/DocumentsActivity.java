/*
 * Main screen of the app. onCreate marks the main screen as existing in AppStatus and wires each
 * tool button to its screen. onResume moves the home native ad into its container, and onDestroy
 * clears the AppStatus flag. The flag is set before setContentView and cleared before
 * super.onDestroy, so it spans the whole life of the activity.
 */
package com.ixvoro.filemaster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.filemaster.utils.AppStatus;
import com.pririvo.app.ad.AmberAds;
import com.pririvo.mvp.ui.activity.NotificationSettingActivity;
import com.pririvo.mvp.ui.activity.PermissionActivity;
import com.pririvo.mvp.ui.hiboard.cleaner.contract.CleanActivity;
import com.pririvo.mvp.ui.toolkit.bigfile.BigFileActivity;
import com.pririvo.mvp.ui.toolkit.similarpicture.SimiPictureActivity;

/** The main screen: the home native ad and the tool screens. */
public class DocumentsActivity extends AppCompatActivity {

    /**
     * Passed to each launch helper as the place the tool screen was opened from.
     */
    private static final String FROM_MAIN = "main";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStatus.INSTANCE.setAppMainExits(true);
        setContentView(R.layout.activity_documents);
        findViewById(R.id.btn_junk_clean).setOnClickListener(v -> startActivity(new Intent(this, CleanActivity.class)));
        findViewById(R.id.btn_big_files).setOnClickListener(v -> BigFileActivity.launch(this, FROM_MAIN));
        findViewById(R.id.btn_duplicate_photos).setOnClickListener(v -> SimiPictureActivity.launch(this, FROM_MAIN));
        findViewById(R.id.btn_permissions).setOnClickListener(v -> PermissionActivity.launch(this, FROM_MAIN));
        findViewById(R.id.btn_notification_settings).setOnClickListener(v ->
                startActivity(new Intent(this, NotificationSettingActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The splash screen started loading this unit; show it once one has loaded.
        View ad = AmberAds.getInstance().getNativeBannerAd(this, R.string.FM_HomePage_New);
        ViewGroup container = findViewById(R.id.home_ad_container);
        // On later resumes, a view that is already in this container is left in place rather than
        // removed and added again.
        if (ad != null && ad.getParent() != container) {
            // A View can have only one parent, and adding it while it is still attached elsewhere
            // throws IllegalStateException, so it is detached first.
            if (ad.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            // Clears any earlier ad view so the container holds only the current one.
            container.removeAllViews();
            container.addView(ad);
        }
    }

    @Override
    protected void onDestroy() {
        AppStatus.INSTANCE.setAppMainExits(false);
        super.onDestroy();
    }
}
