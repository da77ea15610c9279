// Stand-in for the clean SDK's big-file record (com.cloud.cleanjunksdk, not served by any registry here); see README.
package com.cloud.cleanjunksdk.bigfile;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

public class BigFile {
    // Extensions per type code: 1 image, 2 audio, 3 video, 4 text, 5 office, 6 pdf, 7 apk, 8 archive; else 0 (other).
    private static final String[][] TYPES = {
            {},
            {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"},
            {"mp3", "wav", "aac", "flac", "ogg", "m4a", "amr"},
            {"mp4", "mkv", "avi", "mov", "3gp", "webm", "flv", "wmv"},
            {"txt", "doc", "docx", "rtf"},
            {"xls", "xlsx", "ppt", "pptx"},
            {"pdf"},
            {"apk"},
            {"zip", "rar", "7z", "tar", "gz"}};

    private final String path;
    private final String name;
    private final long size;
    private final int type;

    public BigFile(File file) {
        path = file.getPath();
        name = file.getName();
        size = file.length();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        int t = TYPES.length - 1;
        while (t > 0 && !Arrays.asList(TYPES[t]).contains(ext)) {
            t--;
        }
        type = t;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public int getType() {
        return type;
    }
}
