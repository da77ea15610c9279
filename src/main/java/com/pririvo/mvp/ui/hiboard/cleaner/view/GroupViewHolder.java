package com.pririvo.mvp.ui.hiboard.cleaner.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A group header row: a tap on it expands or collapses the group. */
public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /** Expands or collapses a group. */
    public interface OnGroupClickListener {
        void onGroupClick(int gp);
    }

    private int gp;
    private OnGroupClickListener mGroupClickListener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setGp(int gp) {
        this.gp = gp;
    }

    public int getGp() {
        return gp;
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.mGroupClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mGroupClickListener != null) {
            mGroupClickListener.onGroupClick(gp);
        }
    }

    /** Draw the group as collapsed or expanded. */
    public abstract void collapse();

    public abstract void expand();
}
