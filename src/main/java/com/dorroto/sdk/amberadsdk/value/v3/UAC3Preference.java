/*
 * Stores the UAC3 counters, window start indexes and per-event sent flags in one private
 * SharedPreferences file opened through the global application context. Every getter reopens the
 * file and falls back to 0 or false for a missing key. Every setter commits with apply, so the
 * next read in the process sees the new value while the disk write happens in the background.
 */
package com.dorroto.sdk.amberadsdk.value.v3;

import android.content.Context;
import android.content.SharedPreferences;

import com.amber.lib.config.GlobalConfig;

public class UAC3Preference {

    //非插屏 imp计数
    private static final String KEY_IMP_COUNT_NOT_INTERSTITIAL = "imp_count_not_interstitial";
    //插屏 imp计数
    private static final String KEY_IMP_COUNT_INTERSTITIAL = "imp_count_interstitial";
    //记录imp事件发过后的下标
    private static final String KEY_START_CALCULATE_IMP_INDEX = "start_calculate_imp_index";
    /**
     * Index in the impression list where the next value-event sum starts; it is moved after each
     * value event is sent.
     */
    private static final String KEY_START_CALCULATE_VALUE_INDEX = "start_calculate_value_index";

    private static final UAC3Preference sInstance = new UAC3Preference();
    private static final String PREFERENCE_NAME = "_lib_ad_sp_ad_value_v3";

    private Context mContext;

    private UAC3Preference() {
        // The global context is read once, when the eagerly created singleton is built at class
        // load.
        mContext = GlobalConfig.getInstance().getGlobalContext();
    }

    public static UAC3Preference get() {
        return sInstance;
    }

    public SharedPreferences getSharePreferences() {
        return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor getEditor() {
        return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
    }

    public void updateNotInterstitialImpCount(int notInterstitialImpCount) {
        getEditor().putInt(KEY_IMP_COUNT_NOT_INTERSTITIAL, notInterstitialImpCount).apply();
    }

    public int getNotInterstitialImpCount() {
        return getSharePreferences().getInt(KEY_IMP_COUNT_NOT_INTERSTITIAL, 0);
    }

    public void updateInterstitialImpCount(int interstitialImpCount) {
        getEditor().putInt(KEY_IMP_COUNT_INTERSTITIAL, interstitialImpCount).apply();
    }

    public int getInterstitialImpCount() {
        return getSharePreferences().getInt(KEY_IMP_COUNT_INTERSTITIAL, 0);
    }

    /**
     * The event name itself is the key, so each name gets its own boolean flag in the same file as
     * the counters.
     */
    public void setEventHasSent(String eventName) {
        getEditor().putBoolean(eventName, true).apply();
    }

    public boolean hasEventSent(String eventName) {
        return getSharePreferences().getBoolean(eventName, false);
    }

    public void updateStartCalculateValueIndex(int index) {
        getEditor().putInt(KEY_START_CALCULATE_VALUE_INDEX, index).apply();
    }

    public int getStartCalculateValueIndex() {
        return getSharePreferences().getInt(KEY_START_CALCULATE_VALUE_INDEX, 0);
    }

    public void updateStartCalculateImpIndex(int index) {
        getEditor().putInt(KEY_START_CALCULATE_IMP_INDEX, index).apply();
    }

    public int getStartCalculateImpIndex() {
        return getSharePreferences().getInt(KEY_START_CALCULATE_IMP_INDEX, 0);
    }
}
