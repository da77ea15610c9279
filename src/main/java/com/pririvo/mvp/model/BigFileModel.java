package com.pririvo.mvp.model;

import com.cloud.cleanjunksdk.bigfile.BigFile;

/**
 * One scanned big file and whether the user has checked it.
 */
public class BigFileModel {
    private BigFile bigFile;
    private boolean selected;

    public BigFile getBigFile() {
        return bigFile;
    }

    public void setBigFile(BigFile bigFile) {
        this.bigFile = bigFile;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
