package com.pririvo.mvp.ui.notification.flashlight.activity;

import android.os.Bundle;

import com.pririvo.R;
import com.pririvo.mvp.ui.activity.BaseActivity;

/** Flashlight: a plain screen showing its title. */
public class FlashlightActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.flashlight_title);
    }
}
