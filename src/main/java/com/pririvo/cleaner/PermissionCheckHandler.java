package com.pririvo.cleaner;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pririvo.cleaner.utils.SystemUtils;

/**
 * Re-checks a permission while the user is in Settings: what 1002 = accessibility still off, 1001 =
 * overlay still off. Checks again every 200 ms while it is off; once it is held, brings the
 * permission screen back, which closes the settings screen above it and so delivers its result.
 */
public class PermissionCheckHandler extends Handler {
    private final Activity mActivity;

    public PermissionCheckHandler(Activity activity) {
        super(Looper.getMainLooper());
        mActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean held = msg.what == 1002 ? SystemUtils.isAccessibilitySettingsOn(mActivity)
                : SystemUtils.isOverlayOn(mActivity);
        if (!held) {
            sendEmptyMessageDelayed(msg.what, 200);
            return;
        }
        mActivity.startActivity(new Intent(mActivity, mActivity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
