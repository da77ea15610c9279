// Stand-in for the Amber library's GlobalConfig (not served by any registry here): holds the application context.
package com.amber.lib.config;

import android.content.Context;

public class GlobalConfig {

    private static final GlobalConfig sInstance = new GlobalConfig();

    private Context mGlobalContext;

    public static GlobalConfig getInstance() {
        return sInstance;
    }

    /** The app sets its context at start, before any user of getGlobalContext() is touched. */
    public void setGlobalContext(Context context) {
        mGlobalContext = context.getApplicationContext();
    }

    public Context getGlobalContext() {
        return mGlobalContext;
    }
}
