package com.pririvo.cleaner.utils;

import android.content.Context;

import com.pririvo.CleanApplication;

/**
 * Process state checks.
 */
public class ProcessStatusUtil {

    /** True while one of the app's activities is started. */
    public static boolean isForeground(Context context) {
        return CleanApplication.getInstance().getActivityCount() > 0;
    }
}
