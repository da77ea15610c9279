package com.dorroto.sdk.amberadsdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorroto.sdk.amberadsdk.AdPlatformCreator;
import com.dorroto.sdk.amberadsdk.AmberAdSdk;
import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.config.AdConfigManager;
import com.dorroto.sdk.amberadsdk.data.AdData;
import com.dorroto.sdk.amberadsdk.data.ControllerData;
import com.dorroto.sdk.amberadsdk.excetion.AdException;
import com.dorroto.sdk.amberadsdk.track.AdTrackListenerImpl;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.dorroto.sdk.amberadsdk.value.v3.UAC3EventManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs one unit's chain: every entry of the unit (AdConfigManager) loads at once, each through a
 * controller from its platform's creator, with a new config and listener. When every entry has
 * answered, the loaded ad with the highest eCPM is handed out (returnBestNow hands out the best
 * loaded so far at once); the others are destroyed. The chain fails only when no entry loaded.
 * Each ad's request, load, impression and click feed its own AdTrackListenerImpl; impressions
 * also feed UAC3EventManager. Callbacks run on the main thread.
 *
 * @param <W> what the app gets for a loaded ad
 */
abstract class AmberAdManager<W> {

    /** Managers whose chain is still loading, so a caller need not keep them. */
    private static final Set<AmberAdManager<?>> sLoading = new HashSet<>();

    protected final Context mContext;
    protected final String mAmberAppId;
    protected final String mAmberPlacementId;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<EntryListener> mLoaded = new ArrayList<>();
    private int mPending;
    private boolean mDelivered;
    private boolean mDestroyed;
    private String mLastError;

    AmberAdManager(Context context, String amberAppId, String amberPlacementId) {
        mContext = context;
        mAmberAppId = amberAppId;
        mAmberPlacementId = amberPlacementId;
    }

    /** The config for an entry, or null when this manager does not take the entry's ad type. */
    abstract BaseAdConfig createConfig(AdData adData, EntryListener listener);

    abstract W wrap(AbstractAd ad, EntryListener listener);

    void onChainBegin() {
    }

    abstract void onRequest(W ad);

    abstract void onLoaded(W ad);

    abstract void onFailed(String error);

    abstract void onImpression(W ad);

    abstract void onClick(W ad);

    abstract void onClose(W ad);

    public void requestAd() {
        onChainBegin();
        ControllerData controllerData = AdConfigManager.getInstance().getAdMap().get(mAmberPlacementId);
        List<AdData> adList = controllerData == null ? null : controllerData.getAdList();
        if (adList == null || adList.isEmpty()) {
            onMain(() -> onFailed("no ad config for unit " + mAmberPlacementId));
            return;
        }
        sLoading.add(this);
        mPending = adList.size();
        for (int i = 0; i < adList.size(); i++) {
            load(adList.get(i), i + 1);
        }
    }

    private void load(AdData adData, int step) {
        AdPlatformCreator creator = AmberAdSdk.getInstance().getAdPlatformCreators().get(adData.getPlatform());
        EntryListener listener = new EntryListener();
        BaseAdConfig config = creator == null ? null : createConfig(adData, listener);
        if (config == null) {
            onEntryDone(null, "no platform " + adData.getPlatform() + " for ad type " + adData.getAdType());
            return;
        }
        config.setAdStep(step);
        try {
            creator.init(mContext, adData.getAppId(), null);
            BaseAdController controller = creator.createController(mContext, config);
            controller.setEcpm(adData.getEcpm());
            controller.loadAd();
        } catch (AdException e) {
            onEntryDone(null, e.getMessage());
        }
    }

    /** Hands out the best loaded ad now if none was handed out yet. */
    void returnBestNow() {
        if (!mDelivered && !mDestroyed && !mLoaded.isEmpty()) {
            deliverBest();
        }
    }

    /** Stops the chain and destroys the loaded ads not handed out. */
    public void destroy() {
        mDestroyed = true;
        for (EntryListener entry : mLoaded) {
            entry.mAd.destroy();
        }
        mLoaded.clear();
        sLoading.remove(this);
    }

    private void onEntryDone(EntryListener loaded, String error) {
        mPending--;
        if (loaded == null) {
            mLastError = error;
            AmberAdLog.w(mAmberPlacementId + " entry failed: " + error);
        } else if (mDelivered || mDestroyed) {
            loaded.mAd.destroy();
        } else {
            mLoaded.add(loaded);
        }
        if (mPending == 0) {
            sLoading.remove(this);
            if (!mDelivered && !mDestroyed) {
                if (mLoaded.isEmpty()) {
                    onFailed(mLastError);
                } else {
                    deliverBest();
                }
            }
        }
    }

    private void deliverBest() {
        EntryListener best = mLoaded.get(0);
        for (EntryListener entry : mLoaded) {
            if (entry.mAd.getEcpm() > best.mAd.getEcpm()) {
                best = entry;
            }
        }
        for (EntryListener entry : mLoaded) {
            if (entry != best) {
                entry.mAd.destroy();
            }
        }
        mLoaded.clear();
        mDelivered = true;
        onLoaded(best.wrapped());
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /**
     * Listener of one entry's load, so of one ad: takes its first load result and passes the
     * ad's calls on.
     */
    final class EntryListener implements IInterstitialAdListener<AbstractAd>,
            INativeAdListener<AbstractAd>, IBannerAdListener<AbstractAd> {

        private AbstractAd mAd;
        private W mWrapped;
        private AdTrackListenerImpl mTrack;
        private boolean mAnswered;

        /** Takes the entry's ad and its tracking on the first call that names it. */
        private AdTrackListenerImpl track(AbstractAd ad) {
            if (mAd == null) {
                mAd = ad;
                mTrack = new AdTrackListenerImpl(mContext.getApplicationContext(), ad);
            }
            return mTrack;
        }

        private W wrapped() {
            if (mWrapped == null) {
                mWrapped = wrap(mAd, this);
            }
            return mWrapped;
        }

        @Override
        public void onAdRequest(AbstractAd ad) {
            onMain(() -> {
                track(ad).onAdRequest(ad);
                onRequest(wrapped());
            });
        }

        @Override
        public void onAdLoadSuccess(AbstractAd ad) {
            onMain(() -> {
                track(ad).onAdLoadSuccess(ad);
                if (!mAnswered) {
                    mAnswered = true;
                    onEntryDone(this, null);
                }
            });
        }

        @Override
        public void onAdLoadFailure(AdError adError) {
            onMain(() -> {
                if (!mAnswered) {
                    mAnswered = true;
                    onEntryDone(null, adError.getMessage());
                }
            });
        }

        @Override
        public void onAdClick(AbstractAd ad) {
            onMain(() -> {
                track(ad).onAdClick(ad);
                onClick(wrapped());
            });
        }

        /** An impression: bi_ad_impression (once per ad) and the ad's value (UAC3). */
        @Override
        public void onAdShow(AbstractAd ad) {
            onMain(() -> {
                track(ad).onAdImpression(ad);
                UAC3EventManager.getInstance().tryAddAdImpressionInfo(ad);
                onImpression(wrapped());
            });
        }

        @Override
        public void onAdClosed(AbstractAd ad) {
            onMain(() -> {
                track(ad);
                onClose(wrapped());
            });
        }
    }
}
