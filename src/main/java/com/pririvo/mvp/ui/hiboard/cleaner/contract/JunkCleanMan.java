package com.pririvo.mvp.ui.hiboard.cleaner.contract;

import java.io.File;
import java.util.Set;

/** Deletes the junk the screens hand over. */
public class JunkCleanMan {

    /** Deletes each path; a folder goes with everything in it. */
    public static void prepareCachePath(Set<String> paths) {
        for (String path : paths) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
