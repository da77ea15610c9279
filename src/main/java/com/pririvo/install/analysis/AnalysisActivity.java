package com.pririvo.install.analysis;

import com.pririvo.mvp.ui.activity.BaseActivity;

/** Install analysis: a plain screen showing its title (the manifest label). */
public class AnalysisActivity extends BaseActivity {
}
