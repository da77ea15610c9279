package com.pririvo.mvp.ui.hiboard.cleaner;

import java.util.Locale;

/** Turns a byte count into a readable number and unit, e.g. "1.5" and "MB". */
public class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static UnitSize format(long bytes) {
        UnitSize result = new UnitSize();
        if (bytes < 1024) {
            result.size = String.valueOf(Math.max(bytes, 0));
            result.unit = UNITS[0];
            return result;
        }
        double value = bytes;
        int i = 0;
        while (value >= 1024 && i < UNITS.length - 1) {
            value /= 1024;
            i++;
        }
        result.size = String.format(Locale.US, "%.1f", value);
        result.unit = UNITS[i];
        return result;
    }

    /** A formatted size; callers join size and unit with no space. */
    public static class UnitSize {
        public String size;
        public String unit;
    }
}
