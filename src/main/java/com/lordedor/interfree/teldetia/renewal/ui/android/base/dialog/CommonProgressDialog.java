/*
 * A modal progress dialog using the app's progress theme and layout; neither the back key nor a
 * touch outside cancels it, so whoever shows it must dismiss it.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.lordedor.interfree.teldetia.R;

public class CommonProgressDialog extends Dialog {

    public CommonProgressDialog(@NonNull Context context) {
        super(context, R.style.CommonProgressDialogTheme);
        setContentView(R.layout.renewal_common_progress_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
