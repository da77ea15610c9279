/*
 * Wraps an AdMixer banner view as a banner ad of the SDK's base class. The view is built and set
 * up during construction, and loadAd starts a request. The listener then reports only the first
 * load result. On success the view is handed to the base class, and the price is stored on this ad
 * and on the owning AdMixerController before that controller's bidding listener is told of
 * success.
 */
package com.dorroto.sdk.amberadsdk.admixer.banner

import android.content.Context

import com.dorroto.sdk.amberadsdk.AmberAdSdk
import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.admixer.AdMixerController
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl

import net.admixer.sdk.AdListener
import net.admixer.sdk.AdView
import net.admixer.sdk.BannerAdView
import net.admixer.sdk.ResultCode

class AdMixerBannerAd(context: Context, adConfig: BannerAdConfig) :
        AmberBannerAdImpl(context, adConfig) {

    /**
     * Built from the base class's activity while properties initialize, before the init block runs
     * initAd, so the view already exists when initAd configures it.
     */
    private val mBanner: BannerAdView = BannerAdView(activity)

    init {
        initAd()
    }

    override fun initAd() {
        mBanner.placementID = sdkPlacementId
        // Public service ads are requested only when the SDK runs in test mode.
        mBanner.setShouldServePSAs(AmberAdSdk.getInstance().isTestAd())
        // A bannerSize of 1003 requests 300x250; 1001 and every other value request 320x50, so
        // 1002 also yields 320x50.
        when (bannerSize) {
            1001 -> mBanner.setAdSize(320, 50)
            1003 -> mBanner.setAdSize(300, 250)
            else -> mBanner.setAdSize(320, 50)
        }
        // Zero stops the view from refreshing itself, so a new ad needs another loadAd call.
        mBanner.autoRefreshInterval = 0
        mBanner.setAdListener(object : AdListener {
            override fun onAdLoaded(adView: AdView?) {
                // hasCallback lets only the first load or failure reach mAdListener; later events
                // from the view are dropped.
                if (hasCallback) return
                hasCallback = true
                setAdView(adView)
                onBiddingSuccess()
                mAdListener.onAdLoadSuccess(this@AdMixerBannerAd)
            }

            override fun onAdRequestFailed(adView: AdView?, resultCode: ResultCode?) {
                if (hasCallback) return
                hasCallback = true
                // A null result code becomes an empty error string.
                val errorCode = resultCode?.name ?: ""
                mAdListener.onAdLoadFailure(AdError.create(this@AdMixerBannerAd, errorCode))
                mAnalyticsAdapter.sendAdError(errorCode)
            }

            override fun onAdClicked(adView: AdView?) {
                mAdListener.onAdClick(this@AdMixerBannerAd)
            }

            override fun onAdClicked(adView: AdView?, s: String?) {
            }

            override fun onAdCollapsed(adView: AdView?) {
            }

            override fun onAdExpanded(adView: AdView?) {
            }
        })
    }

    override fun loadAd() {
        mAdListener.onAdRequest(this)
        mBanner.loadAd()
    }

    override fun destroyAd() {
        mBanner?.destroy()
        notifyAdDestroy()
    }

    /**
     * Runs before onAdLoadSuccess, so the price is already stored when listeners hear of the load.
     * The cast throws ClassCastException if the owner controller is not an AdMixerController.
     */
    private fun onBiddingSuccess() {
        setEcpm(mBanner.price)

        val adController = mOwnerAdController as AdMixerController
        adController.setEcpm(mBanner.price)
        val biddingListener = adController.getOnBiddingListener()
        biddingListener?.onSuccess(adController)
    }
}
