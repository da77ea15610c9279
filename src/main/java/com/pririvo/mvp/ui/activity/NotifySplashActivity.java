/*
 * Shows a short splash layout, then opens a destination screen chosen by the integer type extra,
 * with the main screen placed beneath it. initData sends an open event, picks the target class,
 * copies all incoming extras onto the target, and schedules launchRunable after SPLASH_TIME
 * milliseconds on a Handler created on the UI thread. When the runnable fires, both intents are
 * started together and the splash finishes. The finish override removes the pending runnable, so a
 * splash that is closed early never launches anything afterwards.
 */
package com.pririvo.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.pririvo.CleanApplication;
import com.pririvo.R;
import com.pririvo.constant.TrackEvent;
import com.pririvo.install.analysis.AnalysisActivity;
import com.pririvo.mvp.ui.hiboard.HiboardUnifiedActivity;
import com.pririvo.mvp.ui.hiboard.antivirus.SimpleCloudScanActivity;
import com.pririvo.mvp.ui.hiboard.cleaner.contract.CleanActivity;
import com.pririvo.mvp.ui.notification.flashlight.activity.FlashlightActivity;

import java.util.HashMap;

//跳转页面 闪屏
public class NotifySplashActivity extends BaseActivity {
    /**
     * Extra key holding one of the SPLASH_TYPE values below. When it is missing, SPLASH_TYPE_MAIN
     * is used.
     */
    public static final String SPLASH_TYPE = "type";
    public static final int SPLASH_TYPE_MAIN = 0;
    public static final int SPLASH_TYPE_HIBOARD = 1;
    public static final int SPLASH_TYPE_CLEAN = 2;
    public static final int SPLASH_TYPE_SECURITY = 3;
    public static final int SPLASH_TYPE_CHARGING_SETTING = 4;
    public static final int SPLASH_TYPE_INSTALL = 5;
    public static final int SPLASH_TYPE_AUTO_SECURITY = 6;
    public static final int SPLASH_TYPE_INSTALL_SETTING = 7;
    public static final int SPLASH_TYPE_FLASHLIGHT = 8;
    public static final int SPLASH_TYPE_CHANGE_LANGUAGE = 9;

    private int splashType = SPLASH_TYPE_MAIN;
    /**
     * Delay in milliseconds before launchRunable runs. The field is public and not final, so other
     * code can change it for later launches.
     */
    public static long SPLASH_TIME = 600;

    private Handler handler = new Handler();
    /**
     * mainIntent ends up beneath targetIntent in the started stack, and launchRunable requires
     * both to be non-null.
     */
    private Intent mainIntent;
    private Intent targetIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_splash);

        initData();
        // Runs after initData, so sendPointEvent has already read the previous status. The event
        // therefore records whether the app was alive before this open.
        CleanApplication.setAliveStatus(true);
    }

    private void initData() {
        Intent intent = getIntent();
        splashType = intent.getIntExtra(SPLASH_TYPE, SPLASH_TYPE_MAIN);

        sendPointEvent(intent);
        // Types without a case of their own, such as SPLASH_TYPE_AUTO_SECURITY and
        // SPLASH_TYPE_CHANGE_LANGUAGE, fall to default and open the main class.
        switch (splashType) {
            case SPLASH_TYPE_MAIN:
            default:
                targetIntent = new Intent(this, CleanApplication.mMainClass);
                break;
            case SPLASH_TYPE_HIBOARD:
                targetIntent = new Intent(this, HiboardUnifiedActivity.class);
                break;
            case SPLASH_TYPE_CLEAN:
                targetIntent = new Intent(this, CleanActivity.class);
                break;
            case SPLASH_TYPE_SECURITY:
                targetIntent = new Intent(this, SimpleCloudScanActivity.class);
                break;
            case SPLASH_TYPE_CHARGING_SETTING:
                targetIntent = new Intent(this, ChargingImproverSettingActivity.class);
                break;
            case SPLASH_TYPE_INSTALL:
                targetIntent = new Intent(this, AnalysisActivity.class);
                break;

            case SPLASH_TYPE_INSTALL_SETTING:
                targetIntent = new Intent(this, NotificationSettingActivity.class);
                // Tags the settings screen with from=notice, which makes it send its
                // install_setting_pv event.
                targetIntent.putExtra(NotificationSettingActivity.FROM, "notice");
                break;
            case SPLASH_TYPE_FLASHLIGHT:
                targetIntent = new Intent(this, FlashlightActivity.class);
                break;

        }

        if (null == targetIntent)
            return;
        // The destination gets NEW_TASK plus every extra of the incoming intent, including type
        // and come_from.
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        targetIntent.putExtras(intent);

        // The main screen opens on tab 0. It is the first of the two intents started, so pressing
        // back from the target lands on it.
        mainIntent = new Intent(this, CleanApplication.mMainClass);
        mainIntent.putExtra("main_tab", 0);
        handler.postDelayed(launchRunable, SPLASH_TIME);
    }

    private void sendPointEvent(Intent intent) {
        HashMap<String, String> params = new HashMap<>();
        // Collapses come_from into a coarse source. The four from_notification values become
        // noticebar, the listed pop and notify values become notice, any other value keeps its raw
        // text, and an empty value becomes others.
        String from = intent.getStringExtra("come_from");
        if (!TextUtils.isEmpty(from)) {
            Log.e("=====from",from);
            switch (from) {
                case "from_notification_booster":
                case "from_notification_clean":
                case "from_notification_cpu":
                case "from_notification_saver":
                    from = "noticebar";
                    break;
                case "notifiy":
                case "notiybar":
                case "optimize":
                case "pop_from_boost":
                case "pop_from_saver":
                case "pop_from_security":
                case "pop_from_clean":
                case "notice_uninstall_click":
                case "pop_from_cpu":
                case "pop_from_install":
                case "pop_from_uninstall":
                case "pop_from_charge":
                    from = "notice";
                    break;
            }
        } else {
            from = "others";
        }
        // The source is kept only when the intent carries source bounds; otherwise it is reported
        // as others. For example, come_from=pop_from_cpu without bounds is sent as from=others.
        params.put("from", intent.getSourceBounds() != null ? from : "others");
        params.put("alive_status", CleanApplication.isAliveStatus() + "");
        TrackEvent.sendNewEvent(this, "opens_to_foreground", params);
    }

    public Runnable launchRunable = new Runnable() {
        @Override
        public void run() {
            // Bails out if the splash is already finishing, so a back press before the delay ends
            // cancels the launch.
            if (mainIntent == null || targetIntent == null || isFinishing()) {
                return;
            }
            startActivities(new Intent[]{mainIntent, targetIntent});
            finish();
        }
    };

    @Override
    public void finish() {
        // Removing the callback here means the delayed launch never runs after any call to finish.
        super.finish();
        handler.removeCallbacks(launchRunable);
    }
}
