/*
 * Adapts an Admixer InterstitialAdView to MoPub's BaseAd contract. load checks for an Activity and
 * a placement id, builds the interstitial and maps its listener: load success and failure go to
 * mLoadListener, while collapse and click go to mInteractionListener. show must follow load: it
 * displays the stored interstitial when ready, and otherwise closes the show cycle at once.
 * onInvalidate destroys the interstitial.
 */
package com.mopub.mediation.admixer

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.dorroto.sdk.amberadsdk.AmberAdSdk
import com.mopub.common.LifecycleListener
import com.mopub.mobileads.AdData
import com.mopub.mobileads.BaseAd
import com.mopub.mobileads.MoPubErrorCode

import net.admixer.sdk.AdListener
import net.admixer.sdk.AdView
import net.admixer.sdk.InterstitialAdView
import net.admixer.sdk.ResultCode

class CustomEventInterstitial : BaseAd() {
    private var mPlacementId: String? = null
    private var mInterstitial: InterstitialAdView? = null


    override fun load(context: Context, adData: AdData) {
        // An Activity context is required; any other context fails with a configuration error
        // before a placement id is read.
        if (context !is Activity) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            return
        }

        mPlacementId = adData.extras.getPlacementId()
        if (TextUtils.isEmpty(mPlacementId)) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            return
        }
        val interstitial = InterstitialAdView(context)
        interstitial.placementID = mPlacementId
        interstitial.setShouldServePSAs(AmberAdSdk.getInstance().isTestAd)
        interstitial.adListener = object : AdListener {
            override fun onAdLoaded(adView: AdView) {
                mLoadListener.onAdLoaded()
            }

            override fun onAdRequestFailed(adView: AdView, resultCode: ResultCode) {
                // Every request failure maps to ADAPTER_CONFIGURATION_ERROR, whatever resultCode
                // says.
                mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            }

            override fun onAdExpanded(p0: AdView?) {
            }

            override fun onAdCollapsed(adView: AdView) {
                // Collapsing the interstitial is reported as its dismissal.
                mInteractionListener?.onAdDismissed()
            }

            override fun onAdClicked(adView: AdView) {
                mInteractionListener?.onAdClicked()
            }

            override fun onAdClicked(p0: AdView?, p1: String?) {
            }
        }
        interstitial.loadAd()
        // Stored after loadAd is issued; a show call before this point finds null and takes the
        // fallback branch.
        mInterstitial = interstitial
    }

    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData): Boolean {
        return false
    }

    override fun show() {
        val interstitial = mInterstitial
        // Both a missing interstitial and one that is not yet ready lead to the fallback.
        if (interstitial != null && interstitial.isReady) {
            mInterstitial?.show()
            mInteractionListener?.onAdShown()
        } else {
            // The fallback reports shown and then dismissed, so the listener still sees a complete
            // show cycle although nothing was displayed.
            mInteractionListener?.onAdShown()
            mInteractionListener?.onAdDismissed()
        }
    }

    override fun onInvalidate() {
        mInterstitial?.destroy()
    }

    override fun getLifecycleListener(): LifecycleListener? {
        return null
    }

    override fun getAdNetworkId(): String {
        // Empty string when load never set a placement id.
        return mPlacementId ?: ""
    }

    init {
        // Automatic tracking is off; clicks and dismissals are forwarded by hand from the listener
        // in load.
        setAutomaticImpressionAndClickTracking(false)
    }
}
