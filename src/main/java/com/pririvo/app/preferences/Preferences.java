/*
 * Keeps the app's flags in one private SharedPreferences file: each getter reads its key with its
 * own default, and each setter writes through put. The notification switches and the start button
 * read true until first written, and the duplicate-photos flag reads false. isGroupB differs: its
 * first call draws a random value and stores it, so later calls, including after a restart, return
 * the same group.
 */
package com.pririvo.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/** The app's stored settings. */
public class Preferences {

    /**
     * Every method opens this one file; renaming it or a key below makes stored values read as
     * their defaults again.
     */
    private static final String NAME = "app_preferences";
    private static final String KEY_GROUP_B = "is_group_b";
    private static final String KEY_START_BTN_VISIBLE = "start_btn_visible";
    private static final String KEY_BOOST_SWITCH = "notification_boost_switch";
    private static final String KEY_CLEAN_SWITCH = "notification_clean_switch";
    private static final String KEY_CPU_SWITCH = "notification_cpu_switch";
    private static final String KEY_BATTERY_SWITCH = "notification_battery_switch";
    private static final String KEY_SECURITY_SWITCH = "notification_security_switch";
    private static final String KEY_ANALYSIS_SWITCH = "notification_analysis_switch";
    private static final String KEY_USED_SIMI_PHOTO = "has_use_simi_photo_function";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a get
     * right after a set already sees the new value.
     */
    private static void put(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    /** The user's A/B group, drawn once and kept. */
    public static boolean isGroupB(Context context) {
        SharedPreferences sp = get(context);
        // Only an absent key triggers the draw; a stored false counts as drawn, so the group never
        // changes once set.
        if (!sp.contains(KEY_GROUP_B)) {
            sp.edit().putBoolean(KEY_GROUP_B, new Random().nextBoolean()).apply();
        }
        // apply has already put the drawn value in memory, so the false default is only a fallback
        // this path does not reach.
        return sp.getBoolean(KEY_GROUP_B, false);
    }

    /** True until the first open's start button was tapped. */
    public static boolean getStartBtnVisible(Context context) {
        // Defaults to true, so the button shows until something sets it false.
        return get(context).getBoolean(KEY_START_BTN_VISIBLE, true);
    }

    public static void setStartBtnVisible(Context context, boolean visible) {
        put(context, KEY_START_BTN_VISIBLE, visible);
    }

    /**
     * Each notification switch defaults to true: on until the user turns it off.
     */
    public static boolean getBoostSwitch(Context context) {
        return get(context).getBoolean(KEY_BOOST_SWITCH, true);
    }

    public static void setBoostSwitch(Context context, boolean on) {
        put(context, KEY_BOOST_SWITCH, on);
    }

    public static boolean getCleanSwitch(Context context) {
        return get(context).getBoolean(KEY_CLEAN_SWITCH, true);
    }

    public static void setCleanSwitch(Context context, boolean on) {
        put(context, KEY_CLEAN_SWITCH, on);
    }

    public static boolean getCpuSwitch(Context context) {
        return get(context).getBoolean(KEY_CPU_SWITCH, true);
    }

    public static void setCpuSwitch(Context context, boolean on) {
        put(context, KEY_CPU_SWITCH, on);
    }

    public static boolean getBatterySwitch(Context context) {
        return get(context).getBoolean(KEY_BATTERY_SWITCH, true);
    }

    public static void setBatterySwitch(Context context, boolean on) {
        put(context, KEY_BATTERY_SWITCH, on);
    }

    public static boolean getSecuritySwitch(Context context) {
        return get(context).getBoolean(KEY_SECURITY_SWITCH, true);
    }

    public static void setSecuritySwitch(Context context, boolean on) {
        put(context, KEY_SECURITY_SWITCH, on);
    }

    public static boolean getAnalysisSwitch(Context context) {
        return get(context).getBoolean(KEY_ANALYSIS_SWITCH, true);
    }

    public static void setAnalysisSwitch(Context context, boolean on) {
        put(context, KEY_ANALYSIS_SWITCH, on);
    }

    /**
     * False until the duplicate-photos tool is first used.
     */
    public static boolean hasUseSimiPhotoFunction(Context context) {
        return get(context).getBoolean(KEY_USED_SIMI_PHOTO, false);
    }

    /** Marks the duplicate-photos tool as used. */
    public static void setHasUseSimiPhotoFunction(Context context) {
        // Only ever sets true; no method in this class clears the flag.
        put(context, KEY_USED_SIMI_PHOTO, true);
    }
}
