package com.ixvoro.filemaster.misc;

import android.graphics.Color;
import android.os.Build;

/**
 * Colour and SDK-level helpers.
 */
public class Utils {

    /** The primary colour darkened by a fifth, for the status bar. */
    public static int getStatusBarColor(int primaryColor) {
        float[] hsv = new float[3];
        Color.colorToHSV(primaryColor, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(primaryColor), hsv);
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
