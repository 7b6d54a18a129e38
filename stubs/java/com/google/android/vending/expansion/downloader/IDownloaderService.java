// Stand-in for the Play APK-expansion downloader library's IDownloaderService (not served here): requests the
// activity sends to the download service.
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderService {
    /**
     * The library's other requests are absent.
     */
    void onClientUpdated(Messenger clientMessenger);
}
