package com.pririvo.preference;

import android.content.Context;

/**
 * Flags kept for the app's one-time events.
 */
public class BasePreference {
    private static final String NAME = "base_preference";
    private static final String KEY_PERMISSION_EVENT_SENT = "permission_event_sent";

    /** True once the storage-permission event was sent (set by setPermissioned). */
    public static boolean hasSentPermissionEvent(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_PERMISSION_EVENT_SENT, false);
    }

    public static void setPermissioned(Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_PERMISSION_EVENT_SENT, true).apply();
    }
}
