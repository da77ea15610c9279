package com.pririvo.mvp.ui.activity;

import android.os.Bundle;

import com.pririvo.R;

/** Charging improver settings: a plain screen showing its title. */
public class ChargingImproverSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.charging_improver_setting_title);
    }
}
