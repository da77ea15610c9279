package com.ixvoro.filemaster.common;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class BaseCommonActivity extends AppCompatActivity {
}
