/*
 * Draw-over-apps step of the permission chain; below Android M isOverlayOn is always true, so
 * there this step just passes to the next.
 */
package com.pririvo.cleaner;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.pririvo.cleaner.base.PermissionBaseActivity;
import com.pririvo.cleaner.utils.SystemUtils;

/** Opens the app's draw-over-apps setting under request code 1001. */
public class StepCheckOverlayPermission extends StepCheckPermission {

    public StepCheckOverlayPermission(PermissionBaseActivity activity) {
        super(activity);
    }

    @Override
    protected boolean isGranted() {
        return SystemUtils.isOverlayOn(mActivity);
    }

    @Override
    protected Intent getSettingsIntent() {
        // The package: URI opens this app's own entry rather than the list of all apps.
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + mActivity.getPackageName()));
    }

    @Override
    protected int getRequestCode() {
        return 1001;
    }
}
