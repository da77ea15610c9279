/*
 * Hosts the big-file list and forwards every user action to the presenter built in onCreate, which
 * reports back through the View callbacks. Each callback that hands over models replaces the list
 * and redraws it, so the screen holds the presenter's model objects and the check boxes write
 * selection straight onto them. The clean button gathers the checked models in list order and
 * passes them to the presenter's confirm dialog; the scan is stopped when the screen is destroyed.
 */
package com.pririvo.mvp.ui.toolkit.bigfile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.cleanjunksdk.bigfile.BigFile;
import com.pririvo.R;
import com.pririvo.mvp.model.BigFileModel;
import com.pririvo.mvp.ui.hiboard.cleaner.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Big-file screen: the presenter asks for storage access and scans; the list shows the files it
 * hands over, one check box each; the type and sort controls open its pickers and the clean button
 * confirms the checked files.
 */
public class BigFileActivity extends AppCompatActivity implements BigFileContract.View {
    private BigFilePresenter mPresenter;
    private TextView mStatusTv;
    private TextView mTypeTv;
    private List<BigFileModel> mModels = new ArrayList<>();
    /**
     * Number of onBigFileEmitOne calls, used only for the scanning status.
     */
    private int mFoundCount;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A bare CheckBox is the whole row; the empty anonymous subclass is needed because
            // ViewHolder is abstract.
            return new RecyclerView.ViewHolder(new CheckBox(parent.getContext())) {
            };
        }

        // A row reads "name  size"; its check box sets the model's selection.
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BigFileModel model = mModels.get(position);
            SizeFormatter.UnitSize size = SizeFormatter.format(model.getBigFile().getSize());
            CheckBox box = (CheckBox) holder.itemView;
            box.setText(model.getBigFile().getName() + "  " + size.size + size.unit);
            // The old listener is removed first so that setChecked on a recycled row does not
            // write into the model that row showed before.
            box.setOnCheckedChangeListener(null);
            box.setChecked(model.isSelected());
            box.setOnCheckedChangeListener((v, isChecked) -> model.setSelected(isChecked));
        }

        @Override
        public int getItemCount() {
            return mModels.size();
        }
    };

    // The "from" extra is passed on to the presenter's tracking.
    public static void launch(Context c, String from) {
        Intent intent = new Intent(c, BigFileActivity.class);
        intent.putExtra("from", from);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_file);
        setTitle(R.string.big_file_title);
        mStatusTv = findViewById(R.id.big_file_status_tv);
        mTypeTv = findViewById(R.id.big_file_type_tv);
        RecyclerView list = findViewById(R.id.big_file_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        // The activity serves as both the context and the view; the from extra is null when the
        // screen was launched without it.
        mPresenter = new BigFilePresenter(this, this, getIntent().getStringExtra("from"));
        mTypeTv.setOnClickListener(v -> mPresenter.showFileType());
        findViewById(R.id.big_file_sort_tv).setOnClickListener(v -> mPresenter.sort());
        findViewById(R.id.big_file_clean_tv).setOnClickListener(v -> {
            List<BigFileModel> selected = new ArrayList<>();
            for (BigFileModel model : mModels) {
                if (model.isSelected()) {
                    selected.add(model);
                }
            }
            mPresenter.showConfimDialog(selected);
        });
        // Scanning starts only after every control is wired.
        mPresenter.start();
    }

    @Override
    protected void onDestroy() {
        // The scan is stopped while the activity is still intact, before super.onDestroy.
        mPresenter.stopScan();
        super.onDestroy();
    }

    @Override
    public void scanfinish() {
        showFiles(mModels);
    }

    @Override
    public void onBigFileDataChanged(boolean typeChanged, String typeText, List<BigFileModel> models) {
        mTypeTv.setText(typeText);
        showFiles(models);
    }

    // While scanning, the status counts the big files found so far.
    @Override
    public void onBigFileEmitOne(BigFile bigFile) {
        // The pre-increment makes the first found file read 1.
        mStatusTv.setText(getString(R.string.big_file_scanning, ++mFoundCount));
    }

    @Override
    public void onBigFilesScanFinished(List<BigFileModel> models) {
        showFiles(models);
    }

    @Override
    public void initFailed() {
        mStatusTv.setText(R.string.big_file_init_failed);
    }

    // Lists the models; the status then says "no big files" for an empty list, else hides.
    private void showFiles(List<BigFileModel> models) {
        // The list is kept by reference, not copied, so later check changes act on the caller's
        // models.
        mModels = models;
        mAdapter.notifyDataSetChanged();
        // The empty-list text also replaces the scanning count, but it is visible only when models
        // is empty: an empty scan result shows it, while three files hide the status.
        mStatusTv.setText(R.string.big_file_empty);
        mStatusTv.setVisibility(models.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
