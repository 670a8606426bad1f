package com.app.classera.util;

import android.content.Context;

import java.io.File;

/**
 * Removes what the app keeps on the device when the user logs out.
 */
public class CasheUtil {

    public static void deleteCache(Context context) {
        deleteDir(context.getCacheDir());
    }

    /**
     * Deletes everything in the app's data folder except its native libraries.
     */
    public void clearApplicationData(Context context) {
        File appDir = context.getCacheDir().getParentFile();
        String[] children = appDir == null ? null : appDir.list();
        if (children == null) {
            return;
        }
        for (String child : children) {
            if (!child.equals("lib")) {
                deleteDir(new File(appDir, child));
            }
        }
    }

    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    deleteDir(new File(dir, child));
                }
            }
        }
        return dir != null && dir.delete();
    }
}
