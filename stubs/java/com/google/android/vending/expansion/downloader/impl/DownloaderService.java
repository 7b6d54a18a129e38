// Stand-in for the Play APK-expansion downloader library's DownloaderService (not served here): the Play licensing
// and download servers cannot be reached from here, so a connecting client is told the download is unlicensed.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;

public abstract class DownloaderService extends Service {
    public static final String EXTRA_MESSENGER = "EMH";

    private final Messenger serviceMessenger = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE) {
            Messenger client = msg.getData().getParcelable(EXTRA_MESSENGER);
            Bundle params = new Bundle();
            params.putInt(DownloaderClientMarshaller.PARAM_NEW_STATE, IDownloaderClient.STATE_FAILED_UNLICENSED);
            Message m = Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED);
            m.setData(params);
            try {
                client.send(m);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return true;
    }));

    /**
     * The key, salt and alarm receiver are never read here. The library uses them for its license
     * check and download retries.
     */
    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    @Override
    public IBinder onBind(Intent intent) {
        return serviceMessenger.getBinder();
    }
}
