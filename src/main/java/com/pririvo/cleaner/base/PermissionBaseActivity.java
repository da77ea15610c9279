package com.pririvo.cleaner.base;

import android.content.Intent;
import android.util.SparseArray;

import com.pririvo.mvp.ui.activity.BaseActivity;

/** A screen that sends the user to system settings and runs a listener when a trip comes back. */
public class PermissionBaseActivity extends BaseActivity {

    /** Result listeners by request code, one trip each. */
    private final SparseArray<Runnable> mResultListeners = new SparseArray<>();

    /** Runs listener once, when the result for requestCode comes back. */
    public void addResultListener(int requestCode, Runnable listener) {
        mResultListeners.put(requestCode, listener);
    }

    /** Drops the listeners of earlier step chains. */
    public void removeResultListers() {
        mResultListeners.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Runnable listener = mResultListeners.get(requestCode);
        if (listener != null) {
            mResultListeners.remove(requestCode);
            listener.run();
        }
    }
}
