/*
 * Wraps an unzip in an AsyncTask. onPreExecute resets and shows the dialog, and doInBackground
 * runs DecompressManager.decompress and returns whether the worker listener saw onCompleted.
 * onPostExecute or onCancelled then dismisses the dialog and tells the caller's listener. Worker
 * callbacks never reach that listener directly: progress passes through publishProgress and the
 * result through mCompleted.
 */
package com.lordedor.interfree.teldetia.module.file.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lordedor.interfree.teldetia.module.file.decompress.DecompressListener;
import com.lordedor.interfree.teldetia.module.file.decompress.DecompressManager;

/**
 * Unzips an archive in the background with DecompressManager while a progress dialog shows the
 * percentage; the listener is called on the UI thread. A failed unzip is reported as onCanceled.
 */
public class UnzipTask extends AsyncTask<Void, Integer, Boolean> {
    private final ProgressDialog mProgressDialog;
    private final DecompressListener mListener;
    private final String mUnzipDir;
    private final String mZipFile;

    /**
     * Set only by WorkerListener.onCompleted; on any other outcome it stays false, which
     * onPostExecute turns into onCanceled.
     */
    private boolean mCompleted = false;

    public UnzipTask(Context context, ProgressDialog progressDialog, DecompressListener listener,
                     String unzipDir, String zipFile) {
        mProgressDialog = progressDialog;
        mListener = listener;
        mUnzipDir = unzipDir;
        mZipFile = zipFile;
    }

    @Override
    protected void onPreExecute() {
        // Progress values are percentages, so the dialog scale runs from 0 to 100.
        mProgressDialog.setMax(100);
        mProgressDialog.setProgress(0);
        mProgressDialog.show();
        mListener.onStarted();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // mCompleted is read after decompress returns, so the result reflects whatever
        // WorkerListener had recorded by then.
        new DecompressManager().decompress(mZipFile, mUnzipDir, new WorkerListener());
        return mCompleted;
    }

    @Override
    protected void onProgressUpdate(Integer... percent) {
        mProgressDialog.setProgress(percent[0]);
        mListener.onDecompressing(percent[0]);
    }

    @Override
    protected void onPostExecute(Boolean completed) {
        mProgressDialog.dismiss();
        if (completed) {
            mListener.onCompleted();
        } else {
            mListener.onCanceled();
        }
    }

    /**
     * Called instead of onPostExecute after cancel(), so the caller hears onCanceled whatever the
     * worker reached.
     */
    @Override
    protected void onCancelled(Boolean completed) {
        mProgressDialog.dismiss();
        mListener.onCanceled();
    }

    /**
     * Runs on the worker threads; hands progress and the outcome over to the UI-thread callbacks.
     */
    private class WorkerListener implements DecompressListener {
        @Override
        public void onStarted() {
        }

        @Override
        public void onReStarted() {
        }

        @Override
        public void onCompleted() {
            mCompleted = true;
        }

        @Override
        public boolean onCanceled() {
            // Nothing is recorded here; leaving mCompleted false is enough for onPostExecute to
            // report the cancellation.
            return false;
        }

        @Override
        public void onDecompressing(int progress) {
            // publishProgress queues the value for onProgressUpdate on the UI thread, so the
            // dialog is never touched from a worker.
            publishProgress(progress);
        }
    }
}
