/*
 * Adapts an AppLovin MAX interstitial to the SDK's interstitial base class by mapping MAX listener
 * events onto mAdListener calls. The init block at the end attaches mMaxAdListener. loadAd reports
 * the request and starts loading, isAdLoad asks MAX whether an ad is ready, and showAd displays
 * it. Load results pass through the shared hasCallback flag, so only the first one is reported.
 */
package com.dorroto.sdk.amberadsdk.applovin.max.interstitial

import android.app.Activity
import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.ads.MaxInterstitialAd

/**
 * Get AppLovin 'Max' InterstitialAd
 * @param activity activity context
 * @param adConfig ads config
 */
class AppLovinInterstitialAd(activity: Activity, adConfig: InterstitialAdConfig) : AmberInterstitialAdImpl(activity, adConfig) {

    private val mInterstitialAd: MaxInterstitialAd = MaxInterstitialAd(adConfig.sdkPlacementId, activity)

    override fun initAd() {
        mInterstitialAd.setListener(mMaxAdListener)
    }

    override fun loadAd() {
        mAdListener.onAdRequest(this)
        mInterstitialAd.loadAd()
    }

    override fun isAdLoad(): Boolean {
        return mInterstitialAd.isReady
    }

    override fun showAd() {
        // The placement id is also passed as the placement argument of showAd.
        mInterstitialAd.showAd(adConfig.sdkPlacementId)
    }

    override fun destroyAd() {
        mInterstitialAd.destroy()
        notifyAdDestroy()
    }

    private val mMaxAdListener: MaxAdListener = object : MaxAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            // Only the first load callback is reported
            if (hasCallback) {
                return
            }
            hasCallback = true
            mAdListener.onAdLoadSuccess(this@AppLovinInterstitialAd)
        }

        override fun onAdLoadFailed(adUnitId: String, errorCode: Int) {
            // Only the first load callback is reported
            if (hasCallback) {
                return
            }
            hasCallback = true
            // The numeric code doubles as the message: code 5 yields an AdError with code 5 and
            // message "5", and analytics receives "5".
            mAdListener.onAdLoadFailure(AdError.create(this@AppLovinInterstitialAd, errorCode, errorCode.toString()))
            mAnalyticsAdapter.sendAdError(errorCode.toString())
        }

        override fun onAdDisplayed(ad: MaxAd) {
            mAdListener.onAdShow(this@AppLovinInterstitialAd)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: Int) {
            // A failed display is reported as a show followed by a close, so a caller waiting on
            // onAdClosed still receives it.
            mAdListener.onAdShow(this@AppLovinInterstitialAd)
            mAdListener.onAdClosed(this@AppLovinInterstitialAd)
        }

        override fun onAdHidden(ad: MaxAd) {
            mAdListener.onAdClosed(this@AppLovinInterstitialAd)
        }

        override fun onAdClicked(ad: MaxAd) {
            mAdListener.onAdClick(this@AppLovinInterstitialAd)
        }

    }

    /**
     * This block sits after mMaxAdListener because initializers run in textual order, so initAd
     * never passes an unset listener.
     */
    init {
        initAd()
    }

}
