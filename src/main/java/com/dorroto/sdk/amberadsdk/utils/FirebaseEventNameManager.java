/*
 * Registers a fixed set of analytics event names with the FirebaseEvent singleton through an
 * EventControllerAlways, including the value and impression event names that the UAC3 classes
 * send. Any exception from the registration is swallowed, so init never throws.
 */
package com.dorroto.sdk.amberadsdk.utils;

import com.amber.lib.statistical.firebase.FirebaseEvent;
import com.amber.lib.statistical.firebase.extra.EventControllerAlways;

import java.util.Arrays;
import java.util.List;

/**
 * Firebase事件名管理类
 *
 */

public class FirebaseEventNameManager {
    /**
     * The private constructor leaves the static init as the only entry point.
     */
    private FirebaseEventNameManager(){}

    public static void init() {
        try {
            List<String> regularNames = Arrays.asList(
                    "bi_ad_impression",
                    "bi_ad_click",
                    "avazu_api_ad_click",
                    "ecpm_user_ad_value_ac30",
                    "ecpm_user_ad_imp_ac30",
                    "ecpm_user_ad_total_value_enough",
                    "ecpm_user_ad_total_value_high",
                    "remoteconfig_arrive_tag",
                    "ecpm_user_ad_value_ac30_new",
                    "ecpm_user_ad_imp_ac30_new"
            );
            FirebaseEvent.getInstance().addEventController(new EventControllerAlways(regularNames));
        } catch (Exception e) {
        }

    }
}
