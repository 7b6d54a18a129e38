/*
 * Keeps one simulated key as static state fixed when the class loads, because every path comes
 * from the working directory. attach builds the folder, the storage link and the mounts file, then
 * makes the foreground activity the top task. It sends MEDIA_MOUNTED straight to the manifest
 * receivers. detach undoes the mount and sends MEDIA_UNMOUNTED only when a mounts file was
 * present.
 */
package com.lordedor.interfree.teldetia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

/**
 * The TeldeTia USB key, a device: a folder laid out like the key (its app folder Android/data/&lt;package&gt;/files,
 * where certification would write serial.ini; this key was never certified), mounted the way Android mounts a vold
 * FAT drive: a line of the `mount` output for /mnt/media_rw/&lt;volume&gt; (stubs/bin/mount, first on the test JVM's
 * PATH, prints target/usb/mounts) and the drive itself at /storage/&lt;volume&gt;, a link to the folder under
 * target/usb. Then the system broadcasts MEDIA_MOUNTED or MEDIA_UNMOUNTED.
 */
final class UsbKey {
    /**
     * String.hashCode can be negative, which is why the halves below use an unsigned shift and a
     * mask.
     */
    private static final int HASH = new File("").getAbsolutePath().hashCode();
    /** A FAT volume serial, one per worktree, so that builds running side by side have keys of their own. */
    static final String VOLUME = String.format("%04X-%04X", HASH >>> 16, HASH & 0xFFFF);
    /**
     * The folder is made absolute because the symbolic link under /storage must point to a path
     * that does not depend on the link's own directory.
     */
    static final File FOLDER = new File("target/usb/" + VOLUME).getAbsoluteFile();
    private static final File MOUNTS = new File("target/usb/mounts");
    private static final Path STORAGE = Path.of("/storage", VOLUME);

    private UsbKey() {
    }

    /** Plugs the key in while the given activity is in the foreground. */
    static void attach(Activity foreground) throws IOException {
        new File(FOLDER, "Android/data/com.lordedor.interfree.teldetia/files").mkdirs();
        Files.createDirectories(STORAGE.getParent());
        // createSymbolicLink throws if the link already exists, so a link left by an earlier
        // attach is removed first.
        Files.deleteIfExists(STORAGE);
        Files.createSymbolicLink(STORAGE, FOLDER.toPath());
        // writeString replaces the file, so the mount output always lists exactly this one key.
        Files.writeString(MOUNTS.toPath(), "/dev/block/vold/public:8,1 on /mnt/media_rw/" + VOLUME + " type vfat "
                + "(rw,dirsync,nosuid,nodev,noexec,noatime,uid=1023,gid=1023,fmask=0007,dmask=0007,utf8,errors=remount-ro)\n");

        // The foreground activity is made the only running task, so code that asks ActivityManager
        // for the top activity finds it.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = foreground.getComponentName();
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setTasks(Collections.singletonList(task));
        broadcast(Intent.ACTION_MEDIA_MOUNTED);
    }

    static void detach() throws IOException {
        // delete returns false when no mounts file exists, so detaching a key that is not plugged
        // in removes nothing and sends no broadcast.
        if (MOUNTS.delete()) {
            Files.deleteIfExists(STORAGE);
            broadcast(Intent.ACTION_MEDIA_UNMOUNTED);
        }
    }

    /**
     * Robolectric registers the manifest's receivers without the &lt;data&gt; of their filters, so its sendBroadcast
     * would not match the drive's file: URI that Android's broadcast carries; the intent goes to them as the system
     * hands it to a manifest receiver.
     */
    private static void broadcast(String action) {
        Application app = RuntimeEnvironment.getApplication();
        // The intent carries a file URI for /storage/<volume>, the same path as the link.
        Intent intent = new Intent(action, Uri.fromFile(STORAGE.toFile()));
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            // Receivers are called directly on the main thread with the application as their
            // context.
            receiver.onReceive(app, intent);
        }
        // Idling runs whatever the receivers posted before attach or detach returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
