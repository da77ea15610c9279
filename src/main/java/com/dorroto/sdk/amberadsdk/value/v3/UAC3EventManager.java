/*
 * Records each shown ad's per-impression value and sends value-based analytics events when
 * remote-config thresholds are reached. Public methods only post messages to a private
 * HandlerThread. Its handler loads saved impressions from the database, appends new ones to both
 * the database and mDataList, and back-fills values that were unknown at show time, so all list
 * changes run one at a time on that thread. Counters, window start indexes and one-shot sent flags
 * live in UAC3Preference, so they survive restarts. start must be called for saved impressions to
 * be loaded.
 */
package com.dorroto.sdk.amberadsdk.value.v3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.amber.lib.config.GlobalConfig;
import com.dorroto.sdk.amberadsdk.AmberAdSdk;
import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.config.RemoteConfig;
import com.dorroto.sdk.amberadsdk.config.db.AdsDatabase;
import com.dorroto.sdk.amberadsdk.config.db.bean.AdImpressionInfo;
import com.dorroto.sdk.amberadsdk.config.db.dao.AdImpressionInfoDao;
import com.dorroto.sdk.amberadsdk.data.AdData;
import com.dorroto.sdk.amberadsdk.value.v3_2.UAC3Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装广告价值计算事件上传逻辑
 *
 */

public class UAC3EventManager {
    //初始化
    private static final int CMD_INIT = 1;
    //尝试更新已添加AdImpressionInfo的和value
    private static final int CMD_TRY_UPDATE_ALL_AD_IMPRESSION_INFO = 2;
    //添加 AdImpressionInfo到列表
    private static final int CMD_ADD_AD_IMPRESSION_INFO = 3;
    //累计价值达到x，发事件
    public static final String EVENT_NAME_ECPM_USER_AD_TOTAL_VALUE_ENOUGH =
            "ecpm_user_ad_total_value_enough";
    //累计价值达到x，发事件
    public static final String EVENT_NAME_ECPM_USER_AD_TOTAL_VALUE_HIGH =
            "ecpm_user_ad_total_value_high";


    //单例实现
    private static final UAC3EventManager sInstance = new UAC3EventManager();

    //工作线程
    private final Handler mWorkHandler;
    //广告展示数据列表
    private List<AdImpressionInfo> mDataList = new ArrayList<>();
    /**
     * Makes start do its work once per process; it is set under the instance lock.
     */
    private volatile boolean isRunning;

    //Dao
    private final AdImpressionInfoDao mDao;
    private final Context mContext;

    public static UAC3EventManager getInstance() {
        return sInstance;
    }


