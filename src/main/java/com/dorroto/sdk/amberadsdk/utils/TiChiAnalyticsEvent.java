package com.dorroto.sdk.amberadsdk.utils;

import android.os.Bundle;

import com.amber.lib.config.GlobalConfig;
import com.amber.lib.statistical.StatisticalManager;

/**
 * Sends the SDK's "bi_" tracking events.
 */
public class TiChiAnalyticsEvent {

    /**
     * The app's own analytics channel. It always passes, so the events are written whether or not
     * the Firebase gate (channel 4, FirebaseEventNameManager) lists them.
     */
    private static final int CHANNEL_APP = 1;

    private TiChiAnalyticsEvent() {
    }

    public static void onAc25Event(String eventName, Bundle params) {
        StatisticalManager.getInstance().sendEvent(GlobalConfig.getInstance().getGlobalContext(),
                CHANNEL_APP, eventName, params);
    }
}
