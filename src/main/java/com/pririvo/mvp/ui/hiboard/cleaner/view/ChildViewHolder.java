/*
 * Recycler row holder that carries the group and child positions of the item it shows;
 * setPositions stores both together, and the getters return them, or 0 before the first call.
 */
package com.pririvo.mvp.ui.hiboard.cleaner.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** An item row that knows its group and child positions. */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    private int gp;
    private int cp;

    public ChildViewHolder(View itemView) {
        super(itemView);
    }

    public void setPositions(int gp, int cp) {
        this.gp = gp;
        this.cp = cp;
    }

    public int getGp() {
        return gp;
    }

    public int getCp() {
        return cp;
    }
}
