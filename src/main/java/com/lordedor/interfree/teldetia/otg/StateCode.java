/*
 * Status codes for offline data copying and initialization, each carrying a message string
 * returned by getMessage.
 */
package com.lordedor.interfree.teldetia.otg;

public enum StateCode {
    STATUS_OFFLINE_DATA_COPY_PROGRESS(""),
    STATUS_OFFLINE_INITIALIZATION_SUCCESS("");

    private String mMessage;

    StateCode(String message) {
        this.mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
