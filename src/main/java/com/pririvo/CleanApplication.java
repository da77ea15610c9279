package com.pririvo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * The cleaner module's application: the app-wide context, the main-screen class and the count of
 * started activities (0 means the app is in the background).
 */
public class CleanApplication extends Application {

    /** The app's main screen; the application subclass sets it. */
    public static Class<?> mMainClass;

    private static CleanApplication sInstance;
    private static boolean sAliveStatus;

    private int mActivityCount;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static CleanApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    public int getActivityCount() {
        return mActivityCount;
    }

    /** Whether the process was already alive when the app was last opened. */
    public static boolean isAliveStatus() {
        return sAliveStatus;
    }

    public static void setAliveStatus(boolean aliveStatus) {
        sAliveStatus = aliveStatus;
    }
}
