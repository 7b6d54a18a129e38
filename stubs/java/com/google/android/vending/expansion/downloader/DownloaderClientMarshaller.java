// Stand-in for the Play APK-expansion downloader library's DownloaderClientMarshaller (not served here): there is
// no store to download expansion files from, so no download is ever started; the stub binds to the download
// service and hands its state messages to the client.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class DownloaderClientMarshaller {
    public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;
    public static final String PARAM_NEW_STATE = "newState";
    public static final int NO_DOWNLOAD_REQUIRED = 0;

    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
            Class<?> serviceClass) throws PackageManager.NameNotFoundException {
        // Always returns NO_DOWNLOAD_REQUIRED and ignores its arguments. The library checks the
        // expansion files and starts the download service when they are missing.
        return NO_DOWNLOAD_REQUIRED;
    }

    public static IStub CreateStub(IDownloaderClient itf, Class<?> downloaderService) {
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            // Only state changes reach the client. The library's handler also delivers progress
            // messages.
            if (msg.what == MSG_ONDOWNLOADSTATE_CHANGED) {
                itf.onDownloadStateChanged(msg.getData().getInt(PARAM_NEW_STATE));
            }
            return true;
        }));
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                itf.onServiceConnected(new Messenger(service));
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
            }
        };

        return new IStub() {
            @Override
            public Messenger getMessenger() {
                return messenger;
            }

            @Override
            public void connect(Context c) {
                Intent bindIntent = new Intent(c, downloaderService);
                bindIntent.putExtra(DownloaderService.EXTRA_MESSENGER, messenger);
                c.bindService(bindIntent, connection, Context.BIND_DEBUG_UNBIND);
            }

            @Override
            public void disconnect(Context c) {
                c.unbindService(connection);
            }
        };
    }
}
