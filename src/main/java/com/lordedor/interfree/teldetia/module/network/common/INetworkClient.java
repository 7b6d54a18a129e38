/*
 * Contract for a connection that is opened, sent string or byte data and read in the background,
 * with results reported through Callback.
 */
package com.lordedor.interfree.teldetia.module.network.common;

public interface INetworkClient {
    interface Callback {
        void onOpen();

        void onReceive(ReceiveData data);

        void onSend();

        void onLog(String log);

        void onError(int errorCode);

    }

    void setCallback(Callback callback);

    void open();

    void close();

    void send(String data);

    void send(byte[] data);

    void receive();

    boolean isValid();

    void interrupt();

}
