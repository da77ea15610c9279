package com.pririvo.mvp.ui.activity;

/** Charging improver settings: a plain screen showing its title (the manifest label). */
public class ChargingImproverSettingActivity extends BaseActivity {
}
