/*
 * Helpers for the UAC3 classes: they gather configured ad data from the ad config manager, copy a
 * matching ecpm onto an ad, send analytics events and write tagged log lines. The repeat form of
 * sendEvent2Firebase turns a rate into a number of sends. Every send goes through the bundle form,
 * which picks the StatisticalManager call by whether a bundle is present.
 */
package com.dorroto.sdk.amberadsdk.value.v3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amber.lib.config.GlobalConfig;
import com.amber.lib.statistical.StatisticalManager;
import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.config.AdConfigManager;
import com.dorroto.sdk.amberadsdk.data.AdData;
import com.dorroto.sdk.amberadsdk.data.ControllerData;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 广告相关工具类
 *
 */

public class UAC3Util {

    private UAC3Util() {

    }

    public static List<AdData> getAdDataList() {
        List<AdData> resultList = new ArrayList<>();
        Map<String, ControllerData> adMap = AdConfigManager.getInstance().getAdMap();
        if (adMap != null) {
            // Iterates a copy of the map, so the loop does not run over the config manager's map
            // itself.
            Map<String, ControllerData> tempAdMap = new HashMap<>(adMap);
            for (Map.Entry<String, ControllerData> entry : tempAdMap.entrySet()) {
                // Null controllers, null ad lists and null entries are skipped, so the result
                // never holds null and is empty, not null, when nothing is configured.
                if (entry.getValue() == null) {
                    continue;
                }
                if (entry.getValue().getAdList() == null) {
                    continue;
                }
                for (AdData adData : entry.getValue().getAdList()) {
                    if (adData == null) {
                        continue;
                    }
                    resultList.add(adData);
                }
            }
        }
        return resultList;
    }

    //更新ecpm值：从ecpm数据源中找到ecpm值
    public static void updateEcpm(AbstractAd ad) {
        List<AdData> adDataList = getAdDataList();
        for (AdData adData : adDataList) {
            // Platform, app id and placement id must all match. The first match wins, and with no
            // match the ad's ecpm is left unchanged.
            if (ad.getAdPlatformId() == adData.getPlatform() &&
                    TextUtils.equals(ad.getSdkAppId(), adData.getAppId()) &&
                    TextUtils.equals(ad.getSdkPlacementId(), adData.getPlacementId())) {
                ad.setEcpm(adData.getEcpm());
                break;
            }
        }
    }

    public static void sendEvent2Firebase(String eventName, double times) {
        sendEvent2Firebase(eventName, null, times);
    }

    public static void sendEvent2Firebase(String eventName, Bundle bundle, double times) {
        //整数部分为发送次数，小数部分为再多发一次的概率
        times = Math.abs(times);
        // The integer part is the guaranteed number of sends and the fraction is the chance of one
        // more: 1.5 gives one send plus a 50% chance of a second.
        int timeInt = (int) times;
        // Truncation drops any part of the fraction below one percent.
        int currentPercent = (int) ((times - timeInt) * 100);
        Random random = new Random(System.currentTimeMillis());
        boolean isCurrent = random.nextInt(100) < currentPercent;
        if (isCurrent) {
            timeInt++;
        }
        // The pre-decrement runs the body exactly timeInt times, so a count of zero sends nothing.
        while (--timeInt >= 0) {
            sendEvent2Firebase(eventName, bundle);
        }
    }

    public static void sendEvent2Firebase(String eventName) {
        sendEvent2Firebase(eventName, null);
    }

    public static void sendEvent2Firebase(String eventName, Bundle bundle) {
        Context appContext = GlobalConfig.getInstance().getGlobalContext();
        if (bundle == null) {
            StatisticalManager.getInstance().sendEvent(appContext,
                    4, eventName);
        } else {
            StatisticalManager.getInstance().sendEvent(appContext,
                    4, eventName, bundle);
        }
        log("sendEvent2Firebase#eventName:" + eventName + ",bundle:" + bundle);
    }

    public static void log(String msg) {
        // The fixed prefix marks every log line from these classes so they can be filtered
        // together.
        AmberAdLog.i("UAC3Event==>" + msg);
    }

}
