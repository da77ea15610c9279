/*
 * Displays how many bytes a clean freed: launch puts the total into the intent, and onCreate reads
 * it back, formats it into a size and a unit through SizeFormatter and writes both into the
 * layout's result text.
 */
package com.pririvo.mvp.ui.hiboard.cleaner.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pririvo.R;
import com.pririvo.mvp.ui.activity.BaseActivity;
import com.pririvo.mvp.ui.hiboard.cleaner.SizeFormatter;

/** Shows how much a clean freed. */
public class CleanResultActivity extends BaseActivity {

    /**
     * Key shared by launch and onCreate; both sides must use it for the total to arrive.
     */
    private static final String EXTRA_TOTAL_SIZE = "total_size";

    /** Opens the result screen for totalSize bytes freed. */
    public static void launch(Context context, long totalSize, String from, long timeMillis, int type) {
        Intent intent = new Intent(context, CleanResultActivity.class);
        intent.putExtra(EXTRA_TOTAL_SIZE, totalSize);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_result);
        // A missing extra reads as 0, so the screen then reports zero freed.
        SizeFormatter.UnitSize size = SizeFormatter.format(getIntent().getLongExtra(EXTRA_TOTAL_SIZE, 0));
        TextView sizeView = findViewById(R.id.clean_result_size);
        sizeView.setText(getString(R.string.clean_result_freed, size.size + size.unit));
    }
}
