/*
 * Builds a standard alert dialog and stores it in the dialog field inherited from
 * OTGAbsAlertDialog, and the static create methods hand it back as an OTGDialogController. The two
 * public paths differ only in the message type, plain String or styled Spanned. Both go through
 * one shared builder that sets the cancel behaviour, the title and the buttons, and then the
 * message is set on the built dialog.
 */
package com.lordedor.interfree.teldetia.renewal.otg.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.otg.OTGDialogController;
import com.lordedor.interfree.teldetia.renewal.otg.OTGDialogHelper;

public class OTGSimpleDialog extends OTGAbsAlertDialog {

    public OTGSimpleDialog(Context context, String title, String message,
                           boolean isPositiveNegative,
                           DialogInterface.OnClickListener positiveAction,
                           DialogInterface.OnClickListener negativeAction,
                           DialogInterface.OnCancelListener cancelAction) {
        super();
        // The dialog is built inside the constructor, so it exists as soon as create returns.
        dialog = createSimpleDialog(context, title, message, isPositiveNegative, positiveAction, negativeAction, cancelAction);
    }

    public OTGSimpleDialog(Context context, String title, Spanned message,
                           boolean isPositiveNegative,
                           DialogInterface.OnClickListener positiveAction,
                           DialogInterface.OnClickListener negativeAction,
                           DialogInterface.OnCancelListener cancelAction) {
        super();
        dialog = createSimpleDialog(context, title, message, isPositiveNegative, positiveAction, negativeAction, cancelAction);
    }

    private AlertDialog createSimpleDialog(Context context, String title, String message,
                                           boolean isPositiveNegative,
                                           DialogInterface.OnClickListener positiveAction,
                                           DialogInterface.OnClickListener negativeAction,
                                           DialogInterface.OnCancelListener cancelAction) {
        AlertDialog dialog = createSimpleDialog(context, title, isPositiveNegative, positiveAction, negativeAction, cancelAction);
        // A plain String message shows without any styling.
        dialog.setMessage(message);
        return dialog;
    }

    private AlertDialog createSimpleDialog(Context context, String title, Spanned message,
                                           boolean isPositiveNegative,
                                           DialogInterface.OnClickListener positiveAction,
                                           DialogInterface.OnClickListener negativeAction,
                                           DialogInterface.OnCancelListener cancelAction) {
        AlertDialog dialog = createSimpleDialog(context, title, isPositiveNegative, positiveAction, negativeAction, cancelAction);
        // Passing the Spanned as a CharSequence keeps its styling spans in the shown message.
        dialog.setMessage(message);
        return dialog;
    }

    private AlertDialog createSimpleDialog(Context context, String title,
                                           boolean isPositiveNegative,
                                           DialogInterface.OnClickListener positiveAction,
                                           DialogInterface.OnClickListener negativeAction,
                                           DialogInterface.OnCancelListener cancelAction) {
        AlertDialog.Builder builder = OTGDialogHelper.createAlertDialogBuilder(context);
        // Back or outside taps close the dialog only when a cancel listener is given, so
        // cancelling always has a handler to run.
        builder.setCancelable(cancelAction != null);
        if (cancelAction != null) {
            builder.setOnCancelListener(cancelAction);
        }

        // A null or empty title is skipped, so no empty title area is set.
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }

        // With no negative action there is a single button labelled confirm. Otherwise two buttons
        // appear: cancel/confirm when isPositiveNegative is true, or no/yes when it is false. A
        // null positiveAction still lets the button close the dialog.
        if (negativeAction == null) {
            builder.setPositiveButton(context.getString(R.string.confirm), positiveAction);
        } else {
            builder.setNegativeButton(context.getString(isPositiveNegative?R.string.cancel:R.string.no), negativeAction);
            builder.setPositiveButton(context.getString(isPositiveNegative?R.string.confirm:R.string.yes), positiveAction);
        }

        return builder.create();
    }

    /**
     * Returns the controller for a plain-text message; the caller decides when to show it.
     */
    public static OTGDialogController create(Context context, String title, String message,
                                             boolean isPositiveNegative,
                                             DialogInterface.OnClickListener positiveAction,
                                             DialogInterface.OnClickListener negativeAction,
                                             DialogInterface.OnCancelListener cancelAction) {
        return new OTGSimpleDialog(context, title, message, isPositiveNegative, positiveAction, negativeAction, cancelAction);
    }

    /**
     * Same as above, for a message that carries styling.
     */
    public static OTGDialogController create(Context context, String title, Spanned message,
                                             boolean isPositiveNegative,
                                             DialogInterface.OnClickListener positiveAction,
                                             DialogInterface.OnClickListener negativeAction,
                                             DialogInterface.OnCancelListener cancelAction) {
        return new OTGSimpleDialog(context, title, message, isPositiveNegative, positiveAction, negativeAction, cancelAction);
    }

}