    private UAC3EventManager() {
        HandlerThread mhandlerThread = new HandlerThread("UAC3EventManager");
        mhandlerThread.start();
        mContext = GlobalConfig.getInstance().getGlobalContext();
        mDao = AdsDatabase.getInstance(mContext).getAdImpressionInfoDao();
        // The handler is bound to the worker looper, so messages run one at a time in the order
        // they were posted.
        mWorkHandler = new Handler(mhandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case CMD_INIT:
                        List<AdImpressionInfo> dataList = mDao.getAdImpressionInfoList();
                        // A null result from the DAO keeps the current list rather than replacing
                        // it.
                        if (dataList != null) {
                            mDataList = dataList;
                        }
                        break;
                    case CMD_ADD_AD_IMPRESSION_INFO:
                        AbstractAd ad = (AbstractAd) msg.obj;
                        // Fills the ad's ecpm from the configured ad data before it is read; if no
                        // entry matches, the ad keeps the ecpm it already had.
                        UAC3Util.updateEcpm(ad);
                        double rawEcpm = ad.getEcpm();
                        AdImpressionInfo adImpressionInfo = new AdImpressionInfo();
                        adImpressionInfo.setUnitId(ad.getSdkPlacementId());
                        // The stored value is that of one impression, since ecpm is per thousand:
                        // an ecpm of 2.5 stores 0.0025. A non-positive ecpm stores 0, which marks
                        // the entry for the back-fill in CMD_TRY_UPDATE_ALL_AD_IMPRESSION_INFO.
                        adImpressionInfo.setValue(rawEcpm > 0 ? rawEcpm / 1000 : 0);
                        adImpressionInfo.setTimestamp(System.currentTimeMillis());
                        // Saved to the database as well as the list, so a CMD_INIT reload after a
                        // restart includes it.
                        mDao.insert(adImpressionInfo);//插入数据库
                        mDataList.add(adImpressionInfo);//加到列表
                        // Value events are tried only when this impression added value; the
                        // impression counts below are updated for every impression, even a
                        // zero-value one.
                        if (rawEcpm > 0) {
                            trySendUserAdValueEvent();
                            trySendUserTotalAdValueEvent(EVENT_NAME_ECPM_USER_AD_TOTAL_VALUE_ENOUGH);//累计价值达到x
                            trySendUserTotalAdValueEvent(EVENT_NAME_ECPM_USER_AD_TOTAL_VALUE_HIGH);//累计价值达到x_high
                            UAC3Event.getInstance().trySendUserAdValueEvent();
                        }

                        trySendUserTotalAdImpEvent(ad);
                        UAC3Event.getInstance().trySendUserTotalAdImpEvent(ad);
                        break;
                    case CMD_TRY_UPDATE_ALL_AD_IMPRESSION_INFO:
                        List<AdData> adDataList = UAC3Util.getAdDataList();
                        Set<AdImpressionInfo> allUpdateSet = new HashSet<>();
                        for (AdImpressionInfo info : mDataList) {
                            // Entries that already have a value are left as they are; only
                            // zero-value ones are filled.
                            if (info.getValue() > 0) {
                                continue;
                            }
                            //找 ecmp数据源
                            for (AdData adData : adDataList) {
                                // Ad data without a positive ecpm cannot fill a value and is
                                // skipped.
                                if (adData.getEcpm() <= 0) {
                                    continue;
                                }
                                // Matching uses the placement id alone. When several entries
                                // match, the last one in the list sets the value, and the set
                                // keeps each updated entry once.
                                if (TextUtils.equals(info.getUnitId(), adData.getPlacementId())) {
                                    info.setValue(adData.getEcpm() / 1000);
                                    allUpdateSet.add(info);
                                }
                            }
                        }
                        if (allUpdateSet.size() > 0) {
                            // Only changed entries are written back; their in-memory values were
                            // already changed above.
                            int count = mDao.update(allUpdateSet);
                            if (count > 0) {
                                UAC3Util.log(String.format("广告价值更新成功%d条", count));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 启动：加载已保存的展示数据，并尝试更新其价值
     */
    public synchronized void start() {
        // Repeated calls return here, so CMD_INIT is queued at most once.
        if (isRunning) {
            return;
        }
        isRunning = true;
        mWorkHandler.sendEmptyMessage(CMD_INIT);
        // Queued after CMD_INIT, so the back-fill runs on the list loaded from the database.
        tryUpdateAllAdImpressionInfo();
    }

    /**
     * 尝试更新已添加AdImpressionInfo的和value -- 遍历所有AdImpressionInfo，找value为0的，更新
     */
    public synchronized void tryUpdateAllAdImpressionInfo() {
        // Removing any pending request first merges several quick calls into one pass.
        mWorkHandler.removeMessages(CMD_TRY_UPDATE_ALL_AD_IMPRESSION_INFO);
        mWorkHandler.sendEmptyMessage(CMD_TRY_UPDATE_ALL_AD_IMPRESSION_INFO);
    }


    /**
     * 尝试添加 AdImpressionInfo到列表
     */
    public synchronized void tryAddAdImpressionInfo(AbstractAd ad) {
        int adTypeId = ad.getAdTypeId();

        //只统计类型1、2、3（3为插屏）
        List<Integer> adTypeIdArr = Arrays.asList(1, 2, 3);
        // Other ad types are dropped without being recorded or counted.
        if (!adTypeIdArr.contains(adTypeId)) {
            return;
        }

        UAC3Util.log("**********************************************************************************************************");
        Message msg = mWorkHandler.obtainMessage();
        msg.what = CMD_ADD_AD_IMPRESSION_INFO;
        msg.obj = ad;
        // The ad object is handed to the worker thread, which reads its ecpm and ids there.
        mWorkHandler.sendMessage(msg);
    }

    /**
     * 尝试上传广告价值事件
     */
    private synchronized void trySendUserAdValueEvent() {
        String eventName = "ecpm_user_ad_value_ac30";
        // Remote config is read on each call; a string that is not valid JSON or lacks a key lands
        // in the catch, and nothing is sent.
        String eventJson = RemoteConfig.getString(eventName);
        UAC3Util.log(String.format("远程配置 %s:%s", eventName, eventJson));
        try {
            JSONObject json = new JSONObject(eventJson);
            double threshold = json.getDouble("value_threshold");
            if (threshold <= 0) {
                return;
            }
            double multiShotsRate = json.getDouble("multi_shots_rate");
            // The window starts at the index saved after the last send, so each send covers only
            // impressions added since then.
            int startIndex = UAC3Preference.get().getStartCalculateValueIndex();
            double total = 0;
            // Example: values 0.002, 0.004 and 0.005 after the start index give a total of 0.011,
            // which passes a value_threshold of 0.01, so the event is sent.
            for (int i = startIndex; i < mDataList.size(); i++) {
                total += mDataList.get(i).getValue();
            }
            UAC3Util.log(String.format("%s 累计值为%f", eventName, total));
            if (total < threshold) {
                return;
            }
            // The rate sets how many times the event is sent and, when it is negative, the sign of
            // the reported value.
            UAC3Util.sendEvent2Firebase(eventName, buildValueBundle(total, multiShotsRate),
                    multiShotsRate);
            // Moving the start to the list size begins a new window after this send. When the
            // total is below the threshold the index stays, so values keep adding up.
            UAC3Preference.get().updateStartCalculateValueIndex(mDataList.size());
        } catch (JSONException e) {
        }
    }

    // 上次事件发送后加权imp>=imp_threshold且累计广告价值(增量)>0时，
    // 上传firebase事件ecpm_user_ad_imp_ac30
    private synchronized void trySendUserTotalAdImpEvent(AbstractAd ad) {

        int nonInterstitialImpCount = UAC3Preference.get().getNotInterstitialImpCount();//非插屏的展示量
        int interstitialImpCount = UAC3Preference.get().getInterstitialImpCount();//插屏的展示量

        //增加计数
        if (ad.getAdTypeId() == 3) {
            interstitialImpCount = interstitialImpCount + 1;
            UAC3Preference.get().updateInterstitialImpCount(interstitialImpCount);
        } else {
            nonInterstitialImpCount = nonInterstitialImpCount + 1;
            UAC3Preference.get().updateNotInterstitialImpCount(nonInterstitialImpCount);
        }

        String eventName = "ecpm_user_ad_imp_ac30";
        String eventJson = RemoteConfig.getString(eventName);
        UAC3Util.log(String.format("远程配置 %s:%s", eventName, eventJson));
        UAC3Util.log(String.format("%s 累计值为 插屏:%d、非插屏:%d", eventName, interstitialImpCount,
                nonInterstitialImpCount));
        try {
            JSONObject json = new JSONObject(eventJson);
            int impThreshold = json.getInt("imp_threshold");
            if (impThreshold <= 0) {
                return;
            }

            // Weighted count example: 2 non-interstitial and 1 interstitial impressions with
            // coefficients 1 and 3 give 2*1 + 1*3 = 5, which meets an imp_threshold of 5.
            int showCount = nonInterstitialImpCount * json.getInt("native_coefficient") +
                    interstitialImpCount * json.getInt("interstitial_coefficient");
            if (showCount < impThreshold) {
                return;
            }
            int startIndex = UAC3Preference.get().getStartCalculateImpIndex();
            // The start index moves to the list end as soon as the threshold is met, before the
            // sum, so the next window starts here whether or not an event is sent.
            UAC3Preference.get().updateStartCalculateImpIndex(mDataList.size());

            double total = 0;
            for (int i = startIndex; i < mDataList.size(); i++) {
                total += mDataList.get(i).getValue();
            }

            // With no value in the window both counts are reset and nothing is sent.
            if (total <= 0) {
                //重置条件
                UAC3Preference.get().updateInterstitialImpCount(0);
                UAC3Preference.get().updateNotInterstitialImpCount(0);
                return;
            }
            double multiShotsRate = json.getDouble("multi_shots_rate");
            UAC3Util.sendEvent2Firebase(eventName, buildValueBundle(total, multiShotsRate),
                    multiShotsRate);
            //重置条件
            UAC3Preference.get().updateInterstitialImpCount(0);
            UAC3Preference.get().updateNotInterstitialImpCount(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private synchronized void trySendUserTotalAdValueEvent(String eventName) {
        // Each of these events is sent at most once, tracked by a sent flag kept per event name.
        if (UAC3Preference.get().hasEventSent(eventName)) {
            return;
        }
        String eventJson = RemoteConfig.getString(eventName);
        UAC3Util.log(String.format("远程配置 %s:%s", eventName, eventJson));

        double threshold = 0;
        double accumulatedDays = 0;

        try {
            JSONObject json = new JSONObject(eventJson);
            threshold = json.getDouble("value_threshold");
            if (threshold <= 0) {
                return;
            }
            accumulatedDays = json.getDouble("accumulated_days");
            if (accumulatedDays <= 0) {
                return;
            }
        } catch (
                JSONException e) {
            return;
        }

        // The cutoff is the first open time plus accumulated_days in milliseconds; 1.5 days adds
        // 1.5 * 86400 * 1000 = 129,600,000 ms.
        long acDaysToTimestamp = (long) (AmberAdSdk.getInstance().getFirstOpenTime() + accumulatedDays *
                86400 * 1000L);//accumulated_days转时间戳
        double total = 0;
        //从第一次打开App到accumulated_days天累计值
        List<AdImpressionInfo> list = new ArrayList<>(mDataList);
        for (AdImpressionInfo info : list) {
            if (info.getTimestamp() > acDaysToTimestamp) {
                // The loop stops at the first entry after the cutoff, so it relies on the entries
                // being in time order.
                break;
            }
            total += info.getValue();
        }

        UAC3Util.log(String.format("%s 累计值为%f", eventName, total));
        if (total < threshold) {
            return;
        }
        UAC3Util.sendEvent2Firebase(eventName);
        // Sent without a value bundle; this flag stops any later send of the same event.
        UAC3Preference.get().setEventHasSent(eventName);


    }

    /**
     * multiShotsRate不为非负数时，value取负值
     */
    public Bundle buildValueBundle(double value, double multiShotsRate) {
        Bundle bundle = new Bundle();
        // Example: value 0.02 with rate -1.5 reports -0.02, while sendEvent2Firebase uses the
        // absolute rate, so the event is sent once, or twice with a 50% chance.
        double valueForReal = multiShotsRate >= 0 ? value : -value;
        bundle.putDouble("value", valueForReal);
        bundle.putString("currency", "USD");
        return bundle;
    }

    public synchronized List<AdImpressionInfo> getDataList() {
        // Returns the live list that the worker thread changes, not a copy.
        return mDataList;
    }


}
