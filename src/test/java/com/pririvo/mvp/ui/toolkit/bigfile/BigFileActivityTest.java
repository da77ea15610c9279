/*
 * Robolectric tests run the big-file screen over eight files of set sizes in external storage: the
 * permission request, the scan, type filters, sort orders and deletion of the selected files with
 * the freed size shown on the result screen. Files are made in a Before method, rows are read
 * after polling until the status view hides, and filter or sort labels are picked by their text in
 * the first fragment of the screen. Names are compared as lists, so each assertion covers both
 * which files appear and their order.
 */
package com.pririvo.mvp.ui.toolkit.bigfile;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import arch.talent.permissions.PermissionRequestActivity;

import com.pririvo.R;
import com.pririvo.mvp.ui.hiboard.cleaner.contract.CleanResultActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.*;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BigFileActivityTest {
    private static final long MB = 1024 * 1024;
    private final File root = Environment.getExternalStorageDirectory();
    private final Application app = RuntimeEnvironment.getApplication();

    // Big files of every group, app.apk exactly at the 10 MB threshold, notes.txt below it.
    @Before
    public void files() throws Exception {
        // Pairs of relative path and size in MB, read two at a time below.
        Object[] files = {"Movies/movie.mp4", 40, "Download/backup.zip", 30, "report.pdf", 20, "sheet.xlsx", 15,
                "Music/song.mp3", 12, "DCIM/photo.jpg", 11, "app.apk", 10, "notes.txt", 9};
        for (int i = 0; i < files.length; i += 2) {
            File f = new File(root, (String) files[i]);
            f.getParentFile().mkdirs();
            try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
                // setLength gives the file its full size without writing data; for movie.mp4, 40 *
                // MB = 41,943,040 bytes.
                raf.setLength((Integer) files[i + 1] * MB);
            }
        }
    }

    @Test
    public void asksScansFiltersSortsAndDeletesTheSelected() throws Exception {
        BigFileActivity activity = Robolectric.buildActivity(BigFileActivity.class).setup().get();
        // The screen first asks for storage access; the request screen is started through the
        // application, so the app shadow holds its intent.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), ask.getComponent().getClassName());
        PermissionRequestActivity request = Robolectric.buildActivity(PermissionRequestActivity.class, ask).setup().get();
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // The callback gets empty arrays, so the screen must read the grants just made on the app
        // shadow.
        request.onRequestPermissionsResult(1, new String[0], new int[0]);
        List<CheckBox> rows = rows(activity);
        // Row text is the name, two spaces and the size in MB with one decimal; the largest file
        // comes first by default and notes.txt is absent.
        assertEquals("movie.mp4  40.0MB", rows.get(0).getText().toString());
        assertEquals(Arrays.asList("movie.mp4", "backup.zip", "report.pdf", "sheet.xlsx", "song.mp3", "photo.jpg",
                "app.apk"), names(rows));

        activity.findViewById(R.id.big_file_clean_tv).performClick();
        // With nothing selected, clean opens no confirmation.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // movie.mp4 is checked before the filter changes; back on All types no row is checked any
        // more.
        rows.get(0).performClick();
        pick(activity, R.id.big_file_type_tv, "Documents");
        assertEquals("Documents", ((TextView) activity.findViewById(R.id.big_file_type_tv)).getText());
        assertEquals(Arrays.asList("report.pdf", "sheet.xlsx"), names(rows(activity)));
        pick(activity, R.id.big_file_sort_tv, "Smallest first");
        assertEquals(Arrays.asList("sheet.xlsx", "report.pdf"), names(rows(activity)));
        pick(activity, R.id.big_file_type_tv, "All types");
        for (CheckBox row : rows(activity)) {
            assertFalse(row.isChecked());
        }

        pick(activity, R.id.big_file_type_tv, "Documents");
        for (CheckBox row : rows(activity)) {
            row.performClick();
        }
        // Both documents are checked, and clean asks to confirm with the count, 2, in its title.
        activity.findViewById(R.id.big_file_clean_tv).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete 2 files?", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(root, "report.pdf").exists() || new File(root, "sheet.xlsx").exists());
        // Files outside the selection stay.
        assertTrue(new File(root, "app.apk").exists() && new File(root, "Movies/movie.mp4").exists());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanResultActivity.class.getName(), result.getComponent().getClassName());
        TextView freed = Robolectric.buildActivity(CleanResultActivity.class, result).setup().get()
                .findViewById(R.id.clean_result_size);
        // Freed size: report.pdf 20 MB + sheet.xlsx 15 MB = 35.0MB.
        assertTrue(freed.getText().toString().contains("35.0MB"));
    }

    @Test
    public void deniedPermissionEndsTheScan() {
        BigFileActivity activity = Robolectric.buildActivity(BigFileActivity.class).setup().get();
        Intent ask = shadowOf(app).getNextStartedActivity();
        // No permission is granted before the callback, so the request ends denied.
        Robolectric.buildActivity(PermissionRequestActivity.class, ask).setup().get()
                .onRequestPermissionsResult(1, new String[0], new int[0]);
        // The settings prompt after the denial is declined.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the settings prompt is declined, the scan ends with an empty-list status.
        assertEquals("No big files", ((TextView) activity.findViewById(R.id.big_file_status_tv)).getText());
    }

    @Test
    public void typeGroupsAndSortOrders() throws Exception {
        // Granting before the screen opens means no request screen is needed.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        BigFileActivity activity = Robolectric.buildActivity(BigFileActivity.class).setup().get();
        rows(activity);
        // Other holds the zip and the apk, listed largest first: backup.zip at 30 MB before
        // app.apk at 10 MB.
        String[][] groups = {{"Videos", "movie.mp4"}, {"Audio", "song.mp3"}, {"Images", "photo.jpg"},
                {"Other", "backup.zip", "app.apk"}};
        for (String[] group : groups) {
            pick(activity, R.id.big_file_type_tv, group[0]);
            assertEquals(Arrays.asList(group).subList(1, group.length), names(rows(activity)));
        }
        pick(activity, R.id.big_file_type_tv, "All types");
        pick(activity, R.id.big_file_sort_tv, "Name A to Z");
        List<String> aToZ = Arrays.asList("app.apk", "backup.zip", "movie.mp4", "photo.jpg", "report.pdf",
                "sheet.xlsx", "song.mp3");
        assertEquals(aToZ, names(rows(activity)));
        pick(activity, R.id.big_file_sort_tv, "Name Z to A");
        // Arrays.asList supports reverse in place, so the same list serves as the Z to A
        // expectation.
        Collections.reverse(aToZ);
        assertEquals(aToZ, names(rows(activity)));
    }

    // Opens a picker from its control and taps the row with the label.
    private static void pick(BigFileActivity activity, int control, String label) {
        activity.findViewById(control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is taken to be the first fragment in the support fragment manager.
        View sheet = activity.getSupportFragmentManager().getFragments().get(0).getView();
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches case-insensitive substrings and the first match is tapped,
        // so a label must not also appear inside an earlier one.
        sheet.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The rows on screen, once the scan has listed them.
    private static List<CheckBox> rows(BigFileActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.big_file_list);
        // Polls up to 500 times, idling and sleeping 10 ms, while the status view is still
        // visible.
        for (int i = 0; i < 500 && activity.findViewById(R.id.big_file_status_tv).getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A 1000 by 4000 layout places every row; children are read top to bottom, which is list
        // order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<CheckBox> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add((CheckBox) list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> names(List<CheckBox> rows) {
        // Splits on the two spaces between name and size: "movie.mp4  40.0MB" gives "movie.mp4".
        return rows.stream().map(row -> row.getText().toString().split("  ")[0]).collect(Collectors.toList());
    }
}
