/*
 * Process-wide helpers: a static click debouncer, plus length checks tied to
 * UiUtils.getMaxTranslationTextLength.
 */
package com.lordedor.interfree.teldetia.renewal.util;

import android.os.SystemClock;
import android.text.InputFilter;

public class GenieUtils {
    /**
     * Static, so clicks on different buttons share one window and block each other.
     */
    private static long mLastClickElapsedRealTime = 0L;
    private static long mThreshold = 1000;

    // True if called again within the threshold since the last accepted click
    public static boolean isLatestClicked() {
        if (SystemClock.elapsedRealtime() - mLastClickElapsedRealTime < mThreshold){
            return true;
        }

        // Only accepted clicks move the window. Taps at 5000, 5600 and 6100 ms: the first is
        // accepted, the second is rejected (600 < 1000), and the third is accepted (1100 ms after
        // 5000).
        mLastClickElapsedRealTime = SystemClock.elapsedRealtime();
        return false;
    }

    public static boolean isExceedMaxLength(String edited) {
        int maxLength = UiUtils.getMaxTranslationTextLength();
        // A null string counts as length zero, so it never exceeds a non-negative maximum.
        int editLength = edited != null ? edited.length() : 0;
        return editLength > maxLength;
    }

    public static InputFilter.LengthFilter newLengthFilter() {
        int maxLength = UiUtils.getMaxTranslationTextLength();
        return new InputFilter.LengthFilter(maxLength);
    }
}
