// Stand-in for the Amber app-usage library (not served by any registry here): plain, offline; see README.
package com.amber.lib.appusage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.amber.lib.config.GlobalConfig;

/**
 * How the app is used: its open count (in preferences) and whether it was updated.
 */
public class AppUseInfo {
    private static final String NAME = "amber_app_use_info";
    private static final String KEY_OPEN_COUNT = "open_count";

    private static AppUseInfo sInstance;

    public static synchronized AppUseInfo getInstance() {
        if (sInstance == null) {
            sInstance = new AppUseInfo();
        }
        return sInstance;
    }

    public void addOpenCount() {
        SharedPreferences sp = GlobalConfig.getInstance().getGlobalContext()
                .getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(KEY_OPEN_COUNT, sp.getInt(KEY_OPEN_COUNT, 0) + 1).apply();
    }

    /** True when the installed app came by an update rather than a fresh install. */
    public boolean hasUpdate(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime != info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
