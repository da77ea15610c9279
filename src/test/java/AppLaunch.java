/*
 * Builds one intent, either from the launcher or from a named class, and adds string extras to it.
 * Robolectric then drives that activity through setup and the queued main-looper work before its
 * window is read. The decor view is walked for text and drawn into a bitmap sized to its laid-out
 * bounds.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): plays the launcher's part. It starts the manifest's launcher
 * activity (or -Dactivity=class, with -Dextras=key=value,...) through the real Application, runs
 * the main looper, prints the texts of the visible views and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {

    @Test
    public void launch() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String activity = System.getProperty("activity");
        if (activity != null && !activity.isEmpty()) {
            // A named class replaces the launcher intent entirely; the extras below go onto
            // whichever intent is used.
            intent = new Intent().setClassName(app, activity);
        }
        String extras = System.getProperty("extras", "");
        // With no extras the property is the empty string, whose split gives one pair without '=',
        // and that pair is skipped; all values go in as strings.
        for (String pair : extras.split(",")) {
            // The limit of 2 keeps any later '=' in the value: "a=b=c" sets key a to "b=c".
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs the tasks the activity posted during setup, so their results show in the output.
        shadowOf(Looper.getMainLooper()).idle();

        View root = shown.getWindow().getDecorView();
        System.out.println("== " + cls.getName() + (shown.isFinishing() ? " (finished)" : ""));
        printTexts(root);
        // Math.max keeps each side at least 1, since createBitmap rejects a zero size.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so the whole hidden
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
