/*
 * Accessibility step of the permission chain: held when SystemUtils finds one of the app's
 * services enabled, otherwise it opens the system accessibility list.
 */
package com.pririvo.cleaner;

import android.content.Intent;
import android.provider.Settings;

import com.pririvo.cleaner.base.PermissionBaseActivity;
import com.pririvo.cleaner.utils.SystemUtils;

/** Opens the accessibility settings under request code 1002. */
public class StepCheckAccessPermission extends StepCheckPermission {

    public StepCheckAccessPermission(PermissionBaseActivity activity) {
        super(activity);
    }

    @Override
    protected boolean isGranted() {
        return SystemUtils.isAccessibilitySettingsOn(mActivity);
    }

    @Override
    protected Intent getSettingsIntent() {
        return new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
    }

    @Override
    protected int getRequestCode() {
        // PermissionCheckHandler reads 1002 as the accessibility check.
        return 1002;
    }
}
