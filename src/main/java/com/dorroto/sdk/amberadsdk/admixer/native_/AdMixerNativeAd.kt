/*
 * Requests an AdMixer native ad, copies its text and image URLs into a NativeAdBean and the base
 * class's fields, and draws it through DefaultViewRender. The first response is stored and
 * reported once as a success, with its price passed to the owning AdMixerController. Later
 * responses count as refreshes: when startRefresh is set, they replace the stored response and are
 * redrawn into the view last passed to renderAdView. prepare binds clicks, registers AdMixer
 * tracking for the stored response and, when startRefresh is set, starts the refresh timer again.
 */
package com.dorroto.sdk.amberadsdk.admixer.native_

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener
import com.dorroto.sdk.amberadsdk.admixer.AdMixerController
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAdImpl
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder
import com.dorroto.sdk.amberadsdk.natived.helper.DefaultViewRender
import com.dorroto.sdk.amberadsdk.natived.helper.INativeAdBean
import com.dorroto.sdk.amberadsdk.natived.helper.NativeAdBean
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog

import java.util.EnumSet

import net.admixer.sdk.NativeAdAsset
import net.admixer.sdk.NativeAdEventListener
import net.admixer.sdk.NativeAdRequest
import net.admixer.sdk.NativeAdRequestListener
import net.admixer.sdk.NativeAdResponse
import net.admixer.sdk.NativeAdSDK
import net.admixer.sdk.ResultCode

