/*
 * Acts as the listener for every ad kind in the tests and logs each callback as a short label in
 * events. It keeps the loaded ad so a test can cast it and drive it. load builds the config for
 * the chosen kind, fetches the platform's creator from the SDK singleton, initialises it and
 * starts loading. The static helpers then flush the main looper and tap the ad's views or dialog.
 */
package com.dorroto.sdk.amberadsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig;
import com.dorroto.sdk.amberadsdk.ad.config.RewardAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IRewardVideoAdListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.pririvo.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Records what an ad reports to its config's listener, and plays the user's part. */
public class RecordingListener implements IRewardVideoAdListener<AbstractAd>,
        INativeAdListener<AbstractAd>, IBannerAdListener<AbstractAd> {

    /**
     * Labels in the order the callbacks arrived; the tests compare the whole list.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * Set by the latest load success; null until then.
     */
    public AbstractAd ad;

    /** Loads as the SDK does, through the platform's creator; answers come on idle(). */
    public BaseAdController load(Context context, int platform, int type, String placement) throws Exception {
        // The type picks the config: 1 is native, with a binder whose title goes to tv_head_line;
        // 2 is banner; 3 is interstitial; any other value is reward.
        BaseAdConfig config = type == 1 ? new NativeAdConfig(platform, "a", "u", "", placement, this,
                new AmberViewBinder.Builder(R.layout.ad_layout_finish_native).titleId(R.id.tv_head_line).build(), 1000)
                : type == 2 ? new BannerAdConfig(platform, "a", "u", "", placement, this, 1003)
                : type == 3 ? new InterstitialAdConfig(platform, "a", "u", "", placement, this)
                : new RewardAdConfig(platform, "a", "u", "", placement, this);
        AdPlatformCreator creator = AmberAdSdk.getInstance().getAdPlatformCreators().get(platform);
        // The creator is initialised before it makes the controller.
        creator.init(context, "a", null);
        BaseAdController controller = creator.createController(context, config);
        controller.loadAd();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the word "Ad" in a banner's view. */
    public static void clickAd(View view) {
        ArrayList<View> found = new ArrayList<>();
        // Text matching here is a case-insensitive substring match, and get(0) throws if nothing
        // matches.
        view.findViewsWithText(found, "Ad", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Taps the body of the shown "Ad" dialog, then its Close button. */
    public static void clickAndCloseDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message view is clicked first, so the click is recorded before the close.
        dialog.findViewById(android.R.id.message).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Flushes the looper so that callbacks posted by the close are recorded.
        idle();
    }

    @Override
    public void onAdRequest(AbstractAd ad) {
        events.add("request");
    }

    @Override
    public void onAdLoadSuccess(AbstractAd ad) {
        this.ad = ad;
        events.add("loaded");
    }

    @Override
    public void onAdLoadFailure(AdError adError) {
        // Only failures carry extra text: the error's message.
        events.add("failed: " + adError.getMessage());
    }

    @Override
    public void onAdClick(AbstractAd ad) {
        events.add("click");
    }

    @Override
    public void onAdShow(AbstractAd ad) {
        events.add("show");
    }

    @Override
    public void onAdClosed(AbstractAd ad) {
        events.add("close");
    }

    @Override
    public void onRewardVideoStarted(AbstractAd ad) {
        events.add("started");
    }

    @Override
    public void onRewardVideoCompleted(AbstractAd ad) {
        events.add("completed");
    }

    @Override
    public void onRewarded(AbstractAd ad) {
        events.add("rewarded");
    }
}
