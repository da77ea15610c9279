/*
 * Renders each PicSimilarInfo as one LinearLayout row, filled with a check box per PicInfo and
 * rebuilt on every bind. Each box reads and writes the picture's own selected flag, so selection
 * lives in the model list passed in. Every user toggle is forwarded to the listener with the
 * picture it belongs to.
 */
package com.pririvo.mvp.ui.toolkit.similarpicture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.cleanjunksdk.similar.PicInfo;
import com.cloud.cleanjunksdk.similar.PicSimilarInfo;
import com.pririvo.R;

import java.io.File;
import java.util.List;

/**
 * One item per group of similar pictures, one check box per picture with the best one marked.
 * A check change sets the picture's selection and tells the listener.
 */
public class SimiPictureAdapter extends RecyclerView.Adapter<SimiPictureAdapter.GroupHolder> {
    private final Context mContext;
    private final List<PicSimilarInfo> mGroups;
    private OnItemCheckChangedListener mListener;

    public SimiPictureAdapter(Context context, List<PicSimilarInfo> groups) {
        mContext = context;
        mGroups = groups;
    }

    public void setOnItemCheckChangedListener(OnItemCheckChangedListener listener) {
        mListener = listener;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_simi_group must be a LinearLayout, because onBindViewHolder casts
        // itemView to one.
        return new GroupHolder(LayoutInflater.from(mContext).inflate(R.layout.item_simi_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        LinearLayout group = (LinearLayout) holder.itemView;
        // A recycled row still holds the previous group's boxes, so they are cleared before this
        // group's are added.
        group.removeAllViews();
        for (final PicInfo picInfo : mGroups.get(position).getmList()) {
            // Inflated without attaching, so the box can be set up first and then added at the end
            // of the loop.
            CheckBox box = (CheckBox) LayoutInflater.from(mContext).inflate(R.layout.item_simi_picture, group, false);
            String name = new File(picInfo.getPath()).getName();
            // The best picture's label is the simi_best_photo string with the file name filled in;
            // the others show just the name.
            box.setText(picInfo.isBest() ? mContext.getString(R.string.simi_best_photo, name) : name);
            // Checked state is set before the listener, so binding reports nothing.
            box.setChecked(picInfo.isSelected());
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The model is updated before the listener runs, so the listener sees the new
                    // state on picInfo.
                    picInfo.setSelected(isChecked);
                    mListener.onCheckedChanged(isChecked, picInfo);
                }
            });
            group.addView(box);
        }
    }

    @Override
    public int getItemCount() {
        return mGroups.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        GroupHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemCheckChangedListener {
        void onCheckedChanged(boolean isChecked, PicInfo picInfo);
    }
}
