// Stand-in for the Play APK-expansion downloader library's DownloadProgressInfo (not served here): overall bytes
// done and expected.
package com.google.android.vending.expansion.downloader;

/**
 * The real class also has mTimeRemaining and mCurrentSpeed.
 */
public class DownloadProgressInfo {
    public long mOverallTotal;
    public long mOverallProgress;
}
