package com.dorroto.sdk.amberadsdk.utils;

import android.os.Bundle;

import com.amber.lib.config.GlobalConfig;
import com.amber.lib.statistical.StatisticalManager;

/**
 * Sends the SDK's "bi_" tracking events.
 */
public class TiChiAnalyticsEvent {

    /** Firebase: the bi_ names pass its gate once FirebaseEventNameManager.init has listed them. */
    private static final int CHANNEL_FIREBASE = 4;

    private TiChiAnalyticsEvent() {
    }

    public static void onAc25Event(String eventName, Bundle params) {
        StatisticalManager.getInstance().sendEvent(GlobalConfig.getInstance().getGlobalContext(),
                CHANNEL_FIREBASE, eventName, params);
    }
}
