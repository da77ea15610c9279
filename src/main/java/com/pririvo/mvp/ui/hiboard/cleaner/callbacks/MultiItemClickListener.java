/*
 * Lets an item row report taps to the screen holding the list.
 */
package com.pririvo.mvp.ui.hiboard.cleaner.callbacks;

import android.view.View;

import com.pririvo.mvp.ui.hiboard.cleaner.bean.JunkGroup;
import com.pririvo.mvp.ui.hiboard.cleaner.bean.SizeSelector;

/** Taps on a junk item row. */
public interface MultiItemClickListener {

    /**
     * gp and cp index the group list and that group's items.
     */
    void onCheckedChanged(View itemView, int layoutPosition, int gp, int cp);

    void onLongItemClickListener(JunkGroup junkGroup, SizeSelector selector);
}
