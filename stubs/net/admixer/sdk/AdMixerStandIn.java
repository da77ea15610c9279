// Helper of the AdMixer stand-in (AdMixer SDK, not served by any registry here): the posting, the "Ad" view and the "Ad" dialog its ads share; see README.
package net.admixer.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

final class AdMixerStandIn {

    private AdMixerStandIn() {
    }

    /** Network answers arrive later on the main thread. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The plain view of a banner or native ad: the word "Ad"; a tap is a click. */
    static View adView(Context context, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** The plain full-screen ad: a dialog titled "Ad"; a tap on its body is a click, Close closes. */
    static void showDialog(Context context, Runnable onClick, Runnable onClose) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("Ad").setMessage("Ad")
                .setPositiveButton("Close", null).create();
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        dialog.findViewById(android.R.id.message).setOnClickListener(v -> onClick.run());
    }
}
