/*
 * Shows and dismisses the AlertDialog a subclass stores in dialog; both calls do nothing while it
 * is null.
 */
package com.lordedor.interfree.teldetia.renewal.otg.dialog;

import android.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.lordedor.interfree.teldetia.renewal.otg.OTGDialogController;

/**
 * Base class wrapping an AlertDialog as an OTGDialogController.
 */
public abstract class OTGAbsAlertDialog implements OTGDialogController {

    protected AlertDialog dialog;

    @Override
    public void showUI(boolean isLinkify) {
        if (dialog != null) {
            dialog.show();
            // The message view exists only after show, so link handling is set afterwards to make
            // links in the message clickable.
            if (isLinkify) {
                ((TextView) dialog.findViewById(android.R.id.message))
                        .setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public void showUI() {
        showUI(false);
    }

    @Override
    public void dismissUI() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
