/*
 * Scans external storage on a worker thread, sorting junk into six groups, then shows them as a
 * list of group rows each followed, when expanded, by its item rows. NAMES and ICONS are indexed
 * by the group constants, so mGroups, the scan's found lists and the icons share one order. Row
 * taps toggle JunkGroup and SizeSelector state and redraw the whole list; the clean button gathers
 * the checked paths and, off the main thread, hands them to JunkCleanMan before opening the result
 * screen and closing this one.
 */
package com.pririvo.mvp.ui.hiboard.cleaner.contract;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pririvo.R;
import com.pririvo.app.preferences.Preferences;
import com.pririvo.mvp.ui.activity.BaseActivity;
import com.pririvo.mvp.ui.hiboard.cleaner.MultiPartItemViewHolder;
import com.pririvo.mvp.ui.hiboard.cleaner.ParentBViewHolder;
import com.pririvo.mvp.ui.hiboard.cleaner.ParentViewHolder;
import com.pririvo.mvp.ui.hiboard.cleaner.bean.JunkGroup;
import com.pririvo.mvp.ui.hiboard.cleaner.bean.SizeSelector;
import com.pririvo.mvp.ui.hiboard.cleaner.callbacks.MultiItemClickListener;
import com.pririvo.mvp.ui.hiboard.cleaner.callbacks.OnGroupCheckChangedListener;
import com.pririvo.mvp.ui.hiboard.cleaner.view.GroupViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The junk list: external storage is walked off the main thread into six groups, shown as
 * expandable rows with check boxes; the clean button deletes the checked items.
 */
