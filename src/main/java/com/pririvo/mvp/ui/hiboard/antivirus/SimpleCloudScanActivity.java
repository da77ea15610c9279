package com.pririvo.mvp.ui.hiboard.antivirus;

import android.os.Bundle;

import com.pririvo.R;
import com.pririvo.mvp.ui.activity.BaseActivity;

/** Security scan: a plain screen showing its title. */
public class SimpleCloudScanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.security_scan_title);
    }
}
