// Stand-in for the clean SDK's big-file scan callback (com.cloud.cleanjunksdk, not served by any registry here); see README.
package com.cloud.cleanjunksdk.task;

import com.cloud.cleanjunksdk.bigfile.BigFile;

public interface BigFileScanCallBack {
    void onBigFileEmitOne(BigFile bigFile);

    void onBigFileScanFinish();

    void onBigFileError(int error);
}
