/*
 * Static-only helper around android.util.Log; the private constructor keeps it from being
 * instantiated.
 */
package com.lordedor.interfree.genietalkcommon.util;

import android.util.Log;

/**
 * Writes engine messages to logcat under one tag; isError selects the error level.
 */
public class PrintLog {
    /**
     * Filtering logcat by this tag shows both levels of output.
     */
    private static final String TAG = "GenieTalk";

    private PrintLog() {
    }

    public static void printLog(String message, boolean isError) {
        if (isError) {
            Log.e(TAG, message);
        } else {
            Log.d(TAG, message);
        }
    }
}