class AdMixerNativeAd(context: Context, adConfig: NativeAdConfig) :
        AmberNativeAdImpl(context, adConfig), INativeAdBean {

    /**
     * Built with the application context and placement id during construction; initAd adds assets
     * and the listener.
     */
    private val mAdRequest = NativeAdRequest(getAppContext(), sdkPlacementId)
    /**
     * The config's listener must be an INativeAdListener, or this cast throws while the object is
     * constructed.
     */
    private val mViewRender: DefaultViewRender = DefaultViewRender(
            adConfig.viewBinder, adConfig.listener as INativeAdListener<*>)
    /**
     * Null until the first load; once set, each later load is handled as a refresh.
     */
    private var mNativeAdResponse: NativeAdResponse? = null
    private var mNativeAdBean: NativeAdBean? = null
    /**
     * The view last passed to renderAdView, which a refresh redraws.
     */
    private var mAdView: View? = null

    init {
        initAd()
    }

    override fun initAd() {
        with(mAdRequest) {
            // Fifteen asset types are required, although only the main image, icon, title,
            // description and call to action are copied out below.
            setRequiredAssets(EnumSet.of(
                    NativeAdAsset.IMAGE_MAIN,
                    NativeAdAsset.IMAGE_ICON,
                    NativeAdAsset.TITLE,
                    NativeAdAsset.DESCRIPTION,
                    NativeAdAsset.CTA,
                    NativeAdAsset.SPONSORED,
                    NativeAdAsset.RATING,
                    NativeAdAsset.LIKES,
                    NativeAdAsset.DOWNLOADS,
                    NativeAdAsset.PRICE,
                    NativeAdAsset.SALEPRICE,
                    NativeAdAsset.PHONE,
                    NativeAdAsset.ADDRESS,
                    NativeAdAsset.DESC2,
                    NativeAdAsset.DISPLAYURL))
            shouldLoadIcon(true)
            setListener(object : NativeAdRequestListener {
                override fun onAdLoaded(nativeAdResponse: NativeAdResponse) {
                    // onRefresh is cleared on every result, whether success or failure.
                    onRefresh = false
                    mNativeAdBean = NativeAdBean(nativeAdResponse.imageUrl,
                            nativeAdResponse.iconUrl, nativeAdResponse.title,
                            nativeAdResponse.description, nativeAdResponse.callToAction)
                    // The bean and base fields take the new assets on every load, even a refresh
                    // whose response is not kept because startRefresh is false.
                    transformSource(mNativeAdBean)
                    // A stored response marks this load as a refresh; success is not reported
                    // again.
                    if (mNativeAdResponse != null) {
                        // refresh request
                        if (startRefresh) {
                            mNativeAdResponse = nativeAdResponse
                            // The view is redrawn before prepare, so tracking is registered on a
                            // view that already shows the new assets.
                            renderAdView(mAdView)
                            prepare(mAdView)
                            AmberAdLog.i("AdMixer:onRefresh")
                        }
                    } else {
                        mNativeAdResponse = nativeAdResponse
                        // Reports success only once, after the price is recorded.
                        if (!hasCallback) {
                            hasCallback = true
                            onBiddingSuccess()
                            mAdListener.onAdLoadSuccess(this@AdMixerNativeAd)
                        }
                    }
                }

                override fun onAdFailed(resultCode: ResultCode?) {
                    onRefresh = false
                    // After the first callback, a failure, including a failed refresh, only clears
                    // onRefresh.
                    if (hasCallback) return
                    hasCallback = true
                    val errorCode = resultCode?.name ?: ""
                    mAdListener.onAdLoadFailure(AdError.create(this@AdMixerNativeAd, errorCode))
                    mAnalyticsAdapter.sendAdError(errorCode)
                }
            })
        }
    }

    override fun loadAd() {
        mAdListener.onAdRequest(this)
        mAdRequest.loadAd()
    }

    override fun createAdView(viewParent: ViewGroup?): View? {
        AmberAdLog.v("AdMixer:createAdView")
        return mViewRender.createAdView(getAppContext(), viewParent)
    }

    override fun renderAdView(adView: View?): AmberNativeViewHolder {
        AmberAdLog.v("AdMixer:renderAdView")
        mAdView = adView
        return mViewRender.renderAdView(adView, this)
    }

    /**
     * No separate click views are passed.
     */
    override fun prepare(adView: View?) {
        prepare(adView, null)
    }

    override fun prepare(adView: View?, clickViews: MutableList<View>?) {
        AmberAdLog.v("AdMixer:prepare")
        mViewRender.prepare(adView, clickViews, this)

        // Tracking is registered for whichever response is stored when prepare runs.
        NativeAdSDK.registerTracking(mNativeAdResponse, adView, clickViews, object : NativeAdEventListener {
            override fun onAdWasClicked() {
                mAdListener.onAdClick(this@AdMixerNativeAd)
            }

            override fun onAdWillLeaveApplication() {
            }

            override fun onAdWasClicked(s: String, s1: String) {
            }

        })

        // Each prepare, including the one after a refresh, calls startRefresh(refreshInterval)
        // again when the startRefresh flag is set.
        if (startRefresh) {
            startRefresh(refreshInterval)
        }
    }

    /**
     * A null binder is ignored, and the renderer keeps its current one.
     */
    override fun setViewBinder(amberViewBinder: AmberViewBinder?) {
        if (amberViewBinder != null) {
            mViewRender.setViewBinder(amberViewBinder)
        }
    }

    /**
     * Only notifies the base class; the request and the stored response are left as they are.
     */
    override fun destroyAd() {
        notifyAdDestroy()
    }

    override fun getNativeAdBean(): NativeAdBean? {
        return mNativeAdBean
    }

    /**
     * A null bean leaves the base fields unchanged.
     */
    private fun transformSource(nativeAd: NativeAdBean?) {
        nativeAd?.let {
            title = nativeAd.title
            description = nativeAd.desc
            mainImageUrl = nativeAd.mainImageUrl
            iconImageUrl = nativeAd.iconImageUrl
            callToAction = nativeAd.callToAction
        }
    }

    /**
     * The price is read from the request object and stored on this ad and on the controller, whose
     * bidding listener is notified if one is set.
     */
    private fun onBiddingSuccess() {
        setEcpm(mAdRequest.price)

        val adController = mOwnerAdController as AdMixerController
        adController.setEcpm(mAdRequest.price)
        val biddingListener = adController.getOnBiddingListener()
        biddingListener?.onSuccess(adController)
    }
}
