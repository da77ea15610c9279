package com.pririvo.cleaner.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

/** Reads from the system which special permissions the app holds. */
public class SystemUtils {

    /** Accessibility and draw-over-apps, the pair the accessibility row asks for. */
    public static boolean isAllPermissionGranted(Context context) {
        return isAccessibilitySettingsOn(context) && isOverlayOn(context);
    }

    /** An accessibility service of this app is enabled. */
    public static boolean isAccessibilitySettingsOn(Context context) {
        return listsApp(context, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
    }

    public static boolean isOverlayOn(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Usage access is allowed for this app. */
    public static boolean isUsagePermissionSet(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** A notification listener of this app is enabled. */
    public static boolean isNotificationServiceEnabled(Context context) {
        return listsApp(context, "enabled_notification_listeners");
    }

    /** The secure setting, a ':'-separated list of "package/class" components, holds one of this app. */
    private static boolean listsApp(Context context, String setting) {
        String components = Settings.Secure.getString(context.getContentResolver(), setting);
        return components != null && (":" + components).contains(":" + context.getPackageName() + "/");
    }
}
