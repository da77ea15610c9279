/*
 * Runs a unit's chain through AmberAdManager, but builds an InterstitialAdConfig only for entries
 * of ad type 3. The loaded adapter itself goes to the app. Each manager event is passed to the app
 * listener callback of the same meaning.
 */
package com.dorroto.sdk.amberadsdk.manager;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.data.AdData;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;

/**
 * Loads an interstitial for one unit (its interstitial entries, ad type 3) and hands the
 * adapter itself to the listener.
 */
public class AmberInterstitialManager extends AmberAdManager<AmberInterstitialAd> {

    private final AmberInterstitialAdListener mListener;

    public AmberInterstitialManager(Context context, String amberAppId, String amberPlacementId,
                                    AmberInterstitialAdListener listener) {
        super(context, amberAppId, amberPlacementId);
        mListener = listener;
    }

    /** If an ad has loaded but is not handed out yet, hands it out now, through onAdLoaded. */
    public void returnAdImmediately() {
        // Nothing happens if an ad was already handed out, the manager was destroyed, or nothing
        // has loaded yet. Otherwise the highest-eCPM ad loaded so far goes out, and the others
        // loaded are destroyed. Entries that load after this are destroyed as they answer.
        returnBestNow();
    }

    @Override
    BaseAdConfig createConfig(AdData adData, EntryListener listener) {
        // A null config makes load count the entry as failed. The pending count still drops, so
        // the chain still completes.
        if (adData.getAdType() != 3) {
            return null;
        }
        return new InterstitialAdConfig(adData.getPlatform(), mAmberAppId, mAmberPlacementId,
                adData.getAppId(), adData.getPlacementId(), listener);
    }

    @Override
    AmberInterstitialAd wrap(AbstractAd ad, EntryListener listener) {
        // The adapter built for an interstitial config is cast directly, so it must implement
        // AmberInterstitialAd.
        return (AmberInterstitialAd) ad;
    }

    @Override
    void onRequest(AmberInterstitialAd ad) {
        mListener.onAdRequest(ad);
    }

    @Override
    void onLoaded(AmberInterstitialAd ad) {
        mListener.onAdLoaded(ad);
    }

    @Override
    void onFailed(String error) {
        // The error is the last failed entry's message, or the no-config message when the unit has
        // no entries.
        mListener.onError(error);
    }

    @Override
    void onImpression(AmberInterstitialAd ad) {
        mListener.onLoggingImpression(ad);
    }

    @Override
    void onClick(AmberInterstitialAd ad) {
        mListener.onAdClicked(ad);
    }

    @Override
    void onClose(AmberInterstitialAd ad) {
        mListener.onAdClose(ad);
    }
}
