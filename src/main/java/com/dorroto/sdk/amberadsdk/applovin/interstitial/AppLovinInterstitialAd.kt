/*
 * Loads a legacy AppLovin interstitial through the SDK's ad service, keeps the delivered ad and
 * renders it on demand in an interstitial dialog. loadAd signals the request and hands
 * mAppLovinAdLoadListener to the service. The first result sets hasCallback and either stores the
 * ad or reports the failure. showAd does anything only after that store, and the dialog listeners
 * registered in initAd forward show, close and click events.
 */
package com.dorroto.sdk.amberadsdk.applovin.interstitial

import android.content.Context

import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk

class AppLovinInterstitialAd(context: Context, adConfig: InterstitialAdConfig) : AmberInterstitialAdImpl(context, adConfig) {

    /**
     * Created at construction from the SDK instance for the application context and reused by
     * every showAd.
     */
    private val mInterstitialAd =
            com.applovin.adview.AppLovinInterstitialAd.create(AppLovinSdk.getInstance(appContext), appContext)
    /**
     * Null until the first successful load; isAdLoad and showAd both read it.
     */
    private var mAppLovinAd: AppLovinAd? = null
    private val mAppLovinAdLoadListener = object : AppLovinAdLoadListener {
        override fun adReceived(ad: AppLovinAd) {
            // Only the first result counts, so a late success after a failure never fills
            // mAppLovinAd.
            if (hasCallback) {
                return
            }
            hasCallback = true

            mAppLovinAd = ad
            mAdListener.onAdLoadSuccess(this@AppLovinInterstitialAd)
        }

        override fun failedToReceiveAd(errorCode: Int) {
            if (hasCallback) {
                return
            }
            hasCallback = true
            mAdListener.onAdLoadFailure(AdError.create(this@AppLovinInterstitialAd, errorCode, errorCode.toString()))
            mAnalyticsAdapter.sendAdError(errorCode.toString())
        }
    }

    init {
        initAd()
    }

    /**
     * Listeners are attached once from init, before any load, so they are in place by the time
     * showAd runs.
     */
    override fun initAd() {
        mInterstitialAd.setAdDisplayListener(object : AppLovinAdDisplayListener {
            override fun adDisplayed(ad: AppLovinAd) {
                mAdListener.onAdShow(this@AppLovinInterstitialAd)
            }

            override fun adHidden(ad: AppLovinAd) {
                mAdListener.onAdClosed(this@AppLovinInterstitialAd)
            }
        })

        mInterstitialAd.setAdClickListener(object : AppLovinAdClickListener {
            override fun adClicked(ad: AppLovinAd) {
                mAdListener.onAdClick(this@AppLovinInterstitialAd)
            }
        })

    }

    override fun loadAd() {
        mAdListener.onAdRequest(this)
        AppLovinSdk.getInstance(appContext)
                .adService
                .loadNextAd(AppLovinAdSize.INTERSTITIAL, mAppLovinAdLoadListener)
    }

    override fun isAdLoad(): Boolean {
        // Loaded once the ad service has delivered the ad that showAd renders.
        return mAppLovinAd != null
    }

    override fun showAd() {
        // Copied into a local so the null check and the render use the same value. With no ad
        // loaded, the call does nothing and no event is sent.
        val appLovinAd = mAppLovinAd
        if (appLovinAd != null) {
            mInterstitialAd.showAndRender(appLovinAd)
        }
    }

    /**
     * No AppLovin object is released here; only the destroy notification is sent.
     */
    override fun destroyAd() {
        notifyAdDestroy()
    }
}
