/*
 * Wraps an AppLovin ad view in a FrameLayout and reports its first load result, its clicks and its
 * destruction to the banner listener. Construction sizes the view and registers its listeners
 * through initAd. loadAd then asks the view for its next ad, and on success the wrapper is exposed
 * as adView.
 */
package com.dorroto.sdk.amberadsdk.applovin.banner

import android.content.Context
import android.widget.FrameLayout

import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl
import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdkUtils

/**
 * desc : AppLovin BannerAd
 */

class AppLovinBannerAd(context: Context, adConfig: BannerAdConfig) :
        AmberBannerAdImpl(context, adConfig) {
    /**
     * The wrapper, not mBanner itself, is what becomes adView on success.
     */
    private val mWrapperView = FrameLayout(appContext)
    // banner size 1003 is the 300x250 medium rectangle
    private val mBanner =
            AppLovinAdView(if (bannerSize == 1003) AppLovinAdSize.MREC else AppLovinAdSize.BANNER, appContext)

    /**
     * Property initializers above run before this block, so mWrapperView and mBanner already exist
     * when initAd uses them; moving this block above them would break that.
     */
    init {
        initAd()
    }

    override fun initAd() {

        // The height in dp is the MREC's own height for size 1003 and 50 otherwise, then converted
        // to pixels; the width wraps the content.
        val height = if (bannerSize == 1003) AppLovinAdSize.MREC.height else 50
        mBanner.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                AppLovinSdkUtils.dpToPx(appContext, height)
        )

        mWrapperView.addView(mBanner)

        mBanner.setAdLoadListener(object : AppLovinAdLoadListener {
            override fun adReceived(adResponse: AppLovinAd) {
                // hasCallback lets only the first load result through; any later receive or
                // failure from the same view is ignored.
                if (hasCallback) {
                    return
                }
                hasCallback = true
                adView = mWrapperView
                mAdListener.onAdLoadSuccess(this@AppLovinBannerAd)
            }

            override fun failedToReceiveAd(errorCode: Int) {
                if (hasCallback) {
                    return
                }
                hasCallback = true
                mAdListener.onAdLoadFailure(AdError.create(this@AppLovinBannerAd, errorCode, errorCode.toString()))
                mAnalyticsAdapter.sendAdError(errorCode.toString())
            }
        })

        mBanner.setAdClickListener(object : AppLovinAdClickListener {
            override fun adClicked(ad: AppLovinAd) {
                mAdListener.onAdClick(this@AppLovinBannerAd)
            }
        })
    }

    /**
     * onAdRequest is sent before the request starts, so it always comes ahead of the success or
     * failure callback.
     */
    override fun loadAd() {
        mAdListener.onAdRequest(this)
        mBanner.loadNextAd()
    }

    /**
     * The AppLovin view is destroyed before the destroy notification goes out.
     */
    override fun destroyAd() {
        mBanner.destroy()
        notifyAdDestroy()
    }
}
