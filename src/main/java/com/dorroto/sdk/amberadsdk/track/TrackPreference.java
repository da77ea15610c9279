package com.dorroto.sdk.amberadsdk.track;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts of ad impressions and clicks, over the app's life and for the current day.
 * Each update adds one and returns the new count.
 */
public class TrackPreference {

    private static final String PREFS = "_lib_ad_track";
    private static final String KEY_DAY = "day";

    private TrackPreference() {
    }

    public static int updateAdImpressionCount4InLife(Context context) {
        return increase(context, "imp_life_count");
    }

    public static int updateAdImpressionCount4CurrentDay(Context context) {
        return increaseToday(context, "imp_day_count");
    }

    public static int updateAdClickCount4InLife(Context context) {
        return increase(context, "click_life_count");
    }

    public static int updateAdClickCount4CurrentDay(Context context) {
        return increaseToday(context, "click_day_count");
    }

    private static int increase(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int count = sp.getInt(key, 0) + 1;
        sp.edit().putInt(key, count).apply();
        return count;
    }

    /** Both day counts start again from 0 when the date has changed. */
    private static synchronized int increaseToday(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(sp.getString(KEY_DAY, ""))) {
            sp.edit().putString(KEY_DAY, today).putInt("imp_day_count", 0)
                    .putInt("click_day_count", 0).apply();
        }
        return increase(context, key);
    }
}
