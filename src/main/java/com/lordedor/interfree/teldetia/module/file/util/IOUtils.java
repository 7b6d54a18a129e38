/*
 * Static file helpers built only on java.io: a recursive delete, a buffered byte-for-byte copy
 * that creates the target's directories first, and a rename that logs a failure instead of
 * throwing.
 */
package com.lordedor.interfree.teldetia.module.file.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for the offline resource files, kept to java.io so they run on every API level.
 */
public class IOUtils {
    private static final String TAG = "IOUtils";
    private static final int BUFFER_SIZE = 64 * 1024;

    private IOUtils() {
    }

    /**
     * Deletes a file, or a directory with everything under it.
     */
    public static void deleteFiles(String path) {
        delete(new File(path));
    }

    /**
     * Depth-first: children go before their parent because File.delete fails on a non-empty
     * directory. listFiles returns null for a plain file or an unreadable directory, which ends
     * the recursion there, and the results of delete are not checked.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static void copyFile(String src, String dst) throws IOException {
        File dstFile = new File(dst);
        // Creates any missing parent directories of the target before opening it. An existing
        // target file is truncated and overwritten.
        dstFile.getParentFile().mkdirs();

        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dstFile)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    public static void renameFile(File from, File to) {
        // renameTo signals failure only through its return value, so a failed rename is logged and
        // the caller carries on.
        if (!from.renameTo(to)) {
            Log.e(TAG, "renameFile failed: " + from + " -> " + to);
        }
    }
}
