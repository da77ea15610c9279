package com.ixvoro.filemaster.setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

/**
 * Settings screen; only its colour lookup is used.
 */
public class SettingsActivity extends Activity {

    /** The app has no colour setting, so this is the default primary colour. */
    public static int getPrimaryColor(Context context) {
        return Color.parseColor("#2196F3");
    }
}
