// Stand-in for AdMixer's NativeAdSDK (AdMixer SDK, not served by any registry here); see README.
package net.admixer.sdk;

import android.view.View;

import java.util.Collections;
import java.util.List;

public class NativeAdSDK {

    /** Taps on the click views (or, when null, on the whole view) of a shown ad are its clicks. */
    public static void registerTracking(NativeAdResponse response, View view, List<View> clickViews,
                                        NativeAdEventListener listener) {
        for (View clickView : clickViews == null ? Collections.singletonList(view) : clickViews) {
            clickView.setOnClickListener(v -> listener.onAdWasClicked());
        }
    }
}
