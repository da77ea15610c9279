package com.pririvo.mvp.ui.hiboard;

import android.os.Bundle;

import com.pririvo.R;
import com.pririvo.mvp.ui.activity.BaseActivity;

/** Hiboard: a plain screen showing its title. */
public class HiboardUnifiedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.hiboard_title);
    }
}
