/*
 * Static factory for the offline feature's alert dialogs. Each creator gets a builder from
 * createAlertDialogBuilder, sets a message and buttons, and makes the dialog non-cancelable so
 * only a button closes it. The dialog is returned unshown, and the caller calls show(). Callers
 * supply the button listeners, except that the demo-expired dialog defines its own No action.
 */
package com.lordedor.interfree.teldetia.renewal.otg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.ToastManager;
import com.lordedor.interfree.teldetia.renewal.util.NetUtils;

public final class OTGDialogHelper {
    private OTGDialogHelper() {
        // Throws even if called through reflection, so no instance can exist.
        throw new AssertionError();
    }

    /**
     * Network 없음으로 미인증 상태로 계속 사용할 것인지 물어보는 Dialog
     */
    public static Dialog createContinueWithoutCertificationDialog(
            Context context,
            DialogInterface.OnClickListener onPositiveButtonClickListener,
            DialogInterface.OnClickListener onNegativeButtonClickListener) {

        // The context must not be null: the builder factory returns null for it, and setMessage
        // would then throw.
        AlertDialog.Builder builder = OTGDialogHelper.createAlertDialogBuilder(context);

        builder.setMessage(R.string.network_connection_wi_fi_or_lte_is_required_to_continue_the_authentication_process_do_you_want_to_use_the_15_day_trial_version_without_authentication)
            .setPositiveButton(R.string.yes, onPositiveButtonClickListener)
            .setNegativeButton(R.string.no, onNegativeButtonClickListener)
            .setCancelable(false);

        return builder.create();
    }

    /**
     * Demo 만료 상태에서 인증할 것인지 물어보는 Dialog. 거절하면 화면을 종료한다.
     */
    public static Dialog createDemoExpiredDialog(
            final Activity activity,
            DialogInterface.OnClickListener onPositiveButtonClickListener) {

        AlertDialog.Builder builder = OTGDialogHelper.createAlertDialogBuilder(activity);

        builder.setMessage(activity.getString(R.string.your_trial_period_for_using_teldetia_offline_without_authentication_has_expired_do_you_want_to_authenticate_your_product))
            .setPositiveButton(R.string.yes, onPositiveButtonClickListener)
            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A toast appears only when a connection exists, and the activity is finished
                    // in either case.
                    if (NetUtils.isConnected(activity)) {
                        ToastManager.getInstance(activity).show(activity.getString(R.string.teldetia_offline_is_not_available), false, true);
                    }
                    activity.finish();
                }
            })
            .setCancelable(false);

        return builder.create();
    }

    /**
     * 15일 동안 미인증 상태로 사용할 수 있다고 물어보는 Dialog
     */
    public static Dialog create15daysFreeTrialDialog(
            Activity activity,
            DialogInterface.OnClickListener onPositiveButtonClickListener) {

        AlertDialog.Builder builder = OTGDialogHelper.createAlertDialogBuilder(activity);

        // Only a Yes button is added, so accepting is the sole way to close this non-cancelable
        // dialog.
        builder.setMessage(activity.getString(R.string.you_can_use_teldetia_offline_for_15_days_without_authentication_do_you_want_to_try))
            .setPositiveButton(R.string.yes, onPositiveButtonClickListener)
            .setCancelable(false);

        return builder.create();
    }

    public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
        if (context == null) {
            return null;
        }

        // Below Lollipop one dialog style is used, and on Lollipop and later the other.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        } else {
            return new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle5);
        }
    }
}
