package com.pririvo.mvp.ui.hiboard.cleaner.callbacks;

/** Taps on a group's check box; selectStateLevel is the state shown at the tap. */
public interface OnGroupCheckChangedListener {

    void onGroupCheckedChanged(int layoutPosition, int gp, int selectStateLevel);
}
