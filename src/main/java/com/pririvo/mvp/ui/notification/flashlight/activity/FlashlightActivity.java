package com.pririvo.mvp.ui.notification.flashlight.activity;

import com.pririvo.mvp.ui.activity.BaseActivity;

/** Flashlight: a plain screen showing its title (the manifest label). */
public class FlashlightActivity extends BaseActivity {
}
