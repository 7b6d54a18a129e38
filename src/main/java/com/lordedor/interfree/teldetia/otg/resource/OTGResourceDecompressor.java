/*
 * Manages the downloaded offline resource archive on the device. It builds paths under the app
 * files directory, unpacks the completed zip with an UnzipTask behind a cancellable horizontal
 * progress dialog, and compares resource versions. The versions are read from two JSON files:
 * meta, fetched from the server, and conf, a copy of meta written after a successful unpack.
 * Because conf exists only after that copy, its presence is what marks the resources as installed.
 * The expected order is initialize to start the unpack, then completed from the listener's
 * completion callback, while deleteAllRelatedResources clears leftovers before a fresh download.
 */
package com.lordedor.interfree.teldetia.otg.resource;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.module.file.decompress.DecompressListener;
import com.lordedor.interfree.teldetia.module.file.storage.StorageManager;
import com.lordedor.interfree.teldetia.module.file.task.UnzipTask;
import com.lordedor.interfree.teldetia.module.file.util.IOUtils;
import com.lordedor.interfree.teldetia.renewal.util.EventUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class OTGResourceDecompressor {
    public static final String RES_RES_FOLDER_NAME = "otg-resources";
    public static final String RES_SPEECH_FOLDER_NAME = RES_RES_FOLDER_NAME + "/speech/";
    public static final String RES_TRANSLATE_FOLDER_NAME = RES_RES_FOLDER_NAME + "/translate/";

    public static final String RES_FILE_EXTENSION = ".zip";
    public static final String RES_META_FILE_NAME = "meta";
    public static final String RES_CONF_FILE_NAME = "conf";
    public static final String RES_DOWN_COMPLETED_FILE_NAME = "TeldeTiaOffline-Download-Completed";
    public static final String RES_DOWN_UNCOMPLETED_FILE_NAME = "TeldeTiaOffline-Download-Uncompleted";
    public static final String RES_ROOT_FOLDER_NAME = "offline";

    public static final String KEY_FOR_VERSION_IN_RES_INFO = "version";
    public static final String DEFAULT_OTG_RESOURCE_VERSION = "0";

    private ProgressDialog mProgressDialog;

    private UnzipTask mUnzipTask;

    /**
     * Runs when the progress dialog is cancelled; outside touches are disabled, so that is the
     * back key. It stops the running unzip with interruption, and does nothing if no task was ever
     * created.
     */
    private DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (mUnzipTask == null) return;

            mUnzipTask.cancel(true);
        }
    };

    @NonNull
    public static File getRootDir(Context context) {
        // Resolves to filesDir/offline and creates the folder if it is missing, so callers can
        // write into it right away.
        return getDir(context, File.separator + RES_ROOT_FOLDER_NAME);
    }

    @NonNull
    public static File getResDir(Context context) {
        return getDir(context, File.separator + RES_ROOT_FOLDER_NAME + File.separator + RES_RES_FOLDER_NAME);
    }
    @NonNull
    public static File getResCompletedFile(Context context) {
        File rootDir = getRootDir(context);
        return new File(rootDir, RES_DOWN_COMPLETED_FILE_NAME + RES_FILE_EXTENSION);
    }
    @NonNull
    public static File getResUncompletedFile(Context context) {
        File rootDir = getRootDir(context);
        return new File(rootDir, RES_DOWN_UNCOMPLETED_FILE_NAME + RES_FILE_EXTENSION);
    }

    /**
     * Returns without creating a dialog, a task or any listener call when conf already exists.
     * Otherwise the dialog is built here and handed to UnzipTask together with the target folder
     * and the zip path.
     */
    public void initialize(Context context, DecompressListener listener) {
        if (initialized(context)) {
            return;
        }

        showProgressBar(context);

        String unzipDir = StorageManager.getDirPath4OTGRes(context);
        String compressFile = StorageManager.getFilePath4OTGResCompleted(context);
        mUnzipTask = new UnzipTask(context, mProgressDialog, listener, unzipDir, compressFile);
        mUnzipTask.execute();
    }

    /**
     * Compares the meta version against the conf version. For example, meta 3 and conf 2 gives
     * false, and a missing conf reads as 0, so any meta version of 1 or more gives false; with
     * both files missing, 0 <= 0 gives true.
     */
    public boolean isLatest(Context context) {
        int versionFromServer = getResVersionFromServer(context);
        int versionFromFile = getResVersionFromFile(context);

        return versionFromServer <= versionFromFile;
    }

    /**
     * Presence of conf alone marks a finished unpack, because completed keeps conf only after a full copy.
     */
    public boolean initialized(Context context) {
        if (new File(StorageManager.getFilePath4Conf(context)).exists())
            return true;
        return false;
    }

    public boolean existCompressedResource(Context context) {
        String compressedFile = StorageManager.getFilePath4OTGResCompleted(context);
        if (new File(compressedFile).exists())
            return true;
        return false;
    }

    /**
     * Order: conf is written first and the zip is removed only once conf exists, so a failed copy
     * keeps the zip and the unpack counts as not done.
     */
    public void completed(Context context) {
        copyMeta2Conf(context);
        if (!initialized(context)) {
            return;
        }
        deleteResources(StorageManager.getFilePath4OTGResCompleted(context));

        // The cast throws if the context is not an Activity; the catch then skips only the toast,
        // because conf was already written and the zip already deleted.
        try {
            Activity currentActivity = (Activity) context;
            EventUtils.showToastMsg(currentActivity,
            currentActivity.getString(R.string.teldetia_offline_is_in_use));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProgressBar(Context context) {
        mProgressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogBasicStyle);
        mProgressDialog.setMessage(context.getString(R.string.hnc_dlg_unzip_progress_message));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnCancelListener(mOnCancelListener);
    }

    /**
     * OTG 리소스 다운로드 관련 미완료 압축 파일과 압축해제 폴더를 삭제한다.
     */
    public void deleteAllRelatedResources(Context context) {
        // The completed zip sits directly in the root folder rather than in these paths, so it is
        // not removed here.
        deleteResources(getResUncompletedFile(context).getPath());
        deleteResources(getResDir(context).getPath());
    }

    private void deleteResources(String filePath) {
        IOUtils.deleteFiles(filePath);
    }

    /**
     * If the copy fails, the partly written conf is deleted so that initialized keeps returning
     * false and the zip is not deleted.
     */
    private void copyMeta2Conf(Context context) {
        String srcMetaFilePath = StorageManager.getFilePath4Meta(context);
        String destConfFilePath = StorageManager.getFilePath4Conf(context);

        try {
            IOUtils.copyFile(srcMetaFilePath, destConfFilePath);
        } catch (IOException e) {
            e.printStackTrace();
            deleteResources(destConfFilePath);
        }
    }

    private static File getDir(Context context, String dirName) {
        // The return value of mkdirs is ignored, so the File is returned even when the folder
        // could not be created.
        File dir = new File(context.getFilesDir(), dirName);
        dir.mkdirs();
        return dir;
    }

    private int getResVersionFromServer(Context context) {
        File metaFile = new File(StorageManager.getFilePath4Meta(context));
        return getParsedVersion(metaFile);
    }

    private int getResVersionFromFile(Context context) {
        File confFile = new File(StorageManager.getFilePath4Conf(context));
        return getParsedVersion(confFile);
    }

    /**
     * Returns the version field of a JSON file as an int. A missing file, unparsable JSON or a
     * missing key (its null result throws inside the try) all leave the string at 0. A non-integer
     * value such as "1.2" fails parseInt and also falls back to 0, while "12" gives 12.
     */
    private int getParsedVersion(File file) {
        String version = "0";
        JsonParser parser = new JsonParser();
        try {
            JsonObject object = parser.parse(new FileReader(file.getPath())).getAsJsonObject();
            version = object.get(KEY_FOR_VERSION_IN_RES_INFO).getAsString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            return Integer.parseInt(version);
        } catch (NumberFormatException e) {
            return Integer.parseInt(DEFAULT_OTG_RESOURCE_VERSION);
        }
    }
}
