// Stand-in for the clean SDK's init callback (com.cloud.cleanjunksdk, not served by any registry here); see README.
package com.cloud.cleanjunksdk.task;

public interface CheckSdkCallback {
    void onSuccess(Clean clean);

    void onError(String msg);
}
