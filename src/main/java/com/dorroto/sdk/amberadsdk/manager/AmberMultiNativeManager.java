/*
 * Runs a unit's chain through AmberAdManager for native and banner entries. The first loaded ad is
 * wrapped in an AmberMultiNativeAd, which renders its view and reports the impression once that
 * view is on screen. Each manager event goes to the matching app listener callback. The listener
 * also learns when a chain begins, with this manager.
 */
package com.dorroto.sdk.amberadsdk.manager;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig;
import com.dorroto.sdk.amberadsdk.data.AdData;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAd;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

/**
 * Loads a native (ad type 1, rendered with the view binder) or banner (ad type 2, of the given
 * banner size) ad for one unit. Its impression is reported once its view has been on screen.
 */
public class AmberMultiNativeManager extends AmberAdManager<AmberMultiNativeAd>
        implements IAmberMultiNativeManager {

    private final AmberViewBinder mViewBinder;
    private final AmberMultiNativeAdListener mListener;
    /**
     * Every banner entry of the unit gets this same size.
     */
    private final int mBannerSize;

    public AmberMultiNativeManager(Context context, String amberAppId, String amberPlacementId,
                                   AmberViewBinder viewBinder, AmberMultiNativeAdListener listener,
                                   int bannerSize) {
        super(context, amberAppId, amberPlacementId);
        mViewBinder = viewBinder;
        mListener = listener;
        mBannerSize = bannerSize;
    }

    @Override
    BaseAdConfig createConfig(AdData adData, EntryListener listener) {
        // Type 1 becomes a native config with the binder and the entry's own refresh interval (0
        // means no refresh). Type 2 becomes a banner config. Any other type returns null, which
        // counts as a failed entry.
        switch (adData.getAdType()) {
            case 1:
                return new NativeAdConfig(adData.getPlatform(), mAmberAppId, mAmberPlacementId,
                        adData.getAppId(), adData.getPlacementId(), listener, mViewBinder, adData.getRefreshInterval());
            case 2:
                return new BannerAdConfig(adData.getPlatform(), mAmberAppId, mAmberPlacementId,
                        adData.getAppId(), adData.getPlacementId(), listener, mBannerSize);
            default:
                return null;
        }
    }

    @Override
    AmberMultiNativeAd wrap(AbstractAd ad, EntryListener listener) {
        // The impression callback goes through the entry listener's onAdShow. That makes tracking,
        // UAC3 and onImpression run on the main thread. The entry listener caches the wrapper, so
        // each ad gets exactly one.
        return new AmberMultiNativeAd(ad, () -> listener.onAdShow(ad));
    }

    @Override
    void onChainBegin() {
        // This runs first in requestAd, before the unit's config is looked up, so it fires even
        // when the chain then fails for lack of config.
        mListener.onMultiNativeAdChainBeginRun(this);
    }

    @Override
    void onRequest(AmberMultiNativeAd ad) {
        mListener.onAdRequest(ad);
    }

    @Override
    void onLoaded(AmberMultiNativeAd ad) {
        mListener.onAdLoaded(ad);
    }

    @Override
    void onFailed(String error) {
        // The message is the last failed entry's, or the no-config message.
        mListener.onAdFailed(error);
    }

    @Override
    void onImpression(AmberMultiNativeAd ad) {
        mListener.onAdImpression(ad);
    }

    @Override
    void onClick(AmberMultiNativeAd ad) {
        mListener.onAdClick(ad);
    }

    @Override
    void onClose(AmberMultiNativeAd ad) {
        mListener.onAdClose(ad);
    }
}
