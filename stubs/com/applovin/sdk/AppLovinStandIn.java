// Helper of the AppLovin stand-in (AppLovin SDK, not served by any registry here; not AppLovin API): the posting, the MAX load rule, the "Ad" view and the "Ad" dialog its ads share; see README.
package com.applovin.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.applovin.mediation.MaxAdListener;

public final class AppLovinStandIn {

    /** The error code of a load that gets no ad (an empty ad unit id). */
    private static final int NO_FILL = 204;

    private AppLovinStandIn() {
    }

    /** Network answers arrive later on the main thread. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Whether a MAX load fills: not once the ad is destroyed (no listener); an empty ad unit fails
     * with NO_FILL.
     */
    public static boolean maxFills(String adUnitId, MaxAdListener listener) {
        if (listener != null && TextUtils.isEmpty(adUnitId)) {
            listener.onAdLoadFailed("", NO_FILL);
            return false;
        }
        return listener != null;
    }

    /** The plain view of a banner: the word "Ad"; a tap is a click. */
    public static View adView(Context context, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** The plain full-screen ad: a dialog titled "Ad"; a tap on its body is a click, Close closes. */
    public static void showDialog(Context context, Runnable onClick, Runnable onClose) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("Ad").setMessage("Ad")
                .setPositiveButton("Close", null).create();
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        dialog.findViewById(android.R.id.message).setOnClickListener(v -> onClick.run());
    }
}
