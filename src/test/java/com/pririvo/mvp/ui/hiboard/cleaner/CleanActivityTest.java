/*
 * Robolectric tests fill external storage with files of known sizes, open the junk-clean screen as
 * group A or B and read its grouped list: sizes, check levels, expanding headers and tapping
 * boxes. Clean is tapped and the test waits for the result screen, then checks which files are
 * gone and the freed total. The scan and the clean finish while the test sleeps and idles the main
 * looper, so both waits poll with a bound instead of idling once.
 */
package com.pririvo.mvp.ui.hiboard.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririvo.R;
import com.pririvo.mvp.ui.hiboard.cleaner.contract.CleanActivity;
import com.pririvo.mvp.ui.hiboard.cleaner.contract.CleanResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CleanActivityTest {

    private final File root = Environment.getExternalStorageDirectory();
    private CleanActivity activity;

    private File junk(String path, int size) throws Exception {
        File file = new File(root, path);
        // Creates missing folders first; the file holds size zero bytes, so its length equals
        // size.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Opens the screen as group A or B and waits for the scan. */
    private void open(boolean groupB) throws Exception {
        // commit writes synchronously, so the flag is in place before the screen reads it on
        // creation.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", 0)
                .edit().putBoolean("is_group_b", groupB).commit();
        activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
        View clean = activity.findViewById(R.id.junk_clean_btn);
        // Polls up to 500 times with 10 ms sleeps, about five seconds, until the clean button
        // turns enabled; the sleep gives background work time while idle runs what it posted back.
        for (int i = 0; i < 500 && !clean.isEnabled(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.junk_list);
        // A fixed 1080 by 3000 layout binds enough rows, since findViewHolderForAdapterPosition
        // returns null for positions not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int level(View row, int id) {
        // Index 2 of getCompoundDrawables is the right drawable; the tests read level 0 as
        // unchecked, 1 as partly checked and 2 as checked.
        return ((LevelListDrawable) ((TextView) row.findViewById(id)).getCompoundDrawables()[2]).getLevel();
    }

    @Test
    public void listsJunkInGroupsAndCleansTheCheckedItems() throws Exception {
        File cache = junk("Android/data/com.ixvoro.filemaster/cache/a.bin", 300);
        File residual = junk("Android/data/com.gone.app/files/d.bin", 400);
        File apk = junk("Download/x.apk", 500);
        File tmp = junk("a/b.tmp", 100);
        File log = junk("c.log", 200);
        File ad = junk("e/.ads/f.bin", 50);
        // notes.txt is ordinary content and must survive the clean.
        File keep = junk("notes.txt", 1000);
        open(false);

        // Rows 0..5: the six groups, app cache shown at half, APKs start unchecked.
        assertEquals("APP Cache", text(row(0), R.id.categoryName));
        // The 300-byte cache file shows as 150B in its header.
        assertEquals("150B", text(row(0), R.id.checkedBox));
        assertEquals("400B", text(row(1), R.id.checkedBox));
        assertEquals("500B", text(row(2), R.id.checkedBox));
        assertEquals(0, level(row(2), R.id.checkedBox));
        assertEquals("50B", text(row(5), R.id.checkedBox));
        // The ad folder group in row 5 starts checked.
        assertEquals(2, level(row(5), R.id.checkedBox));

        // A header tap expands the group with its item row; an item tap unchecks it.
        row(0).performClick();
        assertEquals("Android/data/com.ixvoro.filemaster/cache", text(row(1), R.id.name));
        assertEquals("300B", text(row(1), R.id.checkbox));
        row(1).performClick();
        assertEquals(0, level(row(1), R.id.checkbox));
        // Unchecking the group's only item drops the header to level 0 too; tapping the header
        // again collapses it, so row 1 is the residual header once more.
        assertEquals(0, level(row(0), R.id.checkedBox));
        row(0).performClick();
        assertEquals("Residual junk", text(row(1), R.id.categoryName));

        // Box taps: residual unchecked, APKs checked.
        row(1).findViewById(R.id.checkedBox).performClick();
        row(2).findViewById(R.id.checkedBox).performClick();
        assertEquals(0, level(row(1), R.id.checkedBox));
        assertEquals(2, level(row(2), R.id.checkedBox));

        // The loop waits up to about five seconds for the result screen intent.
        activity.findViewById(R.id.junk_clean_btn).performClick();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        // The unchecked cache item, the unchecked residual group and notes.txt stay; apk, tmp, log
        // and the whole .ads folder are deleted.
        assertTrue(cache.exists() && residual.exists() && keep.exists());
        assertFalse(apk.exists() || tmp.exists() || log.exists() || ad.getParentFile().exists());
        CleanResultActivity result = Robolectric.buildActivity(CleanResultActivity.class, next).setup().get();
        // Freed total: apk 500 + tmp 100 + log 200 + ad 50 = 850 bytes.
        assertEquals("850B freed", text(result.getWindow().getDecorView(), R.id.clean_result_size));
    }

    @Test
    public void groupBoxChecksAllUnlessAllAreCheckedAndGroupBShowsIcons() throws Exception {
        junk("one.log", 10);
        junk("two.log", 20);
        open(true);
        for (int i = 0; i < 6; i++) {
            // Group B gives each of the six headers an icon background.
            assertNotNull(row(i).findViewById(R.id.img_clean_icon).getBackground());
        }
        // Row 4 is the header holding the two log files; its tap expands them into rows 5 and 6,
        // and tapping row 5 unchecks one, leaving the header at level 1.
        row(4).performClick();
        row(5).performClick();
        assertEquals(1, level(row(4), R.id.checkedBox));
        row(4).findViewById(R.id.checkedBox).performClick();
        // With the group partly checked, a box tap checks every item, so row 6 shows level 2.
        assertEquals(2, level(row(4), R.id.checkedBox));
        assertEquals(2, level(row(6), R.id.checkbox));
        // With all checked, the next box tap clears every item and the header.
        row(4).findViewById(R.id.checkedBox).performClick();
        assertEquals(0, level(row(5), R.id.checkbox));
        assertEquals(0, level(row(4), R.id.checkedBox));
    }
}
