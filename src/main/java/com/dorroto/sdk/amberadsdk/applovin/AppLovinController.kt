/*
 * Routes an AppLovin ad load request to a concrete ad class. The choice depends on the config's ad
 * type id and on whether the shared platform creator has Max switched on. loadAd first rejects the
 * request through the config listener when the SDK placement id is empty, or when Max is on but
 * the original context is not an Activity. Otherwise it builds the matching banner, interstitial
 * or rewarded video object, gives it this controller's uniqueId and starts its load. Any other
 * type id is reported as a load failure.
 */
package com.dorroto.sdk.amberadsdk.applovin

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig
import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig
import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.applovin.max.banner.AppLovinBannerAd
import com.dorroto.sdk.amberadsdk.applovin.max.interstitial.AppLovinInterstitialAd
import com.dorroto.sdk.amberadsdk.applovin.max.reward.AppLovinRewardVideoAd
import com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter
import com.dorroto.sdk.amberadsdk.common.AdTypeNameGetter
import com.dorroto.sdk.amberadsdk.excetion.AdException
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog

/**
 * The constructor is declared to throw AdException; the placement id, context and type ids that
 * loadAd reads come from the base controller.
 */
class AppLovinController @Throws(AdException::class) constructor(val context: Context, adConfig: BaseAdConfig) :
        BaseAdController(context, adConfig) {

    /**
     * Each rejection calls onAdLoadFailure and returns at once, so no ad object is built and the
     * listener hears of that request only once from this method.
     */
    override fun loadAd() {
        if (TextUtils.isEmpty(mSdkPlacementId)) {
            AmberAdLog.w(
                    AdTypeNameGetter.getTypeName(mAdTypeId) + " " + AdPlatformNameGetter.getPlatformName(
                            mAdPlatformId) + " placementId is null.")
            mAdConfig.listener.onAdLoadFailure(
                    AdError.create(this, "placementId is null"))
            return
        }

        // The Max switch is read from the AppLovinAdPlatformCreator singleton on every load, so
        // changing it affects only later loads.
        val isUseMax = AppLovinAdPlatformCreator.get().useMax
        /* AppLovin Max SDK 必须是activity上下文 */
        if (isUseMax && mOriginContext !is Activity) {
            AmberAdLog.w("$adPlatformId Activity context is null")
            mAdConfig.listener.onAdLoadFailure(
                    AdError.create(this, "Activity context is null"))
            return
        }

        // Type ids map as 3 interstitial, 2 banner and 4 rewarded video. For example, adTypeId 2
        // with Max off builds the banner class from the applovin.banner package using the plain
        // context.
        when (mAdConfig.adTypeId) {
            // interstitial
            3                                -> {
                if (isUseMax) {
                    // The Activity cast relies on the check above, and the config cast relies on
                    // the config class matching the type id; a config of the wrong class throws
                    // ClassCastException here.
                    val interstitialAd =
                            AppLovinInterstitialAd(mOriginContext as Activity, mAdConfig as InterstitialAdConfig)
                    // The id is set before loadAd is called, so it is in place before loading
                    // starts.
                    interstitialAd.setUniqueId(uniqueId)
                    interstitialAd.loadAd()
                } else {
                    val interstitialAd = com.dorroto.sdk.amberadsdk.applovin.interstitial.AppLovinInterstitialAd(
                            mOriginContext, mAdConfig as InterstitialAdConfig)
                    interstitialAd.setUniqueId(uniqueId)
                    interstitialAd.loadAd()
                }
            }
            // banner
            2                                -> if (isUseMax) {
                val bannerAd = AppLovinBannerAd(mOriginContext as Activity, mAdConfig as BannerAdConfig)
                bannerAd.setUniqueId(uniqueId)
                bannerAd.loadAd()
            } else {
                val bannerAd =
                        com.dorroto.sdk.amberadsdk.applovin.banner.AppLovinBannerAd(mOriginContext, mAdConfig as BannerAdConfig)
                bannerAd.setUniqueId(uniqueId)
                bannerAd.loadAd()
            }
            4                                -> //激励视频
                if (isUseMax) {
                    val rewardVideoAd =
                            AppLovinRewardVideoAd(mOriginContext as Activity, mAdConfig as RewardAdConfig)
                    rewardVideoAd.setUniqueId(uniqueId)
                    rewardVideoAd.loadAd()
                } else {
                    val rewardVideoAd =
                            com.dorroto.sdk.amberadsdk.applovin.reward.AppLovinRewardVideoAd(mOriginContext, mAdConfig as RewardAdConfig)
                    rewardVideoAd.setUniqueId(uniqueId)
                    rewardVideoAd.loadAd()
                }
            else                             -> mAdConfig.listener.onAdLoadFailure(
                    AdError.create(this, "Don't support AdTypeId:" + mAdConfig.adTypeId + "."))
        }
    }
}
