package com.pririvo.mvp.ui.hiboard;

import com.pririvo.mvp.ui.activity.BaseActivity;

/** Hiboard: a plain screen showing its title (the manifest label). */
public class HiboardUnifiedActivity extends BaseActivity {
}
