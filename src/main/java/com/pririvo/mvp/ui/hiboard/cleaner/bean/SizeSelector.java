/*
 * Holds one scanned junk entry with its path, shown name, size in bytes and icon, all fixed at
 * construction; only the checked flag changes afterwards.
 */
package com.pririvo.mvp.ui.hiboard.cleaner.bean;

import android.graphics.drawable.Drawable;

/** One junk file or folder that can be checked for cleaning. */
public class SizeSelector {

    /** Select states, also the levels of checkbox_multi_drawable. */
    public static final int UNCHECKED = 0;
    /**
     * PARTLY is only produced by JunkGroup; a single item's getSelectState gives CHECKED or
     * UNCHECKED.
     */
    public static final int PARTLY = 1;
    public static final int CHECKED = 2;

    private final String path;
    private final String name;
    private final long size;
    private final Drawable icon;
    private boolean checked;

    public SizeSelector(String path, String name, long size, Drawable icon, boolean checked) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.icon = icon;
        this.checked = checked;
    }

    public int getSelectState() {
        return checked ? CHECKED : UNCHECKED;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPath() {
        return path;
    }

    public String name() {
        return name;
    }

    /**
     * Group totals and the freed figure sum this value, which is final and so never follows later
     * changes to the file.
     */
    public long sizeOf() {
        return size;
    }

    public Drawable icon() {
        return icon;
    }
}
