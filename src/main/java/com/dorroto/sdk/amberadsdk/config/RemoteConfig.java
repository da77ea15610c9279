package com.dorroto.sdk.amberadsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.amber.lib.config.GlobalConfig;

/**
 * Remote config values, kept in a local preferences file: the remote service (or the app) stores
 * what it fetched with setString, and readers get it with getString.
 */
public class RemoteConfig {

    private static final String PREFERENCE_NAME = "_lib_ad_remote_config";

    private RemoteConfig() {
    }

    private static SharedPreferences getPreferences() {
        return GlobalConfig.getInstance().getGlobalContext()
                .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** The value for the key, or "" when it is unknown (never null). */
    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    /** Stores a fetched value for the key. */
    public static void setString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
