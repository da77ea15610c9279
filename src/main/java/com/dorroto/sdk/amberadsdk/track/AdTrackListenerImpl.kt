/*
 * Builds one analytics event bundle per ad and sends impression and click events through
 * TiChiAnalyticsEvent. The bundle is filled at construction with a hashed unique id and the ad's
 * identifiers, then changed in place before each send. onAdRequest, onAdLoadSuccess and
 * onAdImpression each act only on their first call and stamp a time. The impression event derives
 * its two durations from those stamps, so it expects request and load to be reported first. Clicks
 * are not limited to one call and reuse the same bundle, so they also carry fields set by an
 * earlier impression.
 */
package com.dorroto.sdk.amberadsdk.track

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.amber.lib.tools.MD5Util
import com.dorroto.sdk.amberadsdk.ad.core.IAd
import com.dorroto.sdk.amberadsdk.module.ModuleConfig
import com.dorroto.sdk.amberadsdk.utils.IdUtil
import com.dorroto.sdk.amberadsdk.utils.NetUtil
import com.dorroto.sdk.amberadsdk.utils.TiChiAnalyticsEvent

import java.util.UUID

internal class AdTrackListenerImpl(private val context: Context, private val ad: IAd) {

    /**
     * Volatile, so a flag set from a callback on one thread is seen by later calls on another.
     */
    @Volatile
    private var hasRequestCallback = false

    @Volatile
    private var hasLoadSuccessCallback = false

    @Volatile
    private var hasAdImpressionCallback = false

    /**
     * Each of these three times stays 0 until the matching first callback stamps it, and the
     * impression durations are plain differences of them.
     */
    private var mRequestTime: Long = 0

    private var mLoadedTime: Long = 0

    private var mImpressionTime: Long = 0

    private val uniqueId: String 
    private val mEventBundle: Bundle

    init {
        // Mixes the current time, a random UUID and the device id before hashing, so two trackers
        // built for the same ad get different ids.
        val sb = StringBuilder()
        sb.append(System.currentTimeMillis().toString())
                .append("_")
                .append(UUID.randomUUID().toString())
                .append("_")
                .append(IdUtil.getDeviceId(context))
        uniqueId = MD5Util.MD5(sb.toString())

        mEventBundle = Bundle()
        mEventBundle.putString("unique_id", uniqueId)
        mEventBundle.putString("app_id", ad.amberAppId)
        mEventBundle.putString("placement_id", ad.amberPlacementId)
        mEventBundle.putString("unit_id", ad.sdkPlacementId)
        mEventBundle.putString("ad_type", ad.adTypeId.toString())
        mEventBundle.putString("platform_id", ad.adPlatformId.toString())
        mEventBundle.putString("load_method", ad.adLoadMethod.toString())
        // step is stored as an int, while the numeric type, platform and load-method ids are
        // stored as strings.
        mEventBundle.putInt("step", ad.adStep)

        // 上传Amber Sdk版本号
        mEventBundle.putString("sdk_version_code", ModuleConfig.getInstance().maxVersionCodeStr)
    }

    fun onAdRequest(ad: IAd) {
        if (hasRequestCallback) {
            return
        }
        hasRequestCallback = true
        mRequestTime = System.currentTimeMillis()
    }

    fun onAdLoadSuccess(ad: IAd) {
        if (hasLoadSuccessCallback) {
            return
        }
        hasLoadSuccessCallback = true
        mLoadedTime = System.currentTimeMillis()
    }

    fun onAdImpression(ad: IAd) {
        if (hasAdImpressionCallback) {
            return
        }
        hasAdImpressionCallback = true
        mImpressionTime = System.currentTimeMillis()

        mEventBundle.putString("net", NetUtil.getNetTypeName(context))
        // These TrackPreference calls both advance and return the stored counters, and they run
        // only on the first impression of this tracker.
        mEventBundle.putLong("life_count", TrackPreference.updateAdImpressionCount4InLife(context).toLong())
        mEventBundle.putLong("day_count", TrackPreference.updateAdImpressionCount4CurrentDay(context).toLong())
        // For example, request at 1000 ms, load at 1600 and impression at 2500 give req_fill_time
        // 600 and fill_imp_time 900.
        mEventBundle.putLong("req_fill_time", mLoadedTime - mRequestTime)
        mEventBundle.putLong("fill_imp_time", mImpressionTime - mLoadedTime)

        sendEvent("bi_ad_impression")
    }

    fun onAdClick(ad: IAd) {
        // Every click advances the stored click counters and overwrites life_count and day_count
        // in the shared bundle, replacing the impression counts.
        mEventBundle.putString("net", NetUtil.getNetTypeName(context))
        mEventBundle.putLong("life_count", TrackPreference.updateAdClickCount4InLife(context).toLong())
        mEventBundle.putLong("day_count", TrackPreference.updateAdClickCount4CurrentDay(context).toLong())

        sendEvent("bi_ad_click")
    }

    private fun sendEvent(eventName: String) {
        TiChiAnalyticsEvent.onAc25Event(eventName, mEventBundle)
        // The whole bundle is written to the error log with each sent event name.
        Log.e("AdTrackListenerImpl", eventName + "==>" + mEventBundle)
    }

    private fun transform(txt: String?): String {
        return txt?.replace("[^\\d^a-z^A-Z^_]".toRegex(), "_") ?: ""
    }
}
