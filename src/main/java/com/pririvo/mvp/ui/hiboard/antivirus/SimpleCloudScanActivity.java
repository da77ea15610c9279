package com.pririvo.mvp.ui.hiboard.antivirus;

import com.pririvo.mvp.ui.activity.BaseActivity;

/** Security scan: a plain screen showing its title (the manifest label). */
public class SimpleCloudScanActivity extends BaseActivity {
}
