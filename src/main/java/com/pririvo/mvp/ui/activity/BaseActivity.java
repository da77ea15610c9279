package com.pririvo.mvp.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the cleaner module's screens. */
public class BaseActivity extends AppCompatActivity {
}
