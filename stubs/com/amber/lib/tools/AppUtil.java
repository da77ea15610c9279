// Stand-in for the Amber library's AppUtil (not served by any registry here): the screen size in pixels.
package com.amber.lib.tools;

import android.content.Context;

public class AppUtil {

    public static int getPhoneScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
