/*
 * Binds the header row of one junk category and is the same as ParentBViewHolder except that it
 * has no category icon. setJunkGroup fills in the title, the summed size, the checkbox level and
 * the finished-mark visibility. The checkbox level is also stored as the size view's tag, so
 * setJunkGroup must run before that view is clicked. A click on the size text reports the
 * position, getGp and the stored level to OnGroupCheckChangedListener. Other clicks go to
 * GroupViewHolder.
 */
package com.pririvo.mvp.ui.hiboard.cleaner;

import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pririvo.R;
import com.pririvo.mvp.ui.hiboard.cleaner.bean.JunkGroup;
import com.pririvo.mvp.ui.hiboard.cleaner.bean.SizeSelector;
import com.pririvo.mvp.ui.hiboard.cleaner.callbacks.OnGroupCheckChangedListener;
import com.pririvo.mvp.ui.hiboard.cleaner.view.GroupViewHolder;

public class ParentViewHolder extends GroupViewHolder {

    private TextView mTitleTex;
    private ProgressBar progressBar;
    private TextView mRightTex;
    private ImageView mImageArrow;
    private OnGroupCheckChangedListener mGroupCheckedChangedListener;
    private View mShadowView;
    private ImageView greenRight;

    public ParentViewHolder(View itemView) {
        super(itemView);
        mTitleTex = itemView.findViewById(R.id.categoryName);
        mRightTex = itemView.findViewById(R.id.checkedBox);
        mImageArrow = itemView.findViewById(R.id.list_item_genre_arrow);
        mShadowView = itemView.findViewById(R.id.shadowView);
        progressBar = itemView.findViewById(R.id.progressbar);
        greenRight = itemView.findViewById(R.id.iv_scan_finish);
        mRightTex.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == this.mRightTex) {
            // The tag is the select-state level written by setJunkGroup.
            int tag = (Integer) v.getTag();
            if (null != this.mGroupCheckedChangedListener) {
                this.mGroupCheckedChangedListener.onGroupCheckedChanged(getLayoutPosition(), getGp(), tag);
            }
        } else {
            super.onClick(v);
        }
    }
    public void setGroupCheckedChangedListener(OnGroupCheckChangedListener listener) {
        this.mGroupCheckedChangedListener = listener;
    }

    @Override
    public void collapse() {
        mImageArrow.setRotation(0);
    }

    @Override
    public void expand() {
        mImageArrow.setRotation(180);
    }

    public void setJunkGroup(Context mContext, JunkGroup group) {
        mTitleTex.setText(group.name);
        long count = 0;

        // Every child's sizeOf is summed, and an empty group gives 0.
        for (SizeSelector selector : group.getChildren()){
            count+= selector.sizeOf();
        }
        if(group.name != null){
            if (group.name.equals(mContext.getString(R.string.app_cache_junk))) {
                // For the app-cache category only half of the sum is shown. For example, a sum of
                // 1000 displays the formatted value of 500.
                SizeFormatter.UnitSize format = SizeFormatter.format(count/2);
                mRightTex.setText(format.size + format.unit);
            } else {
                SizeFormatter.UnitSize format = SizeFormatter.format(count);
                mRightTex.setText(format.size + format.unit);
            }
        }else {
            // When the name is null, the group's getTotalSize is used instead of the computed sum.
            SizeFormatter.UnitSize format = SizeFormatter.format(group.getTotalSize());
            mRightTex.setText(format.size + format.unit);
        }

        LevelListDrawable mDrawable = (LevelListDrawable) ContextCompat.getDrawable(mContext, R.drawable.checkbox_multi_drawable);
        int level = group.getSelectState();
        mDrawable.setLevel(level);
        mRightTex.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable, null);
        // The stored level lets onClick report the state that was drawn without going back to the
        // group.
        mRightTex.setTag(level);

        if(group.enable()){
            progressBar.setVisibility(View.GONE);
            greenRight.setVisibility(View.GONE);
            mRightTex.setVisibility(View.VISIBLE);
        }else if(group.hasChecked() && !mContext.getString(R.string.app_cache_junk).equals(group.name) || group.getIsAlready()){
            progressBar.setVisibility(View.GONE);
            greenRight.setVisibility(View.VISIBLE);

        }
    }
}
