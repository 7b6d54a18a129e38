// Stand-in for the Play APK-expansion downloader library's DownloaderServiceMarshaller (not served here): sends the
// client's requests to the download service as messages.
package com.google.android.vending.expansion.downloader;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class DownloaderServiceMarshaller {
    public static final int MSG_REQUEST_CLIENT_UPDATE = 6;

    public static IDownloaderService CreateProxy(Messenger msg) {
        // Only client updates are proxied. The library's proxy also sends pause, abort and
        // continue requests.
        return clientMessenger -> {
            Bundle params = new Bundle();
            params.putParcelable(DownloaderService.EXTRA_MESSENGER, clientMessenger);
            Message m = Message.obtain(null, MSG_REQUEST_CLIENT_UPDATE);
            m.setData(params);
            try {
                msg.send(m);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        };
    }
}
