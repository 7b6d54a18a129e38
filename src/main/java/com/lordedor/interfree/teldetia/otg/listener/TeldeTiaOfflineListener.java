/*
 * Callback contract for offline setup: errors arrive as OfflineErrorCode values, status updates
 * arrive as a Bundle, and plain log text arrives through onLog.
 */
package com.lordedor.interfree.teldetia.otg.listener;

import android.os.Bundle;

import com.lordedor.interfree.teldetia.otg.OfflineErrorCode;

public interface TeldeTiaOfflineListener {
    String KEY_STATUS = "STATUS";
    String OTG_OFFLINE_INITIALIZATION_COPY_DATA_PROGRESS = "COPY_DATE_PROGRESS";

    void onError(OfflineErrorCode errorCode);
    void onState(Bundle bundle);

    void onLog(String message);
}
