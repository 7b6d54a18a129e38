/*
 * Offline setup failure reasons, each paired with a message string that is set once in the
 * constructor and returned unchanged by getMessage.
 */
package com.lordedor.interfree.teldetia.otg;

/**
 * Failure reasons passed to TeldeTiaOfflineListener.onError; each carries a fixed English
 * message.
 */
public enum OfflineErrorCode {
    ERROR_CODE_OTG_OFFLINE_NOT_FOUND("OTG OFFLINE NOT FOUND"),
    ERROR_ENGINE_DATA_EFFECTIVENESS("TeldeTia data file effectiveness"),
    ERROR_CODE_OTG_OFFLINE_DATA_COPY_FAIL("an unknown error"),
    ERROR_CODE_SHORTAGE_STORAGE_MEMORY("shortage of memory space");

    private String mMessage;

    OfflineErrorCode(String message) {
        this.mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
