/*
 * Asks the user whether to unpack the offline resources. Choosing yes starts a new
 * OTGResourceDecompressor with the caller's context and listener, while choosing no just closes
 * the dialog.
 */
package com.lordedor.interfree.teldetia.renewal.otg.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.module.file.decompress.DecompressListener;
import com.lordedor.interfree.teldetia.otg.resource.OTGResourceDecompressor;

public class OTGUnzipDialog {
    private OTGResourceDecompressor mResourceManager;

    public OTGUnzipDialog(OTGResourceDecompressor resourceManager) {
        mResourceManager = resourceManager;
    }

    public void show(final Context context, final DecompressListener decompressListener) {

        // A null decompressor given at construction fails at once, before any dialog is built.
        if (mResourceManager == null)
            throw new RuntimeException("ERROR: YOU MUST SET OTG_RESOURCE_DECOMPRESSOR OBJECT FOR OTG_UNZIP_DIALOG");

        AlertDialog.Builder builder =
                new AlertDialog.Builder(context, R.style.AppCompatAlertDialogBasicStyle);

        builder.setTitle(R.string.hnc_dlg_unzip_title);
        builder.setMessage(R.string.hnc_dlg_unzip_message);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // The work starts on a fresh decompressor that receives the caller's listener.
                OTGResourceDecompressor decompressor = new OTGResourceDecompressor();
                decompressor.initialize(context, decompressListener);

            }
        });

        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Builds and shows the dialog in one step, so nothing is returned for later control.
        builder.show();

    }
}
