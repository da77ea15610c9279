package com.dorroto.sdk.amberadsdk.admixer;

import android.app.Activity;
import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.admixer.banner.AdMixerBannerAd;
import com.dorroto.sdk.amberadsdk.admixer.interstitial.AdMixerInterstitialAd;
import com.dorroto.sdk.amberadsdk.admixer.native_.AdMixerNativeAd;
import com.dorroto.sdk.amberadsdk.excetion.AdException;

/**
 * Builds the AdMixer ad of the config's type (1 native, 2 banner, 3 interstitial) and starts its
 * load. AdMixer bids: a loaded ad sets its price as this controller's eCPM and tells the bidding
 * listener. Banner and interstitial views are built on an Activity, so other contexts fail them.
 */
public class AdMixerController extends BaseAdController {

    public AdMixerController(Context context, BaseAdConfig adConfig) throws AdException {
        super(context, adConfig);
    }

    @Override
    public void loadAd() {
        if ((mAdTypeId == 2 || mAdTypeId == 3) && !(mOriginContext instanceof Activity)) {
            mAdConfig.getListener().onAdLoadFailure(AdError.create(this, "Activity context is null"));
            return;
        }
        AbstractAd ad;
        switch (mAdTypeId) {
            case 1:
                ad = new AdMixerNativeAd(mOriginContext, (NativeAdConfig) mAdConfig);
                break;
            case 2:
                ad = new AdMixerBannerAd(mOriginContext, (BannerAdConfig) mAdConfig);
                break;
            case 3:
                ad = new AdMixerInterstitialAd(mOriginContext, (InterstitialAdConfig) mAdConfig);
                break;
            default:
                mAdConfig.getListener().onAdLoadFailure(
                        AdError.create(this, "Don't support AdTypeId:" + mAdTypeId + "."));
                return;
        }
        ad.setUniqueId(getUniqueId());
        ad.loadAd();
    }
}
