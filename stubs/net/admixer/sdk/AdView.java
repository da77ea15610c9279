// Stand-in for AdMixer's AdView (AdMixer SDK, not served by any registry here): plain and offline; see README.
package net.admixer.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

/**
 * A view that loads one ad for its placement: a non-empty placement fills (answered later on the
 * main thread), an empty one fails with INVALID_REQUEST.
 */
public abstract class AdView extends FrameLayout {

    private String mPlacementId;
    private AdListener mAdListener;

    AdView(Context context) {
        super(context);
    }

    public String getPlacementID() {
        return mPlacementId;
    }

    public void setPlacementID(String placementId) {
        mPlacementId = placementId;
    }

    public void setShouldServePSAs(boolean shouldServePSAs) {
        // Every non-empty placement fills here, so public service ads are never needed.
    }

    public AdListener getAdListener() {
        return mAdListener;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd() {
        AdMixerStandIn.post(() -> {
            if (mAdListener == null) {
                return;
            }
            if (TextUtils.isEmpty(mPlacementId)) {
                mAdListener.onAdRequestFailed(this, ResultCode.INVALID_REQUEST);
                return;
            }
            onFilled();
            mAdListener.onAdLoaded(this);
        });
    }

    /** Drops the ad and stops all callbacks. */
    public void destroy() {
        mAdListener = null;
        removeAllViews();
    }

    /** Takes the ad of a filled request. */
    abstract void onFilled();

    void click() {
        if (mAdListener != null) {
            mAdListener.onAdClicked(this);
        }
    }
}
