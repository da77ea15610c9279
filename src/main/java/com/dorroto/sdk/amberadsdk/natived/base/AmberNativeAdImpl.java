package com.dorroto.sdk.amberadsdk.natived.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

import java.util.List;

/**
 * Base of the native adapters: the ad's texts and image urls, its view (create, render, prepare)
 * and the refresh cycle: when startRefresh is set, each prepare schedules a new load after
 * refreshInterval ms, and the adapter renders the new response into the same view.
 */
public abstract class AmberNativeAdImpl extends AbstractAd implements AmberNativeAd {

    protected INativeAdListener<AmberNativeAdImpl> mAdListener;

    /** True while a refresh load runs. */
    protected boolean onRefresh;
    /** Auto-refresh is on. */
    protected boolean startRefresh;
    /** Millis between refreshes. */
    protected long refreshInterval;

    private String mTitle;
    private String mDescription;
    private String mMainImageUrl;
    private String mIconImageUrl;
    private String mCallToAction;

    private final Handler mRefreshHandler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public AmberNativeAdImpl(Context context, NativeAdConfig adConfig) {
        super(context, adConfig);
        mAdListener = (INativeAdListener<AmberNativeAdImpl>) adConfig.getListener();
        refreshInterval = adConfig.getRefreshInterval();
        startRefresh = refreshInterval > 0;
    }

    public Context getAppContext() {
        return mContext.getApplicationContext();
    }

    public abstract View createAdView(ViewGroup parent);

    public abstract AmberNativeViewHolder renderAdView(View adView);

    public abstract void prepare(View adView);

    public abstract void prepare(View adView, List<View> clickViews);

    public abstract void setViewBinder(AmberViewBinder viewBinder);

    /** Schedules one refresh load; none runs once the ad is destroyed. */
    protected void startRefresh(long interval) {
        mRefreshHandler.removeCallbacksAndMessages(null);
        mRefreshHandler.postDelayed(() -> {
            if (!mDestroyed && !onRefresh) {
                onRefresh = true;
                loadAd();
            }
        }, interval);
    }

    @Override
    protected void notifyAdDestroy() {
        super.notifyAdDestroy();
        mRefreshHandler.removeCallbacksAndMessages(null);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getMainImageUrl() {
        return mMainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        mMainImageUrl = mainImageUrl;
    }

    public String getIconImageUrl() {
        return mIconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        mIconImageUrl = iconImageUrl;
    }

    public String getCallToAction() {
        return mCallToAction;
    }

    public void setCallToAction(String callToAction) {
        mCallToAction = callToAction;
    }
}
