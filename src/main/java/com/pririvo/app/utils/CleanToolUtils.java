package com.pririvo.app.utils;

/** Text helpers of the cleaner tools. */
public class CleanToolUtils {

    /** Upper-cases the first letter, e.g. "files" gives "Files". */
    public static String upperCase(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }
}
