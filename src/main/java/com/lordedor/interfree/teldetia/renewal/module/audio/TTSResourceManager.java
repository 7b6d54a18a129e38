/*
 * Keeps the list of TTS resource sets, which here holds one VwResource, and installs them as a
 * process-wide singleton. Callers can check isResourceDownloaded or isResourceAvailable and then
 * call installResources. That call requires enough room on both external and internal storage
 * before running each resource's installResource in order on an AsyncTask, then notifies the
 * optional listener. The summed data size of all resources drives both the space check and the
 * expected expansion file size.
 */
package com.lordedor.interfree.teldetia.renewal.module.audio;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;

import com.google.android.vending.expansion.downloader.Helpers;
import com.lordedor.interfree.teldetia.renewal.module.audio.tts.VwResource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TTSResourceManager {
    private static final String TAG = "TTSResourceManager";

    private static TTSResourceManager instance;

    public interface OnInstallationCompletedListener {
        void onTTSResourceInstallationCompleted();
    }

    private final Context context;
    private List<TTSResource> ttsResourceList = new ArrayList<>();

    // singleton
    private TTSResourceManager(Context context) {
        if (context == null) {
            throw new RuntimeException();
        }

        // Holds the application context, so the long-lived singleton keeps no reference to the
        // caller's possibly short-lived context.
        this.context = context.getApplicationContext();
        ttsResourceList.add(new VwResource(this.context));
    }

    /**
     * The lock is taken only while instance is null. The context passed on later calls is ignored.
     */
    public static TTSResourceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TTSResourceManager.class) {
                if (instance == null) {
                    instance = new TTSResourceManager(context);
                }
            }
        }

        return instance;
    }

    public boolean isResourceDownloaded() {
        return expansionFilesDelivered();
    }

    /**
     * Passes only when free bytes are strictly greater than the summed resource size. For example,
     * 1000 free blocks of 4096 bytes give 4,096,000 bytes.
     */
    public boolean hasEnoughSpace(boolean isNeededToInternal) {
        File storageDir;
        StatFs stat;
        int availableBlocks;
        int blockSizeInBytes;
        long freeSpace;

        if (isNeededToInternal) {
            storageDir = context.getFilesDir();
        } else {
            storageDir = Environment.getExternalStorageDirectory();
        }

        stat = new StatFs(storageDir.getAbsolutePath());

        availableBlocks = stat.getAvailableBlocks();
        blockSizeInBytes = stat.getBlockSize();
        // Both operands are widened to long before multiplying, so large block counts can't
        // overflow int.
        freeSpace = (long)availableBlocks * (long)blockSizeInBytes;

        return (freeSpace > getResourceSize()) ? true : false;
    }

    public boolean isResourceAvailable() {
        for (TTSResource ttsResource : ttsResourceList) {
            if (!ttsResource.isInstalledResourcesValid()) {
                return false;
            }
        }

        return true;
    }

    public long getResourceSize() {
        long resourceSize = 0;

        for (TTSResource ttsResource : ttsResourceList) {
            resourceSize += ttsResource.getDataSize();
        }

        return resourceSize;
    }

    public void installResources(OnInstallationCompletedListener onInstallationCompletedListener) {
        // Returns without starting the task or calling the listener when either storage lacks
        // room, so the caller gets no callback in that case.
        if (!hasEnoughSpace(false) || !hasEnoughSpace(true)) {
            return;
        }

        ResourceCopyTask resourceCopyTask = new ResourceCopyTask(onInstallationCompletedListener);
        resourceCopyTask.execute();
    }

    public void installResources() {
        installResources(null);
    }

    private boolean expansionFilesDelivered() {
        String fileName;

        // Builds the main expansion file name and requires that file to exist with a length equal
        // to the summed resource size. The false argument leaves a mismatched file in place.
        fileName = Helpers.getExpansionAPKFileName(context, true, 186);
        if (!Helpers.doesFileExist(context, fileName, getResourceSize(), false)) {
            return false;
        }

        return true;
    }

    private class ResourceCopyTask extends AsyncTask<Void, Void, Void> {
        private final OnInstallationCompletedListener onInstallationCompletedListener;

        public ResourceCopyTask(OnInstallationCompletedListener onInstallationCompletedListener) {
            this.onInstallationCompletedListener = onInstallationCompletedListener;
        }


        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a background thread and installs resources one after another. Their return
            // codes are ignored, so the listener is still called after a failed install.
            for (TTSResource ttsResource : ttsResourceList) {
                ttsResource.installResource();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread, so the listener may update UI directly.
            if (onInstallationCompletedListener != null) {
                onInstallationCompletedListener.onTTSResourceInstallationCompleted();
            }
        }
    }
}