public class CleanActivity extends BaseActivity implements OnGroupCheckChangedListener,
        MultiItemClickListener, GroupViewHolder.OnGroupClickListener {

    /**
     * Group indexes; each must match its slot in NAMES and ICONS, since typeOf's result indexes
     * both found and ICONS.
     */
    private static final int APP_CACHE = 0, RESIDUAL = 1, APK = 2, TMP = 3, LOG = 4, AD = 5;
    private static final int[] NAMES = {R.string.app_cache_junk, R.string.residual_junk, R.string.apk_junk,
            R.string.tmp_junk, R.string.log_junk, R.string.ad_caches};
    private static final int[] ICONS = {R.mipmap.ic_app_cache, R.mipmap.ic_app_residual, R.mipmap.ic_apk_files,
            R.mipmap.ic_temp_files, R.mipmap.ic_logs_files, R.mipmap.ic_ad_junk};
    /**
     * Row view types: a group header, or one item under an expanded group.
     */
    private static final int TYPE_GROUP = 0, TYPE_CHILD = 1;

    /**
     * Filled in onCreate in NAMES order and touched only on the main thread; the scan writes into
     * its own lists and hands them over at the end.
     */
    private final List<JunkGroup> mGroups = new ArrayList<>();
    private final JunkAdapter mAdapter = new JunkAdapter();
    /**
     * Read once, so every group row of this screen uses the same layout.
     */
    private boolean mGroupB;
    private View mCleanBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);
        setTitle(R.string.junk_clean_title);
        // The first call draws and stores the A/B group, so later visits show the same group
        // layout.
        mGroupB = Preferences.isGroupB(this);
        for (int name : NAMES) {
            mGroups.add(new JunkGroup(getString(name)));
        }
        RecyclerView list = findViewById(R.id.junk_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        mCleanBtn = findViewById(R.id.junk_clean_btn);
        mCleanBtn.setOnClickListener(v -> clean());

        // Captured before the thread starts; the walk begins at the storage root and names folders
        // relative to it.
        final File root = Environment.getExternalStorageDirectory();
        new Thread(() -> {
            // One list per group, in NAMES order, so onScanFinished can pair found.get(i) with
            // mGroups.get(i).
            List<List<SizeSelector>> found = new ArrayList<>();
            for (int i = 0; i < NAMES.length; i++) {
                found.add(new ArrayList<>());
            }
            walk(root, root, found);
            // The adapter and groups are only used on the main thread, so the results are handed
            // back there.
            runOnUiThread(() -> onScanFinished(found));
        }).start();
    }

    private void onScanFinished(List<List<SizeSelector>> found) {
        for (int i = 0; i < mGroups.size(); i++) {
            mGroups.get(i).getChildren().addAll(found.get(i));
            // Set even for an empty group, so enable() then reports false only because nothing was
            // found.
            mGroups.get(i).setIsAlready(true);
        }
        mAdapter.notifyDataSetChanged();
        // Clean becomes possible here, once every group holds its scan results.
        mCleanBtn.setEnabled(true);
    }

    /** Adds each junk file or folder under dir to its group; other folders are walked into. */
    private void walk(File root, File dir, List<List<SizeSelector>> found) {
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable folder, which is then skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            int type = typeOf(root, file);
            // A junk folder is added whole and not walked into, so files inside it are never
            // counted a second time.
            if (type >= 0) {
                long size = sizeOf(file);
                // Empty entries are skipped: an empty folder's listFiles is an empty array, so
                // sizeOf gives 0.
                if (size > 0) {
                    // A folder shows its path under the root, e.g. root /storage/emulated/0 and
                    // folder /storage/emulated/0/Android/data/com.example give
                    // Android/data/com.example; a file shows just its name.
                    String name = file.isDirectory()
                            ? file.getPath().substring(root.getPath().length() + 1) : file.getName();
                    // APKs may still be wanted, so only they start unchecked.
                    found.get(type).add(new SizeSelector(file.getPath(), name, size,
                            ContextCompat.getDrawable(this, ICONS[type]), type != APK));
                }
            } else if (file.isDirectory()) {
                // One recursion level per folder, so the folder depth sets the stack depth.
                walk(root, file, found);
            }
        }
    }

    /** The group of a junk file or folder, or -1 when it is not junk. */
    private int typeOf(File root, File file) {
        // Lower-cased with Locale.US so matching does not depend on the device language.
        String name = file.getName().toLowerCase(Locale.US);
        if (file.isDirectory()) {
            // Android/data/<package> of a package no longer installed is left behind.
            if (new File(root, "Android/data").equals(file.getParentFile())) {
                // getName keeps the folder name's original case, as the package lookup needs it.
                return isInstalled(file.getName()) ? -1 : RESIDUAL;
            }
            // A folder named cache or .cache counts at any depth, except directly under
            // Android/data, which is checked first.
            if (name.equals("cache") || name.equals(".cache")) {
                return APP_CACHE;
            }
            // The regex must match the whole name: ad, ads, adcache or ad_cache, each with or
            // without a leading dot.
            return name.matches("\\.?(ads?|ad_?cache)") ? AD : -1;
        }
        // Files are sorted by extension only; a file matching none gets -1 and, having no
        // children, walks nothing.
        if (name.endsWith(".apk")) {
            return APK;
        }
        if (name.endsWith(".tmp") || name.endsWith(".temp")) {
            return TMP;
        }
        return name.endsWith(".log") ? LOG : -1;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package the PackageManager does not know,
     * which here makes the folder residual.
     */
    private boolean isInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A folder's size is the sum over its whole tree; a file, whose listFiles is null, gives its
     * length.
     */
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /** Deletes the checked items off the main thread, then shows the freed size. */
    private void clean() {
        // A set, so each path is handed over once.
        final Set<String> paths = new HashSet<>();
        // Sums the checked items' scan-time sizes, e.g. a 2 MB cache and a 500 KB log give
        // 2,609,152 bytes; this is the figure passed to the result screen.
        long freed = 0;
        for (JunkGroup group : mGroups) {
            for (SizeSelector selector : group.getChildren()) {
                if (selector.isChecked()) {
                    paths.add(selector.getPath());
                    freed += selector.sizeOf();
                }
            }
        }
        // Disabled before the thread starts, so a second tap cannot start another clean while this
        // one runs.
        mCleanBtn.setEnabled(false);
        // freed changes in the loop, so its final value is copied for the lambda.
        final long totalSize = freed;
        new Thread(() -> {
            JunkCleanMan.prepareCachePath(paths);
            runOnUiThread(() -> {
                CleanResultActivity.launch(this, totalSize, "junk_clean", System.currentTimeMillis(), 2);
                // Closing this screen leaves the result screen in its place.
                finish();
            });
        }).start();
    }

    @Override
    public void onGroupClick(int gp) {
        // Toggling expanded changes getItemCount and every later row's position, so the whole list
        // is redrawn.
        JunkGroup group = mGroups.get(gp);
        group.expanded = !group.expanded;
        mAdapter.notifyDataSetChanged();
    }

    /** A tap on a fully checked group's box unchecks it; otherwise every item gets checked. */
    @Override
    public void onGroupCheckedChanged(int layoutPosition, int gp, int selectStateLevel) {
        // selectStateLevel is the state before the tap: PARTLY or UNCHECKED checks all items,
        // CHECKED unchecks all.
        mGroups.get(gp).setChecked(selectStateLevel != SizeSelector.CHECKED);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(View itemView, int layoutPosition, int gp, int cp) {
        SizeSelector selector = mGroups.get(gp).getChildren().get(cp);
        // The group row's box follows from its items, so the full redraw also updates it.
        selector.setChecked(!selector.isChecked());
        mAdapter.notifyDataSetChanged();
    }

    // A long press has nothing more to show.
    @Override
    public void onLongItemClickListener(JunkGroup junkGroup, SizeSelector selector) {
    }

    /** One row per group, then one per item of an expanded group. */
    private class JunkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /** The group and item index of a row; the item index is -1 for a group row. */
        private int[] positionOf(int position) {
            // Walks the groups in order, using one row for the header and then its shown items.
            // With group 0 expanded holding two items and the rest collapsed, rows 0, 1, 2, 3 map
            // to {0,-1}, {0,0}, {0,1}, {1,-1}.
            for (int gp = 0; gp < mGroups.size(); gp++) {
                if (position == 0) {
                    return new int[]{gp, -1};
                }
                position--;
                JunkGroup group = mGroups.get(gp);
                int count = group.expanded ? group.getChildren().size() : 0;
                if (position < count) {
                    return new int[]{gp, position};
                }
                position -= count;
            }
            // Reached only for a position at or past getItemCount.
            throw new IndexOutOfBoundsException();
        }

        @Override
        public int getItemCount() {
            // One header per group plus the items of each expanded group; must agree with
            // positionOf.
            int count = mGroups.size();
            for (JunkGroup group : mGroups) {
                count += group.expanded ? group.getChildren().size() : 0;
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // The type is derived from the position each time, so it follows expand and collapse.
            return positionOf(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_CHILD) {
                MultiPartItemViewHolder holder = new MultiPartItemViewHolder(
                        inflater.inflate(R.layout.item_junk_child, parent, false));
                // Item taps come back to this screen with the group and item index set in
                // onBindViewHolder.
                holder.setMultiPartCheckedListener(CleanActivity.this);
                return holder;
            }
            GroupViewHolder holder;
            // The A/B group picks the header layout and holder class; both report box taps back to
            // this screen.
            if (mGroupB) {
                ParentBViewHolder parentB = new ParentBViewHolder(inflater.inflate(R.layout.item_junk_group_b, parent, false));
                parentB.setGroupCheckedChangedListener(CleanActivity.this);
                holder = parentB;
            } else {
                ParentViewHolder parentA = new ParentViewHolder(inflater.inflate(R.layout.item_junk_group, parent, false));
                parentA.setGroupCheckedChangedListener(CleanActivity.this);
                holder = parentA;
            }
            // Header taps, for expand and collapse, go to onGroupClick in either layout.
            holder.setOnGroupClickListener(CleanActivity.this);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int[] at = positionOf(position);
            JunkGroup group = mGroups.get(at[0]);
            // Holders are told apart by class, matching what onCreateViewHolder built for this
            // row's view type.
            if (holder instanceof MultiPartItemViewHolder) {
                MultiPartItemViewHolder child = (MultiPartItemViewHolder) holder;
                // Positions are set on each bind because a recycled holder may show another item.
                child.setPositions(at[0], at[1]);
                child.onBind(CleanActivity.this, group.getChildren().get(at[1]), group);
                return;
            }
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            groupHolder.setGp(at[0]);
            if (holder instanceof ParentBViewHolder) {
                ((ParentBViewHolder) holder).setJunkGroup(CleanActivity.this, group);
            } else {
                ((ParentViewHolder) holder).setJunkGroup(CleanActivity.this, group);
            }
            // Expanded state is applied on every bind, so a recycled header does not keep another
            // group's state.
            if (group.expanded) {
                groupHolder.expand();
            } else {
                groupHolder.collapse();
            }
        }
    }
}
