// Stand-in for MoPub's ad lifecycle listeners (MoPub SDK, not served by any registry here); see README.
package com.mopub.mobileads;

public interface AdLifecycleListener {

    interface LoadListener {
        void onAdLoaded();

        void onAdLoadFailed(MoPubErrorCode errorCode);
    }

    interface InteractionListener {
        void onAdClicked();

        void onAdShown();

        void onAdImpression();

        void onAdDismissed();
    }
}
