package com.pririvo.cleaner;

import android.content.Intent;

import com.pririvo.cleaner.base.PermissionBaseActivity;

/**
 * One step of a permission chain: opens its system settings screen for a result and, when the
 * user comes back, runs the next step. A permission already held skips straight to the next.
 */
public abstract class StepCheckPermission {
    protected final PermissionBaseActivity mActivity;
    private StepCheckPermission mNext;

    protected StepCheckPermission(PermissionBaseActivity activity) {
        mActivity = activity;
    }

    /** Links the step that runs after this one and returns this step, the head of the chain. */
    public StepCheckPermission setNext(StepCheckPermission next) {
        mNext = next;
        return this;
    }

    public void doAction() {
        if (isGranted()) {
            runNext();
            return;
        }
        mActivity.addResultListener(getRequestCode(), this::runNext);
        mActivity.startActivityForResult(getSettingsIntent(), getRequestCode());
    }

    private void runNext() {
        if (mNext != null) {
            mNext.doAction();
        }
    }

    protected abstract boolean isGranted();

    /** The system settings screen where the user grants this permission. */
    protected abstract Intent getSettingsIntent();

    /** The code PermissionActivity.onActivityResult handles for this step. */
    protected abstract int getRequestCode();
}
