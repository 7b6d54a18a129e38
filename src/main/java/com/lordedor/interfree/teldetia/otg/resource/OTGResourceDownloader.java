/*
 * Runs as a background service that fetches offline resources from Firebase Storage. Each start
 * command reads boolean extras in this order. If the completed zip already exists it only reports
 * OTG_RES_DOWNLOAD_COMPLETED. Otherwise a version request saves the remote meta file locally, and
 * a download request streams the archive into an uncompleted file, renames it to the completed
 * name on success and posts progress and finish notifications. Results reach the rest of the app
 * only as GlobalEvents, while BaseService's taskStarted and taskCompleted bracket the work: one
 * start in onCreate, then a completion per finished request and in onDestroy.
 */
package com.lordedor.interfree.teldetia.otg.resource;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.module.file.service.BaseService;
import com.lordedor.interfree.teldetia.module.file.storage.StorageManager;
import com.lordedor.interfree.teldetia.module.file.util.IOUtils;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;

import java.io.File;

public class OTGResourceDownloader extends BaseService {

    public static final String KEY_VERSION = "com.lordedor.interfree.teldetia.otg.resource.version";
    public static final String KEY_DOWNLOAD = "com.lordedor.interfree.teldetia.otg.resource.download";

    @Override
    public void onCreate() {
        super.onCreate();

        taskStarted();
    }

    /**
     * The checks are ordered, so an existing completed zip wins over both flags and an intent
     * carrying both flags runs only the version check. START_REDELIVER_INTENT asks the system to
     * resend this intent if the process is killed before the service stops.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean doneDownloadRes = isDoneDownloadRes();
        boolean checkVersion = intent.getBooleanExtra(KEY_VERSION, false);
        boolean download = intent.getBooleanExtra(KEY_DOWNLOAD, false);

        // This event is sent even when the intent carries neither flag.
        if (doneDownloadRes) {
            GlobalEventManager.getInstance()
                    .notifyEvent(new GlobalEvent(GlobalEvent.EventType.OTG_RES_DOWNLOAD_COMPLETED));
        } else if (checkVersion) {
            checkVersionFromServer();
        } else if (download) {
            download();
        }

        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        taskCompleted();

        super.onDestroy();
    }

    /**
     * Puts a single boolean extra under the given key; for example, makeIntent(ctx, KEY_VERSION,
     * true) makes the next start run a version check.
     */
    public static Intent makeIntent(Context context, String type, boolean bool) {
        Intent intent = new Intent(context, OTGResourceDownloader.class);
        intent.putExtra(type, bool);
        return intent;
    }

    private boolean isDoneDownloadRes() {
        File file = getResourceDownloadCompletedFile(getApplicationContext());
        return file.exists();
    }

    /**
     * Writes the remote meta object over the local meta file, which the decompressor later reads
     * as the server version. Success and failure both call taskCompleted before their event.
     */
    private void checkVersionFromServer() {
        Context context = getApplicationContext();

        File file = getMetaFile(context);

        getStorageReference4Meta()
                .getFile(file)
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        taskCompleted();
                        GlobalEventManager.getInstance()
                                .notifyEvent(new GlobalEvent(GlobalEvent.EventType.OTG_RES_VERSION_CHECKED_SUCCESS));
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        taskCompleted();
                        GlobalEventManager.getInstance()
                                .notifyEvent(new GlobalEvent(GlobalEvent.EventType.OTG_RES_VERSION_CHECKED_FAIL));
                    }
                });
    }

    private void download() {
        final Context context = getApplicationContext();
        final String msg = context.getString(R.string.hnc_noti_progress_downloading_message);

        StorageReference storageReference = getStorageReference4Resource();
        File file = getResourceDownloadUncompletedFile(context);

        // 이전에 남아 있던 미완료 파일을 삭제한다.
        IOUtils.deleteFiles(file.getPath());

        // Progress events update a notification with the bytes transferred against the total byte
        // count.
        storageReference.getFile(file)
                .addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        showProgressNotification(context, msg, taskSnapshot.getBytesTransferred(),
                                taskSnapshot.getTotalByteCount());
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        taskCompleted();

                        // Renaming only after the whole transfer means the completed file exists
                        // only for a finished archive, which isDoneDownloadRes and
                        // existCompressedResource both depend on.
                        File uncompletedFile = getResourceDownloadUncompletedFile(context);
                        File completedFile = getResourceDownloadCompletedFile(context);
                        IOUtils.renameFile(uncompletedFile, completedFile);

                        // Only whether this value equals -1 matters to
                        // showDownloadFinishedNotification; a real size counts as success.
                        int size = (int) taskSnapshot.getTotalByteCount();
                        showDownloadFinishedNotification(context, size);

                        GlobalEventManager.getInstance()
                                .notifyEvent(new GlobalEvent(GlobalEvent.EventType.OTG_RES_DOWNLOAD_COMPLETED));
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        taskCompleted();

                        showDownloadFinishedNotification(context, -1);

                        // Failure sends the same event as success. OTGResourceManager tells the
                        // two apart by checking whether the completed zip exists, and reopens the
                        // download dialog when it does not.
                        GlobalEventManager.getInstance()
                                .notifyEvent(new GlobalEvent(GlobalEvent.EventType.OTG_RES_DOWNLOAD_COMPLETED));
                    }
                });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private File getMetaFile(Context context) {
        // Creates the root folder before returning the path, so the Firebase download has a folder
        // to write into.
        File rootDir = new File(StorageManager.getDirPath4Root(context));
        rootDir.mkdirs();

        String path = rootDir.getPath() + File.separator + StorageManager.getFileName4Meta();
        return new File(path);
    }

    private File getResourceDownloadUncompletedFile(Context context) {
        File rootDir = new File(StorageManager.getDirPath4Root(context));
        rootDir.mkdirs();

        String path = rootDir.getPath() + File.separator + StorageManager.getFileName4OTGResUncompleted();
        return new File(path);
    }

    private File getResourceDownloadCompletedFile(Context context) {
        File rootDir = new File(StorageManager.getDirPath4Root(context));
        rootDir.mkdirs();

        String path = rootDir.getPath() + File.separator + StorageManager.getFileName4OTGResCompleted();
        return new File(path);
    }

    private StorageReference getStorageReference4Meta() {
        String url = "gs://YOUR_FIREBASE_BUCKET/";

        String filePathName = "meta";
        // The FirebaseStorage instance is bound to the same bucket URL that the object name is
        // appended to; the object here is meta at the bucket root.
        return FirebaseStorage.getInstance(url).getReferenceFromUrl(url + filePathName);
    }

    private StorageReference getStorageReference4Resource() {
        String url = "gs://YOUR_FIREBASE_BUCKET/";

        String filePathName = "TeldeTiaOffline.zip";
        // Same bucket as the meta reference, pointing at the archive object.
        return FirebaseStorage.getInstance(url).getReferenceFromUrl(url + filePathName);
    }

    private void showDownloadFinishedNotification(Context context, int totalSize) {
        dismissProgressNotification(context);

        // These flags make a launch of this intent bring an existing TransActivity to the top
        // instead of stacking another copy.
        Intent intent = new Intent(context, TransActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // -1 comes only from the failure listener, so any other value, including 0, counts as
        // success.
        boolean isSuccess = totalSize != -1;
        String title = isSuccess
                ? context.getString(R.string.hnc_noti_download_success)
                : context.getString(R.string.hnc_noti_download_failure);

        showFinishedNotification(context, title, intent, isSuccess);
    }
}
