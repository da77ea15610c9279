/*
 * Binds one child row of the junk list. onBind copies name, icon, formatted size and selection
 * state from a SizeSelector into the row. Clicks on the row or its inner layout report to the
 * MultiItemClickListener through onCheckedChanged, with the layout position and the getGp and
 * getCp values. Long clicks on the inner layout pass along the JunkGroup and SizeSelector stored
 * by the latest onBind. Clicks and long clicks do nothing until setMultiPartCheckedListener
 * supplies a listener.
 */
package com.pririvo.mvp.ui.hiboard.cleaner;

import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvo.R;
import com.pririvo.mvp.ui.hiboard.cleaner.bean.JunkGroup;
import com.pririvo.mvp.ui.hiboard.cleaner.bean.SizeSelector;
import com.pririvo.mvp.ui.hiboard.cleaner.callbacks.MultiItemClickListener;
import com.pririvo.mvp.ui.hiboard.cleaner.view.ChildViewHolder;

public class MultiPartItemViewHolder extends ChildViewHolder implements View.OnClickListener, View.OnLongClickListener {

    private ImageView mIconView;
    private TextView mNameView;
    private TextView mRightCheckBox;
    private JunkGroup mJunkGroup;
    private SizeSelector mSizeSelector;
    private MultiItemClickListener mListener;
    private RelativeLayout cleanItemLayout;

    public MultiPartItemViewHolder(View itemView) {
        super(itemView);
        mIconView = itemView.findViewById(R.id.icon);
        mNameView = itemView.findViewById(R.id.name);
        cleanItemLayout = itemView.findViewById(R.id.clean_sub_item_layout);
        mRightCheckBox = itemView.findViewById(R.id.checkbox);
        // The inner layout gets both click and long-click handling, and the whole item view gets
        // click handling as well, so both paths end in the same onCheckedChanged call.
        cleanItemLayout.setOnLongClickListener(this);
        cleanItemLayout.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    public void onBind(Context context, SizeSelector selector, JunkGroup junkGroup) {
        this.mJunkGroup = junkGroup;
        this.mSizeSelector = selector;
        LevelListDrawable mDrawable = (LevelListDrawable) context.getResources().getDrawable(R.drawable.checkbox_multi_drawable);
        // The level chooses which image of the level-list drawable is shown, so the selector's
        // select state decides the checkbox picture that sits to the right of the size text.
        mDrawable.setLevel(selector.getSelectState());
        mRightCheckBox.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable, null);
        mNameView.setText(selector.name());
        SizeFormatter.UnitSize format = SizeFormatter.format(selector.sizeOf());
        // Size and unit are joined with no separator.
        mRightCheckBox.setText(format.size + format.unit);
        mIconView.setImageDrawable(selector.icon());
    }

    @Override
    public void onClick(View v) {
        if (null != this.mListener) {
            mListener.onCheckedChanged(this.itemView, getLayoutPosition(), getGp(), getCp());
        }
    }

    public void setMultiPartCheckedListener(MultiItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != this.mListener) {
            mListener.onLongItemClickListener(mJunkGroup, mSizeSelector);
            // Returning true consumes the long press, so no ordinary click follows it. With no
            // listener it returns false and normal click handling goes ahead.
            return true;
        }
        return false;
    }
}
