// Stand-in for AdMixer's BannerAdView (AdMixer SDK, not served by any registry here): shows the word "Ad"; see README.
package net.admixer.sdk;

import android.content.Context;

/** A banner: once filled it shows the word "Ad" at the asked size (dp); a tap is a click. */
public class BannerAdView extends AdView {

    /** The stand-in's canned eCPM of a banner (USD per thousand impressions). */
    private static final double PRICE = 0.5;

    private int mWidth = 320;
    private int mHeight = 50;
    private int mAutoRefreshInterval;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /** Kept only: the stand-in never reloads by itself. */
    public int getAutoRefreshInterval() {
        return mAutoRefreshInterval;
    }

    public void setAutoRefreshInterval(int autoRefreshInterval) {
        mAutoRefreshInterval = autoRefreshInterval;
    }

    public double getPrice() {
        return PRICE;
    }

    @Override
    void onFilled() {
        float density = getResources().getDisplayMetrics().density;
        removeAllViews();
        addView(AdMixerStandIn.adView(getContext(), this::click),
                new LayoutParams((int) (mWidth * density), (int) (mHeight * density)));
    }
}
