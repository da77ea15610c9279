/*
 * Bridges MoPub native mediation to an SDK NativeAdRequest: loadNativeAd reads a placement id from
 * the server extras, asks for a fixed asset set plus the icon, and relays success or failure to
 * the MoPub listener. A loaded response is wrapped in AdMixerNativeAd, which copies five fields
 * into a NativeAdBean and, on the first prepare call, attaches an AmberImpressionTracker that
 * reports impressions to MoPub.
 */
package com.mopub.mediation.admixer

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionInterface
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionTracker
import com.dorroto.sdk.amberadsdk.natived.helper.NativeAdBean
import com.mopub.nativeads.BaseNativeAd
import com.mopub.nativeads.NativeErrorCode
import java.util.EnumSet
import net.admixer.sdk.NativeAdAsset
import net.admixer.sdk.NativeAdRequest
import net.admixer.sdk.NativeAdRequestListener
import net.admixer.sdk.NativeAdResponse
import net.admixer.sdk.ResultCode

class CustomEventNative : com.mopub.nativeads.CustomEventNative() {

    private var mListener: CustomEventNativeListener? = null
    /**
     * Assigned only after loadAd starts, so it stays null when the placement id check fails.
     */
    private var mAdRequest: NativeAdRequest? = null

    override fun loadNativeAd(context: Context, listener: CustomEventNativeListener, localExtras: Map<String, Any?>, serverExtras: Map<String, String>) {
        mListener = listener
        val placementId = getPlacementId(serverExtras)

        // TextUtils.isEmpty treats null and "" alike, so either ends the load with a configuration
        // error before any request is built.
        if (TextUtils.isEmpty(placementId)) {
            listener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR)
            return
        }

        val adRequest = NativeAdRequest(context, placementId)
        // EnumSet.of takes a first element plus a spread array, giving fifteen required assets in
        // one set.
        val requiredAssets = EnumSet.of(NativeAdAsset.IMAGE_MAIN, *arrayOf(NativeAdAsset.IMAGE_ICON, NativeAdAsset.TITLE,
                NativeAdAsset.DESCRIPTION, NativeAdAsset.CTA, NativeAdAsset.SPONSORED, NativeAdAsset.RATING, NativeAdAsset.LIKES,
                NativeAdAsset.DOWNLOADS, NativeAdAsset.PRICE, NativeAdAsset.SALEPRICE, NativeAdAsset.PHONE, NativeAdAsset.ADDRESS,
                NativeAdAsset.DESC2, NativeAdAsset.DISPLAYURL))
        adRequest.setRequiredAssets(requiredAssets)
        adRequest.shouldLoadIcon(true)
        adRequest.setListener(object : NativeAdRequestListener {
            override fun onAdLoaded(nativeAdResponse: NativeAdResponse) {
                // Uses the captured listener parameter, not mListener.
                listener.onNativeAdLoaded(AdMixerNativeAd(nativeAdResponse))
            }

            override fun onAdFailed(resultCode: ResultCode) {
                // Every ResultCode maps to the same MoPub error, so the specific cause is not
                // passed on.
                listener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR)
            }
        })
        adRequest.loadAd()
        mAdRequest = adRequest
    }

    inner class AdMixerNativeAd(val nativeAdResponse: NativeAdResponse) : BaseNativeAd() {
        private var mAmberImpressionTracker: AmberImpressionTracker? = null
        val mNativeAdBean: NativeAdBean

        init {
            mNativeAdBean = NativeAdBean(nativeAdResponse.imageUrl, nativeAdResponse.iconUrl, nativeAdResponse.title,
                    nativeAdResponse.description, nativeAdResponse.callToAction)
        }

        override fun prepare(view: View) {
            // The null check creates the tracker once, so a later prepare with a different view
            // does not register that view.
            if (mAmberImpressionTracker == null) {
                mAmberImpressionTracker = AmberImpressionTracker(view.context)
                // Reports the impression back to MoPub once the tracker sees the view
                mAmberImpressionTracker?.addView(view, object : AmberImpressionInterface {
                    override fun onImpression() {
                        notifyAdImpressed()
                    }
                })
            }
        }

        override fun clear(view: View) {
        }

        override fun destroy() {
        }

        /**
         * Lets code outside the class fire the inherited click notification.
         */
        fun notifyAdClickedCompat() {
            super.notifyAdClicked()
        }
    }
}
