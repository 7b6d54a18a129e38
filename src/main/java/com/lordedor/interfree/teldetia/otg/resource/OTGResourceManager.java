/*
 * Coordinates the offline resource lifecycle in the UI as a single instance that registers itself
 * for global events when it is created. A version check goes out through OTGResourceDownloader,
 * and the resulting events reach mDownloadListener through handleGlobalEvent. That listener then
 * shows a toast, the download dialog or the unzip dialog. When the unzip finishes, the decompress
 * listener calls completed to install conf. The context kept is the first one passed to
 * getInstance, and several paths cast it to Activity, so it must be an Activity.
 */
package com.lordedor.interfree.teldetia.otg.resource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.module.file.decompress.DecompressListener;
import com.lordedor.interfree.teldetia.module.file.storage.StorageManager;
import com.lordedor.interfree.teldetia.module.file.util.IOUtils;
import com.lordedor.interfree.teldetia.renewal.otg.dialog.OTGDownloadDialog;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.ToastManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventObserver;
import com.lordedor.interfree.teldetia.renewal.util.EventUtils;
import com.lordedor.interfree.teldetia.renewal.util.NetUtils;

public class OTGResourceManager implements GlobalEventObserver {
    private static OTGResourceManager sInstance;

    private final OTGResourceDecompressor mDecompressor;
    private final Context mContext;

    /**
     * Only onCompleted does work: it writes conf and deletes the zip through mDecompressor.
     */
    private DecompressListener mDecompressListener = new DecompressListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onDecompressing(int fileCount) {
        }

        @Override
        public void onCompleted() {
            mDecompressor.completed(mContext);
        }

        @Override
        public boolean onCanceled() {
            return false;
        }

        @Override
        public void onReStarted() {
        }
    };

    /**
     * A context given on later calls is ignored, because the instance built with the first one is
     * returned.
     */
    public static OTGResourceManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OTGResourceManager(context);
        }

        return sInstance;
    }

    private OTGResourceManager(Context context) {
        mContext = context;
        mDecompressor = new OTGResourceDecompressor();

        // Registration happens once, since only one instance is ever built. Field initializers run
        // before this body, so mDownloadListener is already assigned when events can arrive.
        GlobalEventManager.getInstance().addObserver(this);
    }

    public void showDownloadDlg(Activity activity) {
        OTGDownloadDialog dialog = new OTGDownloadDialog();
        dialog.show(activity);
    }

    public void showUnzipProgressDlg(Activity activity) {
        // Uses a new decompressor that owns this unzip's dialog and task. Completion still goes
        // through mDecompressor.completed, which reads only the context it is given.
        OTGResourceDecompressor decompressor = new OTGResourceDecompressor();
        decompressor.initialize(activity, mDecompressListener);
    }

    public void checkLatestVersion(Context context) {
        Intent intent = OTGResourceDownloader.makeIntent(context, OTGResourceDownloader.KEY_VERSION, true);
        context.startService(intent);
    }

    public boolean isLatestOTRResources(Context context) {
        return mDecompressor.isLatest(context);
    }

    public boolean isDecompressed(Context context) {
        return mDecompressor.initialized(context);
    }

    @Override
    public void handleGlobalEvent(GlobalEvent globalEvent) {
        if (globalEvent == null) return;
        GlobalEvent.EventType type = globalEvent.getEventType();

        // Version-check outcomes pass the success flag on, while download completion covers both
        // success and failure, because the downloader sends the same event for each.
        if (GlobalEvent.EventType.OTG_RES_VERSION_CHECKED_SUCCESS.equals(type)) {
            mDownloadListener.onCheckedVersion(true);
        } else if (GlobalEvent.EventType.OTG_RES_VERSION_CHECKED_FAIL.equals(type)) {
            mDownloadListener.onCheckedVersion(false);
        } else if (GlobalEvent.EventType.OTG_RES_DOWNLOAD_COMPLETED.equals(type)) {
            mDownloadListener.onCompleted();
        } else if (GlobalEvent.EventType.OTG_RES_REINSTALL.equals(type)) {
            // 재설치 이벤트는 여기서 처리하지 않는다.
        }
    }

    private void reinstallOTGResource() {
        EventUtils.showToastMsg((Activity) mContext, mContext.getString(R.string.hnc_msg_otg_resource_reinstall));

        if (NetUtils.isImpracticableToUseNetwork(mContext, mContext.getString(R.string.hnc_msg_otg_check_network_status))) return;

        IOUtils.deleteFiles(StorageManager.getFilePath4Conf(mContext));
        ((Activity) mContext).onBackPressed();
        GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(GlobalEvent.EventType.OTG_RES_VERSION_CHECK_START));
    }

    private DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onCheckedVersion(boolean success) {
            OTGResourceManager manager = OTGResourceManager.getInstance(mContext);
            boolean isLatest = manager.isLatestOTRResources(mContext);

            if (!success && !isLatest) {
                String message = mContext.getString(R.string.hnc_msg_downloader_network_fail);
                ToastManager.getInstance(mContext).show(message, false, true);
            } else if (!isLatest) {
                // 다운로드 관련 파일을 모두 삭제한다.
                mDecompressor.deleteAllRelatedResources(mContext);

                manager.showDownloadDlg((Activity) mContext);
            } else if (!manager.isDecompressed(mContext)) {
                manager.showUnzipProgressDlg((Activity) mContext);
            }
        }

        @Override
        public void onCompleted() {
            Handler handler = new Handler(Looper.getMainLooper());
            OTGResourceManager manager = OTGResourceManager.getInstance(mContext);

            // A failed download leaves no completed zip, so the download dialog opens again. A
            // successful one leads to the unzip unless conf already exists.
            if (!mDecompressor.existCompressedResource(mContext)) {
                handler.postDelayed(mDownloadRunnable, 0L);
            } else if (!manager.isDecompressed(mContext)) {
                handler.postDelayed(mDecompressRunnable, 0L);
            }
        }
    };

    private Runnable mDownloadRunnable = new Runnable() {
        @Override
        public void run() {
            OTGDownloadDialog dialog = new OTGDownloadDialog();
            dialog.show(mContext);
        }
    };

    private Runnable mDecompressRunnable = new Runnable() {
        @Override
        public void run() {
            showUnzipProgressDlg((Activity) mContext);
        }
    };

    /**
     * Callbacks through which global events reach the manager's decision logic.
     */
    public interface DownloadListener {
        void onCheckedVersion(boolean success);
        void onCompleted();
    }
}
