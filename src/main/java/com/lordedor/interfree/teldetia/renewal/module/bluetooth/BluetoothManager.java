/*
 * Declares the Bluetooth operations a screen drives: setting up and tearing down the link,
 * registering the status receiver, connecting, enabling, sending language pairs or translation
 * results, the find dialog, discoverability, and queries about pairing and the previous device.
 */
package com.lordedor.interfree.teldetia.renewal.module.bluetooth;

import com.lordedor.interfree.teldetia.data.result.Result;
import com.lordedor.interfree.teldetia.global.Language;

public interface BluetoothManager {

    void initialize();

    void destroy();

    void reinitialize();

    void registerStatusReceiver();

    void unregisterStatusReceiver();

    void connect();

    void setEnable(boolean enable);

    void send(Language src, Language trg);

    void send(boolean interpret, Result srcText, Result trgText);

    void showFindDialog(boolean d);

    void setDiscoverable();

    boolean isPaired();
    
    boolean hasPrevConnection();
    
    String getPrevDeviceName();
}
