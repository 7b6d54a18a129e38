/*
 * Handles USB mount and unmount notifications for the offline OTG device. It records whether the
 * device is present in OTGCommon and broadcasts OFFLINE_ATTACHED or OFFLINE_DETACHED through
 * GlobalEventManager. On mount it opens either the loading screen or the opening screen. A single
 * lazily created instance keeps the last Context it was given, and both activity launchers start
 * their screens from that stored context.
 */
package com.lordedor.interfree.teldetia.otg;

import android.content.Context;
import android.content.Intent;

import com.lordedor.interfree.teldetia.renewal.otg.OTGLoadingActivity;
import com.lordedor.interfree.teldetia.renewal.otg.OTGOpeningActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.util.OTGUtils;

public class OTGReceiverController {

    /**
     * Created on the first getInstance call and reused afterwards, so the stored context is shared
     * by every caller.
     */
    private static OTGReceiverController mInstance;
    private static final boolean DEBUG = false;
    /**
     * Set by setContext, or replaced by OTGMountedReceive on the no-progress path; the launchers
     * below start activities from it, so it must be set before a mount is received.
     */
    private Context mContext;

    public static OTGReceiverController getInstance() {
        if (mInstance == null) {
            mInstance = new OTGReceiverController();
        }

        return mInstance;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }


    /**
     * Runs only when a TeldeTia USB was recorded as present, so a repeated unmount does nothing
     * and sends no second OFFLINE_DETACHED event.
     */
    public void OTGUnMountedReceive() {
        if (OTGCommon.getInstance().isTeldeTiaOtgUsbExist()) {
            OTGCommon.getInstance().setTeldeTiaOtgUsbExist(false);

            GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(GlobalEvent.EventType.OFFLINE_DETACHED));

            if (OTGUtils.isOfflineRunning()) {
                OTGUtils.stopOTGMode();
            }
        }
    }

    /**
     * When isMount is false nothing happens. With showProgress the stored mContext is used
     * unchanged, so setContext must have been called earlier; without it the given context
     * replaces mContext first.
     */
    public void OTGMountedReceive(Context context, boolean isMount, boolean showProgress) {
        if (isMount) {
            OTGCommon.getInstance().setTeldeTiaOtgUsbExist(true);

            GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(GlobalEvent.EventType.OFFLINE_ATTACHED));

            if (showProgress) {
                // Skips the launch when the stored context already is the loading activity, so a
                // second loading screen is not stacked on top of it.
                if (!isLoadingActivity()) {
                    OpenOTGLoadingActivity(true);
                }
            } else {
                mContext = context;

                OTGOpeningTeldeTia();
            }
        }
    }

    private boolean isLoadingActivity() {
        if (mContext instanceof OTGLoadingActivity) {
            return true;
        }
        return false;
    }

    private boolean isOpeningActivity() {
        if (mContext instanceof OTGOpeningActivity) {
            return true;
        }
        return false;
    }

    /**
     * OTG 오프닝 액티비티를 새 태스크로 띄움
     */
    public void OTGOpeningTeldeTia() {
        // NEW_TASK lets this start from a context that is not an Activity, such as the one passed
        // in by a mount receiver.
        Intent intent = new Intent(mContext, OTGOpeningActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void OpenOTGLoadingActivity(boolean bIsOTGMounted) {
        // No NEW_TASK flag is added here, so mContext has to be an Activity context for this
        // launch.
        Intent intent = new Intent(mContext, OTGLoadingActivity.class);
        intent.putExtra("OTG_MOUNTED", bIsOTGMounted);
        mContext.startActivity(intent);
    }
}
