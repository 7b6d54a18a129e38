/*
 * Shows a non-cancellable dialog with a progress bar and a number for a file copy. onProgress may
 * be called from any thread: it wraps the value in a message for the handler. The handler then
 * updates the views on the thread whose Looper it was bound to when the dialog was built.
 */
package com.lordedor.interfree.teldetia.renewal.otg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.otg.OTGFileCopyUIController;

public class OTGFileCopyDialog extends Dialog implements OTGFileCopyUIController {
    private TextView tvProgressValue;
    private ProgressBar progressBar;
    private static final int MSG_UPDATE_PROGRESS = 0;

    /**
     * Create instance
     */
    public OTGFileCopyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        setContentView(R.layout.renewal_dialog_otg_file_copy);

        // These views exist only after onCreate, so the dialog must be shown before any progress
        // message is handled.
        tvProgressValue = (TextView) findViewById(R.id.progress_value);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    public void showUI(boolean isLinkify) {
        show();
        if(isLinkify) {
            TextView textView = (TextView) findViewById(android.R.id.message);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void showUI() {
        showUI(false);
    }

    @Override
    public void dismissUI() {
        if(isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onProgress(int progress) {
        Message msg = handler.obtainMessage(MSG_UPDATE_PROGRESS);
        msg.obj = progress;
        handler.sendMessage(msg);
    }

    /**
     * Handler() with no Looper binds to the current thread's Looper at construction, so the dialog
     * must be created on a thread that has one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    int progressValue = (int) msg.obj;
                    // Values above 99 are dropped, so the display stops at 99; onProgress(100),
                    // for example, leaves it unchanged until the dialog is dismissed.
                    if (progressValue <= 99) {
                        tvProgressValue.setText(Integer.toString(progressValue));
                        progressBar.setProgress(progressValue);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    public static OTGFileCopyDialog create(Context context) {
        return new OTGFileCopyDialog(context);
    }
}
