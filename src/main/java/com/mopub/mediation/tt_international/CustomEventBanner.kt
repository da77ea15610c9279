/*
 * Loads one bytedance native express ad and serves its rendered view as a 300x250 banner. load
 * validates the extras and the size, initializes the TT platform through AmberAdSdk's creator map,
 * then requests the ad with this object as listener. onNativeExpressAdLoad attaches an interaction
 * listener to the first ad and renders it. Only a successful render stores the view in mBannerView
 * and signals a load, so getAdView returns null until then. Request and render failures both go
 * through mapErrorCode to mLoadListener.
 */
package com.mopub.mediation.tt_international

import android.app.Activity
import android.content.Context
import android.view.View

import com.dorroto.sdk.amberadsdk.AmberAdSdk
import com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter
import com.dorroto.sdk.amberadsdk.utils.IdUtil
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.mopub.common.LifecycleListener
import com.mopub.mobileads.AdData
import com.mopub.mobileads.BaseAd
import com.mopub.mobileads.MoPubErrorCode

class CustomEventBanner : BaseAd(), TTAdNative.NativeExpressAdListener {
    private var mNativeExpressAd: TTNativeExpressAd? = null
    private var mBannerView: View? = null
    private var mPlacementId: String? = null
    private var mAppId: String? = null

    override fun load(context: Context, adData: AdData) {
        if (!adData.extras.isExtrasValid()) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            return
        }
        // Both sizes are asserted non-null, so a missing value throws NullPointerException instead
        // of failing the load.
        val width = adData.adWidth!!
        val height = adData.adHeight!!
        // Only the 300x250 size is supported
        if (width != 300 || height != 250) {
            // For example, a 320x50 slot is rejected here, and so is 300x251.
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            return
        }

        mAppId = adData.extras.getAppId()
        mPlacementId = adData.extras.getPlacementId()

        // When no creator is registered under the TT key, the safe call skips initialization and
        // the request still goes ahead.
        AmberAdSdk.getInstance().adPlatformCreators[AdPlatformNameGetter.TT]?.init(context, mAppId, null)

        // The express view size is the validated 300x250. The "adm" extra is cast to String?, so a
        // missing key passes null, while a value of another type throws ClassCastException.
        val adSlot = AdSlot.Builder()
                .setCodeId(mPlacementId)
                .setExpressViewAcceptedSize(width.toFloat(), height.toFloat())
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setUserID(IdUtil.getDeviceId(context.applicationContext))
                .withBid(adData.extras["adm"] as String?)
                .build()
        // The result arrives later, in onNativeExpressAdLoad or onError.
        TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(adSlot, this)
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        // Null entries are dropped first, so a null list, an empty list or an all-null list fails
        // with mapErrorCode(-1).
        val ttNativeExpressAds = ads?.filterNotNull()
        if (ttNativeExpressAds.isNullOrEmpty()) {
            mLoadListener.onAdLoadFailed(mapErrorCode(-1))
            return
        }

        // Only the first ad is used; the slot asks for a count of 1.
        val ad = ttNativeExpressAds[0]
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
                // Unlike the Admixer adapters, these calls use no safe call on
                // mInteractionListener.
                mInteractionListener.onAdClicked()
            }

            override fun onAdShow(view: View, type: Int) {
                mInteractionListener.onAdImpression()
            }

            override fun onRenderFail(view: View, s: String?, code: Int) {
                // Render failure counts as a load failure, because onAdLoaded fires only after a
                // successful render.
                mLoadListener.onAdLoadFailed(mapErrorCode(code))
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                // The view is stored before onAdLoaded, so it is already available to getAdView
                // when the caller reacts to the load.
                mBannerView = view
                mLoadListener.onAdLoaded()
            }
        })
        ad.render()
        // Kept so that onInvalidate can destroy the ad; set only after a non-empty result.
        mNativeExpressAd = ad
    }

    override fun onError(code: Int, s: String) {
        mLoadListener.onAdLoadFailed(mapErrorCode(code))
    }

    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData): Boolean {
        return false
    }

    override fun onInvalidate() {
        mNativeExpressAd?.destroy()
    }

    override fun getLifecycleListener(): LifecycleListener? {
        return null
    }

    override fun getAdNetworkId(): String {
        // With app id A and placement P this gives "A P"; before load sets them, it gives "null
        // null".
        return "$mAppId $mPlacementId"
    }

    init {
        // Automatic tracking is off; impressions and clicks are reported from onAdShow and
        // onAdClicked.
        setAutomaticImpressionAndClickTracking(false)
    }

    override fun getAdView(): View? {
        return mBannerView
    }
}
