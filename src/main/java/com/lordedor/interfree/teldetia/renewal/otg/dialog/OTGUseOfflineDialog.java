/*
 * Asks a yes/no question about using offline mode before the screen continues. Yes runs the
 * caller's listener; no closes the dialog and finishes the hosting activity.
 */
package com.lordedor.interfree.teldetia.renewal.otg.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.otg.OTGDialogController;
import com.lordedor.interfree.teldetia.renewal.otg.OTGDialogHelper;

public class OTGUseOfflineDialog extends OTGAbsAlertDialog {
    public OTGUseOfflineDialog(Activity activity, DialogInterface.OnClickListener posListener) {
        super();
        dialog = createDialog(activity, posListener);
    }

    private AlertDialog createDialog(Activity activity, DialogInterface.OnClickListener posListener) {
        AlertDialog.Builder builder = OTGDialogHelper.createAlertDialogBuilder(activity);
        // Not cancelable, so back or outside taps cannot close it and the user must pick one of
        // the two buttons.
        builder.setCancelable(false);
        builder.setMessage(R.string.do_you_want_to_use_teldetia_offline);
        builder.setPositiveButton(R.string.yes, posListener);
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Choosing no leaves the screen entirely instead of staying on it.
                activity.finish();
            }
        });

        return builder.create();
    }

    /**
     * Returns the dialog unshown, as a controller for the caller to show.
     */
    public static OTGDialogController create(Activity activity, DialogInterface.OnClickListener posListener) {
        return new OTGUseOfflineDialog(activity, posListener);
    }
}
