package com.pririvo.mvp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text of loading dots that grows from none to three and starts again while running. */
public class LoadPointTextView extends TextView {
    private static final long STEP_TIME = 400;
    private int mPoints;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            mPoints = (mPoints + 1) % 4;
            setText("...".substring(0, mPoints));
            postDelayed(this, STEP_TIME);
        }
    };

    public LoadPointTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoadingAnim() {
        removeCallbacks(mStep);
        post(mStep);
    }

    /** Stops the dots; calling it again does nothing. */
    public void stopLoadingAnim() {
        removeCallbacks(mStep);
    }
}
