package com.dorroto.sdk.amberadsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad SDK's entry point: the platform creators by platform id, the first-open time and the
 * test-ad flag.
 */
public class AmberAdSdk {

    private static final String PREFS = "_lib_ad_sdk";
    private static final String KEY_FIRST_OPEN_TIME = "first_open_time";

    private static final AmberAdSdk sInstance = new AmberAdSdk();

    private final Map<Integer, AdPlatformCreator> mAdPlatformCreators = new HashMap<>();
    private long mFirstOpenTime;
    private boolean mTestAd;

    private AmberAdSdk() {
    }

    public static AmberAdSdk getInstance() {
        return sInstance;
    }

    /**
     * Records the first open time once (kept in preferences) and takes the test flag from the
     * app's debuggable flag.
     */
    public void init(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences sp = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        mFirstOpenTime = sp.getLong(KEY_FIRST_OPEN_TIME, 0);
        if (mFirstOpenTime == 0) {
            mFirstOpenTime = System.currentTimeMillis();
            sp.edit().putLong(KEY_FIRST_OPEN_TIME, mFirstOpenTime).apply();
        }
        mTestAd = (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** True in a debuggable build: networks then serve test ads. */
    public boolean isTestAd() {
        return mTestAd;
    }

    /** Millis of the first open; 0 before init. */
    public long getFirstOpenTime() {
        return mFirstOpenTime;
    }

    public Map<Integer, AdPlatformCreator> getAdPlatformCreators() {
        return mAdPlatformCreators;
    }
}
