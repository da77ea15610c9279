/*
 * Wraps an AppLovin MAX banner view so the SDK's banner base class can load, report and destroy
 * it. Construction builds the MaxAdView, places it in a FrameLayout and attaches a listener, and
 * loadAd reports the request before starting the load. The first load result is passed on through
 * the shared hasCallback flag, and only a success makes the wrapper the ad view.
 */
package com.dorroto.sdk.amberadsdk.applovin.max.banner

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils

/**
 * Get AppLovin 'Max' BannerAd
 * @param activity activity context
 * @param adConfig ads config
 */
class AppLovinBannerAd(activity: Activity, adConfig: BannerAdConfig) : AmberBannerAdImpl(activity, adConfig) {
    /**
     * The format follows bannerSize: 1003 selects MREC and any other value selects BANNER. initAd
     * sizes the view with the same test.
     */
    private val mBanner: MaxAdView = MaxAdView(adConfig.sdkPlacementId, if (bannerSize == 1003) MaxAdFormat.MREC else MaxAdFormat.BANNER, activity)
    private val mWrapperView: FrameLayout = FrameLayout(getAppContext())

    /**
     * This block sits after both properties because Kotlin runs initializers and init blocks in
     * textual order, so initAd never touches an unset view.
     */
    init {
        initAd()
    }

    override fun initAd() {
        if (bannerSize == 1003) {
            // 300 by 250 dp is converted to pixels, for example 600 by 500 px at density 2.0.
            // Other sizes get full width and a 50 dp height.
            mBanner.layoutParams = FrameLayout.LayoutParams(AppLovinSdkUtils.dpToPx(getAppContext(), 300), AppLovinSdkUtils.dpToPx(getAppContext(), 250))
        } else {
            mBanner.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(getAppContext(), 50));
        }
        mWrapperView.addView(mBanner)
        mBanner.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                if (hasCallback) {
                    return
                }
                // Only the first load callback is reported
                hasCallback = true
                // The caller receives the FrameLayout wrapper, not the MaxAdView itself.
                setAdView(mWrapperView)
                mAdListener.onAdLoadSuccess(this@AppLovinBannerAd)
            }

            override fun onAdDisplayed(ad: MaxAd) {

            }

            override fun onAdExpanded(ad: MaxAd) {

            }

            override fun onAdHidden(ad: MaxAd) {

            }

            override fun onAdCollapsed(ad: MaxAd) {

            }

            override fun onAdClicked(ad: MaxAd) {
                mAdListener.onAdClick(this@AppLovinBannerAd)
            }

            override fun onAdLoadFailed(adUnitId: String, errorCode: Int) {
                // Only the first load callback is reported
                if (hasCallback) {
                    return
                }
                hasCallback = true
                mAdListener.onAdLoadFailure(AdError.create(this@AppLovinBannerAd, errorCode, errorCode.toString()))
                mAnalyticsAdapter.sendAdError(errorCode.toString())
            }

            override fun onAdDisplayFailed(ad: MaxAd, errorCode: Int) {

            }
        })
    }

    override fun loadAd() {
        mAdListener.onAdRequest(this)
        mBanner.loadAd()
    }

    override fun destroyAd() {
        mBanner.destroy()
        notifyAdDestroy()
    }
}
