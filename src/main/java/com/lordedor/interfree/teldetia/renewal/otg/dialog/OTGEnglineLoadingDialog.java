/*
 * Shows a non-cancellable loading dialog whose dot indicator steps through five positions while
 * visible. showUI builds a fresh animation runner, shows the dialog and starts a background
 * thread. That thread checks the clock in a loop and, each time more than 300 ms have passed,
 * posts a call to the dot view's updataDot on the Handler and moves the dot index on. dismissUI
 * stops the thread and closes the dialog.
 */
package com.lordedor.interfree.teldetia.renewal.otg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.otg.OTGDialogController;

public class OTGEnglineLoadingDialog extends Dialog implements OTGDialogController {
    private com.lordedor.interfree.teldetia.otg.DotProgressView progressDot;
    private TeldeTiaSoloLanguageLoadingThread teldeTiaSoloLanguageLoadingThread;

    public OTGEnglineLoadingDialog(@NonNull Context context) {
        super(context, R.style.DotProgressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        setContentView(R.layout.renewal_dialog_engine_loading);
        progressDot = (com.lordedor.interfree.teldetia.otg.DotProgressView) findViewById(R.id.progressDot_otg_loading_dialog);
        ((TextView) findViewById(R.id.textview_progressDot_loading_text)).setText(getContext().getString(R.string.loading_teldetia_offline));
    }

    public void showUI(boolean isLinkify) {
        // A Java Thread can be started only once, so each showing needs a new runner. Its Handler
        // is bound here to the calling thread's Looper, so showUI must run on a thread that has
        // one, normally the UI thread.
        teldeTiaSoloLanguageLoadingThread = new TeldeTiaSoloLanguageLoadingThread();
        show();
        if (isLinkify) {
            TextView textView = (TextView) findViewById(android.R.id.message);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        teldeTiaSoloLanguageLoadingThread.start();
    }

    @Override
    public void showUI() {
        showUI(false);
    }

    public void dismissUI() {

        // stop is called only while showing, so calling dismissUI before showUI just clears the
        // field.
        if (isShowing()) {
            teldeTiaSoloLanguageLoadingThread.stop();
            dismiss();
        }
        teldeTiaSoloLanguageLoadingThread = null;
    }

    public static OTGDialogController create(Context context) {
        return new OTGEnglineLoadingDialog(context);
    }


    private class TeldeTiaSoloLanguageLoadingThread implements Runnable {
        private Thread mThread;
        private boolean mIsRun = false;
        private long mStartTime, mEngTime;
        private int mDotState = 0;
        private int mShiftValue = 1;
        private final long mShiftTime = 300;
        private Handler mHandler;

        public TeldeTiaSoloLanguageLoadingThread() {
            mHandler = new Handler();
            mThread = new Thread(this);
        }

        public void start() {
            mDotState = 0;
            mIsRun = true;
            mThread.start();
        }

        public void stop() {
            mIsRun = false;
            mThread.interrupt();
        }

        @Override
        public void run() {
            boolean chng;
            mStartTime = System.currentTimeMillis();

            // The loop ends once stop clears mIsRun or interrupts the thread.
            while (!mThread.isInterrupted() && mIsRun) {
                chng = false;
                try {
                    mEngTime = System.currentTimeMillis();
                    if (mShiftTime < (mEngTime - mStartTime)) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDot.updataDot(mDotState);
                            }
                        });

                        mStartTime = System.currentTimeMillis();
                        chng = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // After stop this returns at once, so there is no further index change or
                    // post.
                    if (!mIsRun)
                        return;

                    // The index moves only after a post. From 4 it is set to -1 and then 1 is
                    // added, so the sequence runs 0, 1, 2, 3, 4, 0 and repeats.
                    if (chng) {
                        if (mDotState == 4) {
                            mDotState = -1;
                        } else if (mDotState == 0) {
                            mShiftValue = 1;
                        }
                        mDotState += mShiftValue;
                    }
                }
            }
        }

    }
}
