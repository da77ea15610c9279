/*
 * Wraps an AdMixer interstitial view as an interstitial ad of the SDK's base class. Loading works
 * as for the banner: loadAd starts the request and the listener reports only the first load
 * result, recording the price on success. Readiness and showing are delegated to the view, and the
 * view's collapse event is reported to mAdListener as the ad closing.
 */
package com.dorroto.sdk.amberadsdk.admixer.interstitial

import android.content.Context

import com.dorroto.sdk.amberadsdk.AmberAdSdk
import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.admixer.AdMixerController
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl

import net.admixer.sdk.AdListener
import net.admixer.sdk.AdView
import net.admixer.sdk.InterstitialAdView
import net.admixer.sdk.ResultCode

class AdMixerInterstitialAd(context: Context, adConfig: InterstitialAdConfig) :
        AmberInterstitialAdImpl(context, adConfig) {

    /**
     * Built from the base class's activity during property initialization, so it exists when the
     * init block calls initAd.
     */
    private val mInterstitial: InterstitialAdView = InterstitialAdView(activity)

    init {
        initAd()
    }

    override fun initAd() {
        mInterstitial.placementID = sdkPlacementId
        // Public service ads are requested only in test mode.
        mInterstitial.setShouldServePSAs(AmberAdSdk.getInstance().isTestAd())
        mInterstitial.setAdListener(object : AdListener {
            override fun onAdLoaded(adView: AdView?) {
                // hasCallback makes load success and failure mutually exclusive and one-shot, so
                // repeated SDK callbacks cannot report twice.
                if (hasCallback) return
                hasCallback = true
                onBiddingSuccess()
                mAdListener.onAdLoadSuccess(this@AdMixerInterstitialAd)
            }

            override fun onAdRequestFailed(adView: AdView?, resultCode: ResultCode?) {
                if (hasCallback) return
                hasCallback = true
                // A null result code is sent as an empty error string.
                val errorCode = resultCode?.name ?: ""
                mAdListener.onAdLoadFailure(AdError.create(this@AdMixerInterstitialAd, errorCode))
                mAnalyticsAdapter.sendAdError(errorCode)
            }

            override fun onAdClicked(adView: AdView?) {
                mAdListener.onAdClick(this@AdMixerInterstitialAd)
            }

            override fun onAdClicked(adView: AdView?, s: String?) {
            }

            // Collapse is the only event that reports the ad as closed.
            override fun onAdCollapsed(adView: AdView?) {
                mAdListener.onAdClosed(this@AdMixerInterstitialAd)
            }

            override fun onAdExpanded(adView: AdView?) {
            }
        })
    }

    override fun loadAd() {
        mAdListener.onAdRequest(this)
        mInterstitial.loadAd()
    }

    /**
     * Readiness comes straight from the view; no local loaded flag is kept.
     */
    override fun isAdLoad(): Boolean {
        return mInterstitial.isReady
    }

    override fun showAd() {
        mInterstitial?.show()

        // onAdShow is sent only if the view still reports ready after show has been called.
        if (isAdLoad()) {
            mAdListener.onAdShow(this)
        }
    }

    override fun destroyAd() {
        mInterstitial?.destroy()
        notifyAdDestroy()
    }

    /**
     * Stores the price on this ad and on the controller, then notifies the controller's bidding
     * listener if one is set. The cast throws if the owner is not an AdMixerController.
     */
    private fun onBiddingSuccess() {
        setEcpm(mInterstitial.price)
        val adController = mOwnerAdController as AdMixerController
        adController.setEcpm(mInterstitial.price)
        val biddingListener = adController.getOnBiddingListener()
        biddingListener?.onSuccess(adController)
    }
}
