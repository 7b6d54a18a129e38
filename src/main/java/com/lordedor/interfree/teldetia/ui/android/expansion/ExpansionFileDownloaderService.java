/*
 * Supplies the expansion-file downloader base service with its licensing public key, its salt
 * bytes and its alarm receiver class name, each taken from this class's constants or its own class
 * name.
 */
package com.lordedor.interfree.teldetia.ui.android.expansion;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class ExpansionFileDownloaderService extends DownloaderService {
    // Application licensing public key
    private static final String PUBLIC_KEY = "YOUR_LICENSE_PUBLIC_KEY";

    private static final byte[] SALT = new byte[] {
            0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0
    };

    @Override
    public String getPublicKey() {
        return PUBLIC_KEY;
    }

    @Override
    public byte[] getSALT() {
        return SALT;
    }

    @Override
    public String getAlarmReceiverClassName() {
        return ExpansionFileDownloaderService.class.getName();
    }
}
