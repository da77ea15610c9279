package com.pririvo.mvp.ui.hiboard.cleaner.bean;

import java.util.ArrayList;
import java.util.List;

/** One kind of junk with the items found of it. */
public class JunkGroup {

    public String name;
    /** True while the group's items show under its header. */
    public boolean expanded;
    private final List<SizeSelector> children = new ArrayList<>();
    private boolean isAlready;

    public JunkGroup(String name) {
        this.name = name;
    }

    public List<SizeSelector> getChildren() {
        return children;
    }

    public long getTotalSize() {
        long total = 0;
        for (SizeSelector child : children) {
            total += child.sizeOf();
        }
        return total;
    }

    /** CHECKED when every item is checked, PARTLY when some are, else UNCHECKED. */
    public int getSelectState() {
        int checked = 0;
        for (SizeSelector child : children) {
            if (child.isChecked()) {
                checked++;
            }
        }
        if (checked == 0) {
            return SizeSelector.UNCHECKED;
        }
        return checked == children.size() ? SizeSelector.CHECKED : SizeSelector.PARTLY;
    }

    /** Checks or unchecks every item. */
    public void setChecked(boolean checked) {
        for (SizeSelector child : children) {
            child.setChecked(checked);
        }
    }

    /** The scan is done and found something to check. */
    public boolean enable() {
        return isAlready && !children.isEmpty();
    }

    public boolean hasChecked() {
        return getSelectState() != SizeSelector.UNCHECKED;
    }

    /** The scan is done. */
    public boolean getIsAlready() {
        return isAlready;
    }

    public void setIsAlready(boolean isAlready) {
        this.isAlready = isAlready;
    }
}
