package com.pririvo.install.analysis;

import android.os.Bundle;

import com.pririvo.R;
import com.pririvo.mvp.ui.activity.BaseActivity;

/** Install analysis: a plain screen showing its title. */
public class AnalysisActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.install_analysis_title);
    }
}
