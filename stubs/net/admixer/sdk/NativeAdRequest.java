// Stand-in for AdMixer's NativeAdRequest (AdMixer SDK, not served by any registry here): plain and offline; see README.
package net.admixer.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.EnumSet;

/**
 * A native request for one placement, loadable again: a non-empty placement fills (answered
 * later on the main thread) with a new text-only ad titled "Ad 1", "Ad 2"...; an empty one fails
 * with INVALID_REQUEST.
 */
public class NativeAdRequest {

    /** The stand-in's canned eCPM of a native ad (USD per thousand impressions). */
    private static final double PRICE = 1.0;

    private final String mPlacement;
    private NativeAdRequestListener mRequestListener;
    private int mFilled;

    public NativeAdRequest(Context context, String placementId) {
        mPlacement = placementId;
    }

    public void setRequiredAssets(EnumSet<NativeAdAsset> assets) {
        // Every ad here has the texts and no images, whatever is asked.
    }

    public void shouldLoadIcon(boolean loadIcon) {
        // No images are served.
    }

    public void setListener(NativeAdRequestListener listener) {
        mRequestListener = listener;
    }

    public void loadAd() {
        AdMixerStandIn.post(() -> {
            if (TextUtils.isEmpty(mPlacement)) {
                mRequestListener.onAdFailed(ResultCode.INVALID_REQUEST);
                return;
            }
            String title = "Ad " + ++mFilled;
            mRequestListener.onAdLoaded(new NativeAdResponse() {
                @Override
                public String getImageUrl() {
                    return null;
                }

                @Override
                public String getIconUrl() {
                    return null;
                }

                @Override
                public String getTitle() {
                    return title;
                }

                @Override
                public String getDescription() {
                    return "An ad";
                }

                @Override
                public String getCallToAction() {
                    return "Open";
                }
            });
        });
    }

    public double getPrice() {
        return PRICE;
    }
}
