package com.ixvoro.filemaster.misc;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the status bar on KitKat: the bar is made translucent and a coloured view of its height
 * is laid over the top of the window.
 */
public class SystemBarTintManager {
    private final View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Resources res = activity.getResources();
        int heightId = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = heightId > 0 ? res.getDimensionPixelSize(heightId) : 0;
        mStatusBarTintView = new View(activity);
        mStatusBarTintView.setVisibility(View.GONE);
        ((ViewGroup) window.getDecorView()).addView(mStatusBarTintView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    public void setTintColor(int color) {
        mStatusBarTintView.setBackgroundColor(color);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
