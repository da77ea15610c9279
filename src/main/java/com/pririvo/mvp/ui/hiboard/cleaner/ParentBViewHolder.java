/*
 * Binds the header row of one junk category, with a category icon. setJunkGroup shows the title
 * and the summed child size, and sets an icon by matching the group name against string resources.
 * It also sets the checkbox level from the group's select state, and chooses whether a finished
 * mark replaces the progress bar. The same level is stored as the size view's tag, and onClick
 * reads that tag back. setJunkGroup must therefore run before that view is clicked. A click on the
 * size text goes to OnGroupCheckChangedListener, and any other click goes to GroupViewHolder.
 * expand and collapse only turn the arrow.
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

public class ParentBViewHolder extends GroupViewHolder {

    private TextView mTitleTex;
    private ProgressBar progressBar;
    private TextView mRightTex;
    private ImageView mImageArrow;
    private OnGroupCheckChangedListener mGroupCheckedChangedListener;
    private View mShadowView;
    private ImageView mImageIcon;
    private ImageView greenRight;

    public ParentBViewHolder(View itemView) {
        super(itemView);
        mTitleTex = itemView.findViewById(R.id.categoryName);
        mRightTex = itemView.findViewById(R.id.checkedBox);
        mImageArrow = itemView.findViewById(R.id.list_item_genre_arrow);
        mShadowView = itemView.findViewById(R.id.shadowView);
        progressBar = itemView.findViewById(R.id.progressbar);
        greenRight = itemView.findViewById(R.id.iv_scan_finish);
        mImageIcon = itemView.findViewById(R.id.img_clean_icon);
        mRightTex.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == this.mRightTex) {
            // This is the select-state level stored by setJunkGroup, which is passed on so the
            // listener knows the state the row showed when it was tapped.
            int tag = (Integer) v.getTag();
            if (null != this.mGroupCheckedChangedListener) {
                this.mGroupCheckedChangedListener.onGroupCheckedChanged(getLayoutPosition(), getGp(), tag);
            }
        } else {
            // Clicks on anything other than the size text fall through to GroupViewHolder's own
            // handling.
            super.onClick(v);
        }
    }

    public void setGroupCheckedChangedListener(OnGroupCheckChangedListener listener) {
        this.mGroupCheckedChangedListener = listener;
    }

    @Override
    public void collapse() {
        // A rotation of 0 means collapsed and 180 means expanded. Only the arrow image changes
        // here.
        mImageArrow.setRotation(0);
    }

    @Override
    public void expand() {
        mImageArrow.setRotation(180);
    }

    public void setJunkGroup(Context mContext, JunkGroup group) {
        mTitleTex.setText(group.name);
        // The sum of sizeOf over every child, so an empty group gives 0.
        long count = 0;

        for (SizeSelector selector : group.getChildren()) {
            count += selector.sizeOf();
        }

        if (group.name != null) {
            if (group.name.equals(mContext.getString(R.string.app_cache_junk))) {
                // For the app-cache category the shown size is half the child sum. For example,
                // children of 300 and 500 give a count of 800, and 400 is formatted.
                SizeFormatter.UnitSize format = SizeFormatter.format(count / 2);
                mRightTex.setText(format.size + format.unit);
            } else {
                SizeFormatter.UnitSize format = SizeFormatter.format(count);
                mRightTex.setText(format.size + format.unit);
            }
            setIcon(group.name, mContext);
        } else {
            // With no name, the group's own getTotalSize is shown instead of the child sum, and
            // setIcon is skipped.
            SizeFormatter.UnitSize format = SizeFormatter.format(group.getTotalSize());
            mRightTex.setText(format.size + format.unit);
        }

        LevelListDrawable mDrawable = (LevelListDrawable) ContextCompat.getDrawable(mContext, R.drawable.checkbox_multi_drawable);
        int level = group.getSelectState();
        mDrawable.setLevel(level);
        mRightTex.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable, null);
        // The tag is read back in onClick, so it always matches the drawable level set just above.
        mRightTex.setTag(level);

        // An enabled group hides both the progress bar and the finished mark, and shows the size
        // text.
        if (group.enable()) {
            progressBar.setVisibility(View.GONE);
            greenRight.setVisibility(View.GONE);
            mRightTex.setVisibility(View.VISIBLE);
        } else if(group.hasChecked() && !mContext.getString(R.string.app_cache_junk).equals(group.name) || group.getIsAlready()){
            progressBar.setVisibility(View.GONE);
            greenRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The name is compared against six category strings in turn. If none matches, the icon
     * background is left as it was.
     */
    private void setIcon(String name, Context context) {

        if (name.equals(context.getString(R.string.app_cache_junk))) {
            mImageIcon.setBackgroundResource(R.mipmap.ic_app_cache);
        } else if (name.equals(context.getString(R.string.residual_junk))) {
            mImageIcon.setBackgroundResource(R.mipmap.ic_app_residual);
        } else if (name.equals(context.getString(R.string.apk_junk))) {
            mImageIcon.setBackgroundResource(R.mipmap.ic_apk_files);
        } else if (name.equals(context.getString(R.string.tmp_junk))) {
            mImageIcon.setBackgroundResource(R.mipmap.ic_temp_files);
        } else if (name.equals(context.getString(R.string.log_junk))) {
            mImageIcon.setBackgroundResource(R.mipmap.ic_logs_files);
        } else if (name.equals(context.getString(R.string.ad_caches))) {
            mImageIcon.setBackgroundResource(R.mipmap.ic_ad_junk);
        }

    }

}
