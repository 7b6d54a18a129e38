/*
 * A broadcast receiver for media mount and unmount actions. On unmount it notifies
 * OTGReceiverController. On mount it runs the OTG offline check, works out whether this app's
 * package owns the top task, and passes both results with the context to the controller.
 * Exceptions from either path are printed and swallowed.
 */
package com.lordedor.interfree.teldetia.otg;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class OTGReceiver extends BroadcastReceiver {

    private static final boolean DEBUG = false;
    private static final String PACKAGE_NAME = "com.lordedor.interfree.teldetia";
    private static final String ACTION_MEDIA_MOUNTED = "android.intent.action.MEDIA_MOUNTED";
    private static final String ACTION_MEDIA_UNMOUNTED = "android.intent.action.MEDIA_UNMOUNTED";

    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored so that getRunningApplication can reach the ActivityManager during this same
        // onReceive call.
        mContext = context;

        String action = intent.getAction();
        if (ACTION_MEDIA_MOUNTED.equals(action)) {
            actionMediaMounted();
        } else if (ACTION_MEDIA_UNMOUNTED.equals(action)) {
            actionMediaUnmounted();
        }
    }

    private void actionMediaUnmounted() {

        try {
            OTGReceiverController.getInstance().OTGUnMountedReceive();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    private void actionMediaMounted() {
        try {
            // Arguments are evaluated left to right: the mount scan runs first, then the
            // foreground check. If either throws, OTGMountedReceive is skipped.
            OTGReceiverController.getInstance().OTGMountedReceive( mContext, OTGCommon.getInstance().getTeldeTiaOtgOfflineChecking(), getRunningApplication() );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    private boolean getRunningApplication() throws Exception {
        boolean bRet  = false;
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

        // Asks for at most one task, the top one, and compares its top activity's package with
        // PACKAGE_NAME.
        List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);

        // An empty task list makes get(0) throw. actionMediaMounted catches that, and the
        // controller is not called.
        String runningPackageName  = taskInfo.get(0).topActivity.getPackageName();

        if ( true == PACKAGE_NAME.equals( runningPackageName ) ) {
            bRet  = true;
        }

        return bRet;
    }
}
