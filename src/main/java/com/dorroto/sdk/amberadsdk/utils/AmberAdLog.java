/*
 * Thin static wrapper over android.util.Log that writes each message at verbose, info or warn
 * level under one fixed tag.
 */
package com.dorroto.sdk.amberadsdk.utils;

import android.util.Log;

/**
 * The ad SDK's log (tag "AmberAdLog").
 */
public class AmberAdLog {

    private static final String TAG = "AmberAdLog";

    private AmberAdLog() {
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
