/*
 * Adds bottom spacing under every row, the last one included, by converting 12dp to pixels once in
 * the constructor.
 */
package com.pririvo.mvp.ui.toolkit.similarpicture;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves a gap of 12dp below each group of similar pictures. */
public class SimilarItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public SimilarItemDecoration(Context context) {
        // Rounded to whole pixels: density 2.0 gives 24, and density 2.625 gives 31.5, which
        // rounds to 32.
        mSpace = Math.round(12 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mSpace);
    }
}
