// Stand-in for the clean SDK's picture record (com.cloud.cleanjunksdk, not served by any registry here); see README.
package com.cloud.cleanjunksdk.similar;

public class PicInfo {
    private final String path;
    private final long size;
    private final boolean best;
    private boolean selected;

    // The best picture of a group starts unselected, the others selected.
    public PicInfo(String path, long size, boolean best) {
        this.path = path;
        this.size = size;
        this.best = best;
        this.selected = !best;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isBest() {
        return best;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
