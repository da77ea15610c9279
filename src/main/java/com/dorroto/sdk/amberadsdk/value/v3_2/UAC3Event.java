package com.dorroto.sdk.amberadsdk.value.v3_2;

import android.content.SharedPreferences;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.config.RemoteConfig;
import com.dorroto.sdk.amberadsdk.config.db.bean.AdImpressionInfo;
import com.dorroto.sdk.amberadsdk.value.v3.UAC3EventManager;
import com.dorroto.sdk.amberadsdk.value.v3.UAC3Preference;
import com.dorroto.sdk.amberadsdk.value.v3.UAC3Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The "_new" ad value and impression events. They follow the rules of the v3 events in
 * UAC3EventManager, each with its own remote config key and its own counters and start indexes
 * (kept with "_new" keys in UAC3Preference's file), over the same impression list. Called on the
 * UAC3 worker thread.
 */
public class UAC3Event {

    private static final String EVENT_NAME_VALUE = "ecpm_user_ad_value_ac30_new";
    private static final String EVENT_NAME_IMP = "ecpm_user_ad_imp_ac30_new";

    private static final String KEY_IMP_COUNT_NOT_INTERSTITIAL = "imp_count_not_interstitial_new";
    private static final String KEY_IMP_COUNT_INTERSTITIAL = "imp_count_interstitial_new";
    private static final String KEY_START_CALCULATE_IMP_INDEX = "start_calculate_imp_index_new";
    private static final String KEY_START_CALCULATE_VALUE_INDEX = "start_calculate_value_index_new";

    private static final UAC3Event sInstance = new UAC3Event();

    private UAC3Event() {
    }

    public static UAC3Event getInstance() {
        return sInstance;
    }

    /**
     * Sends ecpm_user_ad_value_ac30_new when the values added since its last send reach
     * value_threshold, then moves its start index to the end of the list.
     */
    public synchronized void trySendUserAdValueEvent() {
        String eventJson = RemoteConfig.getString(EVENT_NAME_VALUE);
        UAC3Util.log(String.format("远程配置 %s:%s", EVENT_NAME_VALUE, eventJson));
        try {
            JSONObject json = new JSONObject(eventJson);
            double threshold = json.getDouble("value_threshold");
            if (threshold <= 0) {
                return;
            }
            double multiShotsRate = json.getDouble("multi_shots_rate");
            List<AdImpressionInfo> dataList = UAC3EventManager.getInstance().getDataList();
            double total = sumFrom(dataList, getInt(KEY_START_CALCULATE_VALUE_INDEX));
            UAC3Util.log(String.format("%s 累计值为%f", EVENT_NAME_VALUE, total));
            if (total < threshold) {
                return;
            }
            UAC3Util.sendEvent2Firebase(EVENT_NAME_VALUE,
                    UAC3EventManager.getInstance().buildValueBundle(total, multiShotsRate), multiShotsRate);
            putInt(KEY_START_CALCULATE_VALUE_INDEX, dataList.size());
        } catch (JSONException e) {
        }
    }

    /**
     * Counts the impression, then sends ecpm_user_ad_imp_ac30_new when the weighted count reaches
     * imp_threshold and the values since its last window are above 0; reaching the threshold
     * starts a new window and resets the counts.
     */
    public synchronized void trySendUserTotalAdImpEvent(AbstractAd ad) {
        int nonInterstitialImpCount = getInt(KEY_IMP_COUNT_NOT_INTERSTITIAL);
        int interstitialImpCount = getInt(KEY_IMP_COUNT_INTERSTITIAL);
        if (ad.getAdTypeId() == 3) {
            interstitialImpCount = interstitialImpCount + 1;
            putInt(KEY_IMP_COUNT_INTERSTITIAL, interstitialImpCount);
        } else {
            nonInterstitialImpCount = nonInterstitialImpCount + 1;
            putInt(KEY_IMP_COUNT_NOT_INTERSTITIAL, nonInterstitialImpCount);
        }

        String eventJson = RemoteConfig.getString(EVENT_NAME_IMP);
        UAC3Util.log(String.format("远程配置 %s:%s", EVENT_NAME_IMP, eventJson));
        try {
            JSONObject json = new JSONObject(eventJson);
            int impThreshold = json.getInt("imp_threshold");
            if (impThreshold <= 0) {
                return;
            }
            int showCount = nonInterstitialImpCount * json.getInt("native_coefficient") +
                    interstitialImpCount * json.getInt("interstitial_coefficient");
            if (showCount < impThreshold) {
                return;
            }
            List<AdImpressionInfo> dataList = UAC3EventManager.getInstance().getDataList();
            int startIndex = getInt(KEY_START_CALCULATE_IMP_INDEX);
            putInt(KEY_START_CALCULATE_IMP_INDEX, dataList.size());
            double total = sumFrom(dataList, startIndex);
            if (total > 0) {
                double multiShotsRate = json.getDouble("multi_shots_rate");
                UAC3Util.sendEvent2Firebase(EVENT_NAME_IMP,
                        UAC3EventManager.getInstance().buildValueBundle(total, multiShotsRate), multiShotsRate);
            }
            putInt(KEY_IMP_COUNT_INTERSTITIAL, 0);
            putInt(KEY_IMP_COUNT_NOT_INTERSTITIAL, 0);
        } catch (JSONException e) {
        }
    }

    private static double sumFrom(List<AdImpressionInfo> dataList, int startIndex) {
        double total = 0;
        for (int i = startIndex; i < dataList.size(); i++) {
            total += dataList.get(i).getValue();
        }
        return total;
    }

    private static int getInt(String key) {
        return UAC3Preference.get().getSharePreferences().getInt(key, 0);
    }

    private static void putInt(String key, int value) {
        UAC3Preference.get().getEditor().putInt(key, value).apply();
    }
}
