// Helper of the AppLovin stand-in (AppLovin SDK, not served by any registry here; not AppLovin API): the posting, the "Ad" view and the "Ad" dialog its ads share; see README.
package com.applovin.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public final class AppLovinStandIn {

    /** The error code of a load that gets no ad (an empty ad unit id). */
    public static final int NO_FILL = 204;

    private AppLovinStandIn() {
    }

    /** Network answers arrive later on the main thread. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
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
