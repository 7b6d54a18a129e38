/*
 * Extracts every entry of a zip file under a target directory in parallel and reports through a
 * DecompressListener. unzip submits one extract task per entry to a fixed thread pool, then waits
 * on each future in submission order. Each finished task calls the synchronized onEntryDone, which
 * updates the shared counters. The first failing entry surfaces as an ExecutionException. After
 * that, shutdownNow interrupts the remaining tasks, which notice it between buffer reads.
 */
package com.lordedor.interfree.teldetia.module.file.decompress;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unzips an archive into a directory, one entry per task on a fixed pool of threads. unzip blocks
 * until done; progress is reported in percent of entries, and a failure or an interrupt of the
 * calling thread is reported as onCanceled.
 */
public class Decompressor {
    private static final String TAG = "Decompressor";
    private static final int BUFFER_SIZE = 64 * 1024;

    private final int mNumThreads;
    private final DecompressListener mListener;

    /**
     * Shared by all worker threads; changed by workers only inside synchronized onEntryDone, and
     * reset at the start of each unzip.
     */
    private int mDoneEntries;
    private int mLastPercent;

    public Decompressor(int numThreads, DecompressListener listener) {
        mNumThreads = numThreads;
        mListener = listener;
    }

    public void unzip(String zipPath, String targetDir) {
        mDoneEntries = 0;
        mLastPercent = 0;
        mListener.onStarted();

        // numThreads must be at least 1, or newFixedThreadPool throws IllegalArgumentException
        // after onStarted has already been sent; unzip does not catch that exception.
        ExecutorService executor = Executors.newFixedThreadPool(mNumThreads);
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            File target = new File(targetDir);
            // The trailing separator makes the prefix check in extract exact. With target
            // /data/app, an entry resolving to /data/apple/x gives /data/apple/x/, which does not
            // start with /data/app/.
            String targetPath = target.getCanonicalPath() + File.separator;
            List<? extends ZipEntry> entries = Collections.list(zipFile.entries());

            try {
                List<Future<?>> futures = new ArrayList<>();
                for (ZipEntry entry : entries) {
                    futures.add(executor.submit(() -> {
                        extract(zipFile, entry, target, targetPath);
                        // An empty archive submits no tasks, so this division never runs with zero
                        // entries, and onCompleted follows at once.
                        onEntryDone(entries.size());
                        return null;
                    }));
                }
                for (Future<?> future : futures) {
                    future.get();
                }
            } finally {
                // Runs on success and failure alike, interrupting any task still running; this is
                // what stops the other entries after one fails.
                executor.shutdownNow();
            }
            mListener.onCompleted();
        } catch (InterruptedException e) {
            mListener.onCanceled();
        } catch (IOException | ExecutionException e) {
            Log.e(TAG, "unzip failed: " + zipPath, e);
            mListener.onCanceled();
        }
    }

    private synchronized void onEntryDone(int totalEntries) {
        mDoneEntries++;
        // Integer division: with 3 entries the reports are 33, 66 and 100. With 300 entries the
        // first two give 0, which equals the initial mLastPercent, so nothing is reported until
        // the value reaches 1.
        int percent = mDoneEntries * 100 / totalEntries;
        if (percent != mLastPercent) {
            mLastPercent = percent;
            mListener.onDecompressing(percent);
        }
    }

    private static void extract(ZipFile zipFile, ZipEntry entry, File target, String targetPath)
            throws IOException {
        File out = new File(target, entry.getName());
        // Rejects entries such as "../x" that would land outside the target directory.
        if (!(out.getCanonicalPath() + File.separator).startsWith(targetPath)) {
            throw new IOException("Zip entry outside target: " + entry.getName());
        }
        if (entry.isDirectory()) {
            out.mkdirs();
            return;
        }
        out.getParentFile().mkdirs();

        try (InputStream in = zipFile.getInputStream(entry);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Checked once per buffer, so an interrupt from shutdownNow stops a large entry
                // within 64 KB; the partly written file stays on disk.
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedIOException("Unzip canceled");
                }
                os.write(buffer, 0, read);
            }
        }
    }
}
