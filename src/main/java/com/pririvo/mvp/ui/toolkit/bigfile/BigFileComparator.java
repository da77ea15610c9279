package com.pririvo.mvp.ui.toolkit.bigfile;

import com.cloud.cleanjunksdk.bigfile.BigFile;
import com.pririvo.mvp.model.BigFileModel;

import java.util.Comparator;

/**
 * Orders big files by the sort picker's code: 1 name A-Z, 2 name Z-A, 3 largest first, 4 smallest
 * first; any other code (0 before a pick) treats all as equal, so a stable sort keeps the order.
 */
public class BigFileComparator implements Comparator<BigFileModel> {
    private final int sortType;

    public BigFileComparator(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(BigFileModel m1, BigFileModel m2) {
        BigFile f1 = m1.getBigFile();
        BigFile f2 = m2.getBigFile();
        switch (sortType) {
            case 1:
                return f1.getName().compareToIgnoreCase(f2.getName());
            case 2:
                return f2.getName().compareToIgnoreCase(f1.getName());
            case 3:
                return Long.compare(f2.getSize(), f1.getSize());
            case 4:
                return Long.compare(f1.getSize(), f2.getSize());
            default:
                return 0;
        }
    }
}
