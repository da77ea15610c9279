/*
 * Usage-access step of the permission chain: held when AppOpsManager reports the usage-stats op
 * allowed for this app.
 */
package com.pririvo.cleaner;

import android.content.Intent;
import android.provider.Settings;

import com.pririvo.cleaner.base.PermissionBaseActivity;
import com.pririvo.cleaner.utils.SystemUtils;

/** Opens the usage access settings under request code 1003. */
public class StepCheckUsagePermission extends StepCheckPermission {

    public StepCheckUsagePermission(PermissionBaseActivity activity) {
        super(activity);
    }

    @Override
    protected boolean isGranted() {
        return SystemUtils.isUsagePermissionSet(mActivity);
    }

    @Override
    protected Intent getSettingsIntent() {
        return new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
    }

    @Override
    protected int getRequestCode() {
        // Distinct from 1001 and 1002, so PermissionBaseActivity keeps this step's listener apart
        // from the others.
        return 1003;
    }
}
