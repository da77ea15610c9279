// Helper of the TT/Pangle stand-in (TT/Pangle SDK, not served by any registry here): its TTAdNative and ads, plain and offline; see README.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads are answered later on the main thread: one with a code id gets its ads, one without fails
 * with onError(ERROR_NO_CODE_ID). A full-screen video shows the "Ad" dialog (onAdShow); a tap on
 * its body is a click (onAdVideoBarClick), and Close ends the video and closes it. An express ad
 * renders the word "Ad" at the slot's size (dp); it is shown (onAdShow) when placed in a window, and
 * a tap is a click.
 */
final class TTStandIn implements TTAdNative {

    private static final int ERROR_NO_CODE_ID = 40004;

    private final Context mContext;

    TTStandIn(Context context) {
        mContext = context;
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        answer(adSlot, listener::onError, () -> {
            listener.onFullScreenVideoAdLoad(new FullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        answer(adSlot, listener::onError, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < adSlot.adCount; i++) {
                ads.add(new ExpressAd(adSlot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    private static void answer(AdSlot adSlot, ErrorListener onError, Runnable onLoad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adSlot.codeId)) {
                onError.onError(ERROR_NO_CODE_ID, "code id is empty");
            } else {
                onLoad.run();
            }
        });
    }

    private static final class FullScreenVideoAd implements TTFullScreenVideoAd {

        private FullScreenVideoAdInteractionListener mListener;

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            mListener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("Ad").setMessage("Ad")
                    .setPositiveButton("Close", null).create();
            dialog.setOnDismissListener(d -> {
                mListener.onVideoComplete();
                mListener.onAdClose();
            });
            dialog.show();
            dialog.findViewById(android.R.id.message).setOnClickListener(v -> mListener.onAdVideoBarClick());
            mListener.onAdShow();
        }
    }

    private final class ExpressAd implements TTNativeExpressAd {

        private final AdSlot mSlot;
        private ExpressAdInteractionListener mListener;

        ExpressAd(AdSlot slot) {
            mSlot = slot;
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            mListener = listener;
        }

        /** Answered later on the main thread. */
        @Override
        public void render() {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (mListener == null) {
                    return;
                }
                float density = mContext.getResources().getDisplayMetrics().density;
                TextView view = new TextView(mContext);
                view.setText("Ad");
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        (int) (mSlot.expressWidth * density), (int) (mSlot.expressHeight * density)));
                view.setOnClickListener(v -> {
                    if (mListener != null) {
                        // Type 0: the click opens nothing.
                        mListener.onAdClicked(v, 0);
                    }
                });
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (mListener != null) {
                            mListener.onAdShow(v, 0);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                mListener.onRenderSuccess(view, mSlot.expressWidth, mSlot.expressHeight);
            });
        }

        /** Stops all callbacks. */
        @Override
        public void destroy() {
            mListener = null;
        }
    }
}
