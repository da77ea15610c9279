/*
 * Polls an attached view on the main looper once per second and reports the first check at which
 * it is shown. Each addView makes its own Watcher, which is both the attach listener and the
 * posted Runnable, so a detach cancels the pending check and a later attach schedules a new one.
 */
package com.dorroto.sdk.amberadsdk.analytics.impression;

import android.content.Context;
import android.os.Handler;
import android.view.View;

/**
 * Calls onImpression once for a view seen shown (attached, it and its parents visible) at a check
 * made every MIN_SHOWN_MILLIS while it is attached.
 */
public class AmberImpressionTracker {

    static final long MIN_SHOWN_MILLIS = 1000;

    private final Handler mHandler;

    public AmberImpressionTracker(Context context) {
        mHandler = new Handler(context.getMainLooper());
    }

    public void addView(View view, AmberImpressionInterface impressionInterface) {
        Watcher watcher = new Watcher(view, impressionInterface);
        view.addOnAttachStateChangeListener(watcher);
        // A view that is already attached gets no attach event, so the first check is scheduled
        // here by hand.
        if (view.isAttachedToWindow()) {
            watcher.onViewAttachedToWindow(view);
        }
    }

    private class Watcher implements View.OnAttachStateChangeListener, Runnable {

        private final View mView;
        private final AmberImpressionInterface mImpressionInterface;

        Watcher(View view, AmberImpressionInterface impressionInterface) {
            mView = view;
            mImpressionInterface = impressionInterface;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            mHandler.postDelayed(this, MIN_SHOWN_MILLIS);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            mHandler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (mView.isShown()) {
                // Unregistering stops later attaches from posting checks and the Runnable is not
                // reposted, so the impression fires once per addView.
                mView.removeOnAttachStateChangeListener(this);
                mImpressionInterface.onImpression();
            } else {
                mHandler.postDelayed(this, MIN_SHOWN_MILLIS);
            }
        }
    }
}
