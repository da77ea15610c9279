/*
 * Shows six on/off switches for notification categories. Each switch's checked state is loaded
 * from Preferences when the screen is created and written back as soon as the user flips it.
 * Listeners are attached only after the initial setChecked calls, so restoring the saved values
 * never triggers a write. The screen sends a page-view event on open and a second event when it is
 * launched with a non-empty from extra. When it is destroyed, it reports the stored boost,
 * battery, clean, cpu and security values.
 */
package com.pririvo.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.pririvo.R;
import com.pririvo.app.preferences.Preferences;
import com.pririvo.constant.TrackEvent;

import java.util.HashMap;

/**
 * One listener serves every switch on the screen, and onCheckedChanged tells the switches apart by
 * view id.
 */
public class NotificationSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Intent extra key for the entry point, also used as the key in the tracked event map. For
     * example, NotifySplashActivity passes "notice" here.
     */
    public static final String FROM = "from";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notification);
        TrackEvent.sendSensitivityEvent(this, "setting_notification_pv");
        TextView mTvTitle = findViewById(R.id.toolbar_title);
        mTvTitle.setText(R.string.notification_setting_title);

        SwitchCompat mBoostSwitch = findViewById(R.id.switchcompat_setting_notificaiton_boost);
        SwitchCompat mCleanSwitch = findViewById(R.id.switchcompat_setting_notificaiton_clean);
        SwitchCompat mCpuSwitch = findViewById(R.id.switchcompat_setting_notificaiton_cpu);
        SwitchCompat mBatterySwitch = findViewById(R.id.switchcompat_setting_notificaiton_battery);
        SwitchCompat mSecuritySwitch = findViewById(R.id.switchcompat_setting_notificaiton_security);
        SwitchCompat analysisSwitch = findViewById(R.id.switchcompat_setting_notificaiton_analysis);

        // Each switch mirrors its stored preference. No listener is registered yet at this point,
        // so these setChecked calls never reach onCheckedChanged.
        if (Preferences.getBoostSwitch(this)) {
            mBoostSwitch.setChecked(true);
        } else {
            mBoostSwitch.setChecked(false);
        }
        if (Preferences.getCleanSwitch(this)) {
            mCleanSwitch.setChecked(true);
        } else {
            mCleanSwitch.setChecked(false);
        }
        if (Preferences.getCpuSwitch(this)) {
            mCpuSwitch.setChecked(true);
        } else {
            mCpuSwitch.setChecked(false);
        }
        if (Preferences.getBatterySwitch(this)) {
            mBatterySwitch.setChecked(true);
        } else {
            mBatterySwitch.setChecked(false);
        }
        if (Preferences.getSecuritySwitch(this)) {
            mSecuritySwitch.setChecked(true);
        } else {
            mSecuritySwitch.setChecked(false);
        }

        if (Preferences.getAnalysisSwitch(this)) {
            analysisSwitch.setChecked(true);
        } else {
            analysisSwitch.setChecked(false);
        }

        // Registering the listeners last keeps the restore above from writing the same values
        // straight back to Preferences.
        mBoostSwitch.setOnCheckedChangeListener(this);
        mCleanSwitch.setOnCheckedChangeListener(this);
        mCpuSwitch.setOnCheckedChangeListener(this);
        mBatterySwitch.setOnCheckedChangeListener(this);
        mSecuritySwitch.setOnCheckedChangeListener(this);
        analysisSwitch.setOnCheckedChangeListener(this);

        // An absent or empty extra skips the extra event. With from = "notice", install_setting_pv
        // is sent with the map {from=notice}.
        String from = getIntent().getStringExtra(FROM);
        if (!TextUtils.isEmpty(from)) {
            HashMap<String, String> map = new HashMap<>();
            map.put(FROM, from);
            TrackEvent.sendNewEvent(this, "install_setting_pv", map);
        }
        // Forces the analysis row visible, whatever visibility the layout declares for it.
        findViewById(R.id.layout_app_analysic).setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        if (view.getId() == R.id.switchcompat_setting_notificaiton_boost) {
            if (isChecked) {
                Preferences.setBoostSwitch(this, true);
            } else {
                Preferences.setBoostSwitch(this, false);
            }
        } else if (view.getId() == R.id.switchcompat_setting_notificaiton_battery) {
            if (isChecked) {
                Preferences.setBatterySwitch(this, true);
            } else {
                Preferences.setBatterySwitch(this, false);
            }
        } else if (view.getId() == R.id.switchcompat_setting_notificaiton_cpu) {
            if (isChecked) {
                Preferences.setCpuSwitch(this, true);
            } else {
                Preferences.setCpuSwitch(this, false);
            }
        } else if (view.getId() == R.id.switchcompat_setting_notificaiton_clean) {
            if (isChecked) {
                Preferences.setCleanSwitch(this, true);
            } else {
                Preferences.setCleanSwitch(this, false);
            }
        } else if (view.getId() == R.id.switchcompat_setting_notificaiton_security) {
            if (isChecked) {
                Preferences.setSecuritySwitch(this, true);
            } else {
                Preferences.setSecuritySwitch(this, false);
            }
        } else if (view.getId() == R.id.switchcompat_setting_notificaiton_analysis) {
            if (isChecked) {
                Preferences.setAnalysisSwitch(this, true);
            } else {
                Preferences.setAnalysisSwitch(this, false);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The values are read back from Preferences rather than from the switches, so the event
        // reflects what was actually stored.
        TrackEvent.sendSensitivityEvent(this, "setting_notification_ondestroy",
                "boost", String.valueOf(Preferences.getBoostSwitch(this)),
                "battery", String.valueOf(Preferences.getBatterySwitch(this)),
                "junk", String.valueOf(Preferences.getCleanSwitch(this)),
                "cpu", String.valueOf(Preferences.getCpuSwitch(this)),
                "security", String.valueOf(Preferences.getSecuritySwitch(this)));
    }
}
