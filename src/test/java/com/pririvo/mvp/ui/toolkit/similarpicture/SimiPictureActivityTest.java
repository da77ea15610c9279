/*
 * Robolectric tests of the similar-picture screen, run against emulated external storage. Each
 * test writes solid-colour pictures there, then calls scan(), which grants the storage
 * permissions, opens the activity and advances the main looper until the scan layout hides. The
 * tests then check the grouped list, the checked boxes, the counter and action text, the deletion
 * and the result screen. The helpers read the checked state from the rows of the RecyclerView.
 * scan() sets the activity field, so it must run before any other helper.
 */
package com.pririvo.mvp.ui.toolkit.similarpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pririvo.CleanApplication;
import com.pririvo.R;
import com.pririvo.mvp.ui.hiboard.cleaner.SizeFormatter;
import com.pririvo.mvp.ui.hiboard.cleaner.contract.CleanResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SimiPictureActivityTest {
    private SimiPictureActivity activity;

    @Test
    public void scanKeepsTheBestAndDeletesTheChecked() throws Exception {
        // Two red pictures and three blue ones should form two groups, while the single green
        // picture forms none; the assert at 56 expects exactly 2 list items.
        File[] a = {picture("a1.png", Color.RED, 64), picture("a2.jpg", Color.RED, 80)};
        File[] b = {picture("b1.png", Color.BLUE, 64), picture("b2.png", Color.BLUE, 96), picture("b3.jpg", Color.BLUE, 48)};
        File unlike = picture("c.png", Color.GREEN, 64);
        scan();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.simi_rv)).getAdapter().getItemCount());
        Set<String> checked = new HashSet<>();
        long size = 0;
        for (File[] group : new File[][]{a, b}) {
            // The expected selection keeps the largest file of each group and checks all the
            // others. That gives 1 checked in a and 2 in b, so the counter at 69 must read "3",
            // and size sums the lengths of those three files.
            File best = Collections.max(List.of(group), Comparator.comparingLong(File::length));
            for (File f : group) {
                if (f != best) {
                    checked.add(f.getName());
                    size += f.length();
                }
            }
        }
        // Only rows attached to the RecyclerView are read, so this relies on both groups being
        // laid out on screen.
        assertEquals(checked, checkedNames());
        assertEquals("3", text(R.id.selectedCountTv));
        assertEquals("delete (" + format(size) + ")", text(R.id.tv_simi_picture_action));

        // Unchecking one picture lowers the count and the size.
        CheckBox first = checkedBoxes().get(0);
        first.performClick();
        checked.remove(first.getText().toString());
        // A box's text is a bare file name, so it resolves against the same storage directory that
        // picture() writes to.
        size -= new File(Environment.getExternalStorageDirectory(), first.getText().toString()).length();
        assertEquals("2", text(R.id.selectedCountTv));
        assertEquals("delete (" + format(size) + ")", text(R.id.tv_simi_picture_action));

        activity.findViewById(R.id.tv_simi_picture_action).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        for (File f : new File[]{a[0], a[1], b[0], b[1], b[2], unlike}) {
            // Every checked file must be gone and every other file must remain, including the
            // green picture and the kept best of each group.
            assertEquals(f.getName(), !checked.contains(f.getName()), f.exists());
        }
        Intent result = shadowOf(activity).getNextStartedActivity();
        // The intent the screen started is replayed into CleanResultActivity, whose size text must
        // mention the freed bytes.
        TextView freed = Robolectric.buildActivity(CleanResultActivity.class, result).setup().get()
                .findViewById(R.id.clean_result_size);
        assertTrue(freed.getText().toString().contains(format(size)));
    }

    @Test
    public void keepTheBestSwitchClearsAndRestoresChecks() throws Exception {
        picture("a1.png", Color.RED, 64);
        picture("a2.png", Color.RED, 96);
        picture("a3.jpg", Color.RED, 64);
        scan();
        Set<String> kept = checkedNames();
        SwitchCompat keepBest = activity.findViewById(R.id.switchcompat_keep_the_best);
        TextView action = activity.findViewById(R.id.tv_simi_picture_action);
        // Switching off must uncheck everything, make the action unclickable and grey its
        // background to 0xFFBDBDBD.
        keepBest.setChecked(false);
        assertTrue(checkedNames().isEmpty());
        assertFalse(action.isClickable());
        assertEquals(0xFFBDBDBD, ((GradientDrawable) action.getBackground()).getColor().getDefaultColor());
        keepBest.setChecked(true);
        // Switching back on must restore exactly the earlier selection: 2 of the 3 pictures, one
        // being kept.
        assertEquals(kept, checkedNames());
        assertEquals(2, kept.size());
        assertTrue(action.isClickable());
    }

    @Test
    public void noAlikePicturesShowsEmptyLayoutAndBackOpensMain() throws Exception {
        // Two pictures of different colours make no group, so the screen falls back to its empty
        // layout.
        picture("a.png", Color.RED, 64);
        picture("c.png", Color.GREEN, 64);
        scan();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.simi_photo_empty_layout).getVisibility());
        activity.onBackPressed();
        assertEquals(CleanApplication.mMainClass.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanErrorEndsTheScanWithTheEmptyLayout() throws Exception {
        // File.delete succeeds on a directory only when it is empty, so this also proves no
        // picture is left from another test. The scan must still end on the empty layout.
        assertTrue(Environment.getExternalStorageDirectory().delete());
        scan();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.simi_photo_empty_layout).getVisibility());
    }

    private static File picture(String name, int color, int side) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The extension picks the encoder; PNG ignores the quality of 90.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    // Opens the screen with storage granted and runs until the scan layout is gone: up to 6 s of real time for
    // the scan thread, while the looper's clock stays under the scan's 18 s timeout.
    private void scan() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        activity = Robolectric.buildActivity(SimiPictureActivity.class).setup().get();
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // At most 300 rounds: 300 × 20 ms is 6 s of sleep, and 300 × 50 ms is 15 s of looper time.
        for (int i = 0; i < 300 && activity.findViewById(R.id.big_file_scan_layout).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        idle();
    }

    private void idle() {
        // Advances the main looper's clock by 300 ms, running every task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private List<CheckBox> checkedBoxes() {
        // Idling first lets pending adapter and check updates reach the views before they are
        // read.
        idle();
        List<CheckBox> boxes = new ArrayList<>();
        RecyclerView rv = activity.findViewById(R.id.simi_rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            ViewGroup group = (ViewGroup) rv.getChildAt(i);
            for (int j = 0; j < group.getChildCount(); j++) {
                // Each row is cast to a ViewGroup whose children must all be CheckBoxes; any other
                // child type throws ClassCastException.
                CheckBox box = (CheckBox) group.getChildAt(j);
                if (box.isChecked()) {
                    boxes.add(box);
                }
            }
        }
        return boxes;
    }

    private Set<String> checkedNames() {
        // Box texts are file names; collecting them in a set makes comparisons ignore order.
        Set<String> names = new HashSet<>();
        for (CheckBox box : checkedBoxes()) {
            names.add(box.getText().toString());
        }
        return names;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String format(long bytes) {
        SizeFormatter.UnitSize size = SizeFormatter.format(bytes);
        // Number and unit are joined without a space, matching the texts the tests compare
        // against.
        return size.size + size.unit;
    }
}
