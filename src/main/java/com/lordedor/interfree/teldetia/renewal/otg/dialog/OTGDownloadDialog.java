/*
 * Offers to download offline resources, returning without a dialog if the OTGResourceDownloader
 * service is already running. On confirmation it checks free storage. With no space it shows a
 * failure toast and stops; otherwise it starts the downloader service with a download intent.
 * Declining only closes the dialog.
 */
package com.lordedor.interfree.teldetia.renewal.otg.dialog;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.module.file.storage.StorageManager;
import com.lordedor.interfree.teldetia.otg.resource.OTGResourceDownloader;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.ToastManager;

public class OTGDownloadDialog {
    public static void show(final Context context) {
        if (isServiceRunning(context, OTGResourceDownloader.class)) {
            // 서비스 동작중인 경우 미리 처리해준다.
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogBasicStyle);
        builder.setTitle(R.string.hnc_dlg_download_title);
        builder.setMessage(R.string.hnc_dlg_download_message);

        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Space is checked at tap time, not when the dialog opens, so the result reflects
                // storage when the download would begin.
                boolean isAvailableSpace =
                        new StorageManager().isAvailableSpace(true);
                if (!isAvailableSpace) {
                    // 여유 공간 없음!
                    String msg = context.getString(R.string.hnc_msg_downloader_download_fail);
                    ToastManager.getInstance(context)
                            .show(msg, false, true);
                    return;
                }
                Intent intent
                        = OTGResourceDownloader.makeIntent(
                        context,
                        "com.lordedor.interfree.teldetia.otg.resource.download",
                        true);
                context.startService(intent);
            }
        });

        // An empty listener still gives the dialog a No button that just closes it.
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();
    }

    /**
     * Compares the fully qualified class name with each running service the ActivityManager
     * reports; any match returns true, and an empty list returns false.
     */
    private static boolean isServiceRunning(Context context, Class<?> classService) {
        ActivityManager manager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (classService.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
