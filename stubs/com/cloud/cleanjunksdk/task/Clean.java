// Stand-in for the clean SDK's scan client (com.cloud.cleanjunksdk, not served by any registry here):
// a real walk of external storage on a background thread, callbacks on the main thread; see README.
package com.cloud.cleanjunksdk.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.cloud.cleanjunksdk.bigfile.BigFile;
import com.cloud.cleanjunksdk.similar.PicInfo;
import com.cloud.cleanjunksdk.similar.PicSimilarInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class Clean {
    /** Files of at least this many bytes (10 MB) are reported as big files. */
    private static final long BIG_FILE_MIN_SIZE = 10L * 1024 * 1024;
    /** Side of the grey thumbnail that pictures are compared by. */
    private static final int THUMB = 8;
    /** Pictures whose grey thumbnails differ by at most this much per pixel on average (0-255) are alike. */
    private static final int SIMILAR_MAX_DIFF = 12;
    /** The error a scan reports when the storage root cannot be read. */
    private static final int ERROR_STORAGE_UNREADABLE = 1;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private long mTimeout;
    private BigFileScanCallBack mBigFileCallBack;
    private SimilarScanCallBack mSimilarCallBack;
    // One flag per running scan; a cancel raises it, which stops the walk and drops pending callbacks.
    private AtomicBoolean mBigFileStop = new AtomicBoolean();
    private AtomicBoolean mSimilarStop = new AtomicBoolean();

    Clean() {
    }

    // Each scan started after this stops walking once the given milliseconds have passed, then reports what it found.
    public void timeout(long ms) {
        mTimeout = ms;
    }

    public void setBigFileScanCallBack(BigFileScanCallBack callBack) {
        mBigFileCallBack = callBack;
    }

    public void setSimilarScanCallBack(SimilarScanCallBack callBack) {
        mSimilarCallBack = callBack;
    }

    // Emits every file of at least BIG_FILE_MIN_SIZE on external storage, then finishes; an unreadable storage
    // root is an error instead.
    public void startBigFileScan() {
        final BigFileScanCallBack callBack = mBigFileCallBack;
        final AtomicBoolean stop = mBigFileStop = new AtomicBoolean();
        final long deadline = deadline();
        new Thread(() -> {
            List<File> files = walk(stop, deadline);
            if (files == null) {
                post(stop, () -> callBack.onBigFileError(ERROR_STORAGE_UNREADABLE));
                return;
            }
            for (File file : files) {
                if (file.length() >= BIG_FILE_MIN_SIZE) {
                    BigFile bigFile = new BigFile(file);
                    post(stop, () -> callBack.onBigFileEmitOne(bigFile));
                }
            }
            post(stop, callBack::onBigFileScanFinish);
        }, "BigFileScan").start();
    }

    // Groups the pictures on external storage by their grey thumbnails and emits each group of two or more,
    // its largest picture marked best; then finishes. An unreadable storage root is an error instead.
    public void startSimilarScan() {
        final SimilarScanCallBack callBack = mSimilarCallBack;
        final AtomicBoolean stop = mSimilarStop = new AtomicBoolean();
        final long deadline = deadline();
        new Thread(() -> {
            List<File> files = walk(stop, deadline);
            if (files == null) {
                post(stop, () -> callBack.onSmilarleError(ERROR_STORAGE_UNREADABLE));
                return;
            }
            List<int[]> keys = new ArrayList<>();
            List<List<File>> groups = new ArrayList<>();
            for (File file : files) {
                if (over(stop, deadline)) {
                    break;
                }
                int[] thumb = new BigFile(file).getType() == 1 ? greyThumb(file) : null;
                if (thumb == null) {
                    continue;
                }
                int i = 0;
                while (i < keys.size() && difference(keys.get(i), thumb) > SIMILAR_MAX_DIFF) {
                    i++;
                }
                if (i == keys.size()) {
                    keys.add(thumb);
                    groups.add(new ArrayList<>());
                }
                groups.get(i).add(file);
            }
            for (List<File> group : groups) {
                if (group.size() < 2) {
                    continue;
                }
                File best = Collections.max(group, Comparator.comparingLong(File::length));
                List<PicInfo> pics = new ArrayList<>();
                for (File file : group) {
                    pics.add(new PicInfo(file.getPath(), file.length(), file == best));
                }
                PicSimilarInfo info = new PicSimilarInfo(pics);
                post(stop, () -> callBack.onSmilarEmitOne(info));
            }
            post(stop, callBack::onSmilarScanFinish);
        }, "SimilarScan").start();
    }

    // Stops both scans.
    public void cancel() {
        cancelBigFileScan();
        cancelSimilarScan();
    }

    public void cancelSimilarScan() {
        mSimilarStop.set(true);
    }

    public void cancelBigFileScan() {
        mBigFileStop.set(true);
    }

    // This stand-in runs no cache scan, so there is nothing to stop.
    public void cancelCacheForOneScan() {
    }

    private long deadline() {
        return mTimeout > 0 ? SystemClock.uptimeMillis() + mTimeout : Long.MAX_VALUE;
    }

    private static boolean over(AtomicBoolean stop, long deadline) {
        return stop.get() || SystemClock.uptimeMillis() > deadline;
    }

    // Runs the callback on the main thread unless the scan was cancelled meanwhile.
    private void post(AtomicBoolean stop, Runnable callback) {
        mMain.post(() -> {
            if (!stop.get()) {
                callback.run();
            }
        });
    }

    // Every file under external storage, depth first, until cancelled or past the deadline; null when the
    // storage root cannot be read.
    private static List<File> walk(AtomicBoolean stop, long deadline) {
        if (Environment.getExternalStorageDirectory().listFiles() == null) {
            return null;
        }
        List<File> files = new ArrayList<>();
        List<File> dirs = new ArrayList<>();
        dirs.add(Environment.getExternalStorageDirectory());
        while (!dirs.isEmpty() && !over(stop, deadline)) {
            File[] children = dirs.remove(dirs.size() - 1).listFiles();
            for (File child : children == null ? new File[0] : children) {
                (child.isDirectory() ? dirs : files).add(child);
            }
        }
        return files;
    }

    // The picture scaled to THUMB x THUMB grey levels (0-255), or null when it cannot be decoded.
    private static int[] greyThumb(File file) {
        // Decodes at a reduced scale: first the bounds, then every n-th pixel.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(file, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 64);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(file, options);
        if (bitmap == null) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(bitmap, THUMB, THUMB, true);
        int[] grey = new int[THUMB * THUMB];
        small.getPixels(grey, 0, THUMB, 0, 0, THUMB, THUMB);
        for (int i = 0; i < grey.length; i++) {
            int c = grey[i];
            grey[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
        }
        return grey;
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    // Mean absolute difference of two thumbnails' grey levels.
    private static int difference(int[] a, int[] b) {
        int sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += Math.abs(a[i] - b[i]);
        }
        return sum / a.length;
    }
}
