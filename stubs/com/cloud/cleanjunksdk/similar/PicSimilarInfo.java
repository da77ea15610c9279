// Stand-in for the clean SDK's group of similar pictures (com.cloud.cleanjunksdk, not served by any registry here); see README.
package com.cloud.cleanjunksdk.similar;

import java.util.List;

public class PicSimilarInfo {
    private final List<PicInfo> mList;

    public PicSimilarInfo(List<PicInfo> list) {
        mList = list;
    }

    public List<PicInfo> getmList() {
        return mList;
    }
}
