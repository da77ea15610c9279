// Stand-in for the clean SDK's similar-picture scan callback (com.cloud.cleanjunksdk, not served by any registry here); see README.
package com.cloud.cleanjunksdk.task;

import com.cloud.cleanjunksdk.similar.PicSimilarInfo;

public interface SimilarScanCallBack {
    void onSmilarEmitOne(PicSimilarInfo picSimilarInfo);

    void onSmilarleError(int error);

    void onSmilarScanFinish();
}
