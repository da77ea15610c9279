/*
 * Adapts an Admixer BannerAdView to MoPub's BaseAd contract. load checks for an Activity and a
 * placement id, builds a banner sized to the slot and forwards Admixer listener callbacks to
 * mLoadListener and mInteractionListener. getAdView then returns that banner from mBanner, and
 * onInvalidate destroys it.
 */
package com.mopub.mediation.admixer

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View

import com.dorroto.sdk.amberadsdk.AmberAdSdk
import com.mopub.common.LifecycleListener
import com.mopub.mobileads.AdData
import com.mopub.mobileads.BaseAd
import com.mopub.mobileads.MoPubErrorCode

import net.admixer.sdk.AdListener
import net.admixer.sdk.AdView
import net.admixer.sdk.BannerAdView
import net.admixer.sdk.ResultCode

class CustomEventBanner : BaseAd() {
    private var mPlacementId: String? = null
    private var mBanner: BannerAdView? = null

    override fun load(context: Context, adData: AdData) {
        // An Activity context is required; any other context fails at once with a configuration
        // error.
        if (context !is Activity) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            return
        }

        mPlacementId = adData.extras.getPlacementId()
        if (TextUtils.isEmpty(mPlacementId)) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            return
        }
        val banner = BannerAdView(context)
        banner.placementID = mPlacementId
        banner.setShouldServePSAs(AmberAdSdk.getInstance().isTestAd)
        // Both sizes are asserted non-null, so a missing width or height throws
        // NullPointerException instead of reporting a load failure.
        val adWidth = adData.adWidth!!
        val adHeight = adData.adHeight!!
        // Medium rectangle when the slot is large enough, standard banner otherwise
        if (adWidth >= 300 && adHeight >= 250) {
            banner.setAdSize(300, 250)
        } else {
            // A 320x100 slot fails the height check and gets 320x50; a 320x250 slot gets 300x250.
            banner.setAdSize(320, 50)
        }
        banner.autoRefreshInterval = 0

        banner.adListener = object : AdListener {
            override fun onAdLoaded(adView: AdView) {
                mLoadListener.onAdLoaded()
            }

            override fun onAdRequestFailed(adView: AdView, resultCode: ResultCode) {
                // Every request failure is reported as ADAPTER_CONFIGURATION_ERROR, whatever
                // resultCode says.
                mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            }

            override fun onAdExpanded(p0: AdView?) {
            }

            override fun onAdCollapsed(p0: AdView?) {
            }

            override fun onAdClicked(adView: AdView) {
                // Clicks arriving while no interaction listener is set are dropped by the safe
                // call.
                mInteractionListener?.onAdClicked()
            }

            override fun onAdClicked(p0: AdView?, p1: String?) {
            }
        }
        banner.loadAd()
        // Stored only after loadAd is issued, so getAdView returns null when load returned early.
        mBanner = banner
    }

    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData): Boolean {
        return false
    }

    override fun onInvalidate() {
        // Does nothing if load failed before creating a banner.
        mBanner?.destroy()
    }

    override fun getAdView(): View? {
        return mBanner
    }

    override fun getLifecycleListener(): LifecycleListener? {
        return null
    }

    override fun getAdNetworkId(): String {
        // Empty string when load never set a placement id.
        return mPlacementId ?: ""
    }

    init {
        // Automatic tracking is off, so clicks reach MoPub only through the onAdClicked forwarding
        // above.
        setAutomaticImpressionAndClickTracking(false)
    }
}
