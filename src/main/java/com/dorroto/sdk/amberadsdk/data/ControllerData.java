package com.dorroto.sdk.amberadsdk.data;

import java.util.List;

/**
 * The chain of one ad unit.
 */
public class ControllerData {

    private final List<AdData> mAdList;

    public ControllerData(List<AdData> adList) {
        mAdList = adList;
    }

    public List<AdData> getAdList() {
        return mAdList;
    }
}
