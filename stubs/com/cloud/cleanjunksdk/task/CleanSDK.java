// Stand-in for the clean SDK's entry point (com.cloud.cleanjunksdk, not served by any registry here): offline; see README.
package com.cloud.cleanjunksdk.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CleanSDK {
    // Hands a new scan client to the callback on the main thread; this stand-in never fails.
    public static void init(Context context, final CheckSdkCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new Clean()));
    }
}
