// Stand-in for AdMixer's InterstitialAdView (AdMixer SDK, not served by any registry here): a plain "Ad" dialog; see README.
package net.admixer.sdk;

import android.content.Context;

/**
 * An interstitial: show() opens the "Ad" dialog (onAdExpanded); a tap on its body is a click and
 * Close collapses it (onAdCollapsed). It stays ready from its load until the dialog closes.
 */
public class InterstitialAdView extends AdView {

    /** The stand-in's canned eCPM of an interstitial (USD per thousand impressions). */
    private static final double PRICE = 2.0;

    private boolean mReady;

    public InterstitialAdView(Context context) {
        super(context);
    }

    public boolean isReady() {
        return mReady;
    }

    public boolean show() {
        if (!mReady) {
            return false;
        }
        AdMixerStandIn.showDialog(getContext(), this::click, () -> {
            mReady = false;
            if (getAdListener() != null) {
                getAdListener().onAdCollapsed(this);
            }
        });
        getAdListener().onAdExpanded(this);
        return true;
    }

    public double getPrice() {
        return PRICE;
    }

    @Override
    public void destroy() {
        mReady = false;
        super.destroy();
    }

    @Override
    void onFilled() {
        mReady = true;
    }
}
