package com.pririvo.constant;

import android.content.Context;
import android.os.Bundle;

import com.amber.lib.statistical.StatisticalManager;
import com.amber.lib.statistical.privacy.PrivacyManager;
import com.pririvo.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics events, sent through StatisticalManager on the app's own channel. Parameters
 * are given as a map or as key, value pairs.
 */
public class TrackEvent {
    /** StatisticalManager channel of the app's own analytics. */
    private static final int CHANNEL_APP = 1;

    public static void sendEvent(Context context, String eventName, String... keyValues) {
        sendEvent(context, eventName, toMap(keyValues));
    }

    public static void sendEvent(Context context, String eventName, Map<String, String> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        StatisticalManager.getInstance().sendEvent(context, CHANNEL_APP, eventName, bundle);
    }

    /** The newer event set; sent the same way. */
    public static void sendNewEvent(Context context, String eventName, String... keyValues) {
        sendEvent(context, eventName, toMap(keyValues));
    }

    public static void sendNewEvent(Context context, String eventName, Map<String, String> params) {
        sendEvent(context, eventName, params);
    }

    /** Events about the user's data: sent only while the user has not refused data collection. */
    public static void sendSensitivityEvent(Context context, String eventName, String... keyValues) {
        sendSensitivityEvent(context, eventName, toMap(keyValues));
    }

    public static void sendSensitivityEvent(Context context, String eventName, Map<String, String> params) {
        if (!PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(context)) {
            sendEvent(context, eventName, params);
        }
    }

    /** The event name of an ad unit (a string resource id), or "" for a unit without one. */
    public static String getAdNameFormat(int unitResId) {
        switch (unitResId) {
            case R.string.FM_GuidePage_1st_New:
                return "ad_guide1";
            case R.string.FM_GuidePage_2st_New:
                return "ad_guide2";
            case R.string.FM_StartPage_New:
                return "ad_start";
            case R.string.FM_Clean_Result_Interstitial_New:
                return "ad_clean_result";
            case R.string.FM_Boost_Result_Interstitial_New:
                return "ad_boost_result";
            case R.string.FM_HomePage_New:
                return "ad_home";
            default:
                return "";
        }
    }

    /** The event name for the unit's ad type with the suffix, or "" for a unit without one. */
    public static String getAdTypeNameFormat(int unitResId, String suffix) {
        if (unitResId == R.string.FM_HomePage_New) {
            return "ad_all_native" + suffix;
        }
        return getAdNameFormat(unitResId).isEmpty() ? "" : "ad_all_interstitial" + suffix;
    }

    private static Map<String, String> toMap(String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }
}
