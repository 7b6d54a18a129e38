/*
 * Each startTranslate opens a fresh TCP client, and a per-request RequestCallback drives it. On
 * open it sends the header and text frames and waits for a reply. On a reply or an error it closes
 * the connection and reports through the shared Callback. The volatile networkClient marks the one
 * live request: starting anew or stopping clears it, and every callback of an older client checks
 * this first and returns.
 */
package com.lordedor.interfree.teldetia.module.translate.text.translator;

import com.lordedor.interfree.teldetia.data.result.NetworkMTResult;
import com.lordedor.interfree.teldetia.global.BitOperator;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.global.ObjectName;
import com.lordedor.interfree.teldetia.module.network.TCPNetworkClient;
import com.lordedor.interfree.teldetia.module.network.common.INetworkClient;
import com.lordedor.interfree.teldetia.module.network.common.NetworkHeader;
import com.lordedor.interfree.teldetia.module.network.common.ReceiveData;
import com.lordedor.interfree.teldetia.module.translate.text.common.ITextTranslator;

import java.nio.ByteBuffer;

/**
 * Text translation through the speech gateway in TRAN mode: one connection per request, sending
 * the header frame and then the text frame, each as [short length LE][UTF-8 bytes]. The client's
 * threads deliver the reply, so callbacks arrive off the main thread.
 */
public class NetworkTextTranslator implements ITextTranslator {
    private static final String HOST = "speech-gateway.example";
    private static final int PORT = 5040;

    private Callback callback;

    /** The client of the current request; replies from any other client are dropped. */
    private volatile INetworkClient networkClient;

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void startTranslate(Language sourceLanguage, Language targetLanguage, String text) {
        // At most one request is active. The previous client is closed and cleared, so its late
        // callbacks fail isCurrent.
        stopTranslate();

        INetworkClient client = new TCPNetworkClient(HOST, PORT);
        // The callback is attached and networkClient set before open, so an onOpen from the
        // client's thread already sees this client as current.
        client.setCallback(new RequestCallback(client, sourceLanguage, targetLanguage, text));
        networkClient = client;
        client.open();
    }

    @Override
    public void stopTranslate() {
        // Read and cleared before closing, so callbacks fired by close find no current client and
        // return.
        INetworkClient client = networkClient;
        networkClient = null;
        if (client != null) {
            client.close();
        }
    }

    @Override
    public void destroy() {
        stopTranslate();
    }

    private static byte[] frame(String text) {
        byte[] bytes = BitOperator.stringToBytesUTF8(text);
        // Two bytes of length, then the UTF-8 bytes: "abc" gives a 5-byte frame whose length field
        // holds 3. The cast keeps only the low 16 bits of the byte count.
        ByteBuffer buffer = ByteBuffer.allocate(Short.SIZE / 8 + bytes.length);
        // ByteBuffer writes big-endian by default, so the swapped short yields the little-endian
        // length of the frame format.
        buffer.putShort(BitOperator.swapShort((short) bytes.length));
        buffer.put(bytes);
        return buffer.array();
    }

    private class RequestCallback implements INetworkClient.Callback {
        private final INetworkClient client;
        private final Language sourceLanguage;
        private final Language targetLanguage;
        private final String text;

        RequestCallback(INetworkClient client, Language sourceLanguage, Language targetLanguage, String text) {
            this.client = client;
            this.sourceLanguage = sourceLanguage;
            this.targetLanguage = targetLanguage;
            this.text = text;
        }

        private boolean isCurrent() {
            return client == networkClient;
        }

        /** Ends this request: closes its connection and clears it if it is still the current one. */
        private void finish() {
            // Clears the field only if no newer request has replaced it, so finishing an old
            // request never drops a newer one. Its own connection is closed either way.
            if (isCurrent()) {
                networkClient = null;
            }
            client.close();
        }

        @Override
        public void onOpen() {
            if (!isCurrent()) {
                return;
            }

            String header = new NetworkHeader(NetworkHeader.Mode.TRAN, sourceLanguage, targetLanguage).composeHeader(text);
            // Header frame first, then the text, then a single receive for the reply.
            client.send(frame(header));
            client.send(frame(text));
            client.receive();
        }

        @Override
        public void onReceive(ReceiveData data) {
            if (!isCurrent()) {
                return;
            }
            callbackOnLog("onReceive(), code: " + data.getCode() + ", data: " + data.getData());

            short code = data.getCode();
            // Code 2 carries the translation and negative codes are errors. Any other code is only
            // logged.
            if (code == 2) {
                // Finished before any callback runs, so a caller that starts a new translation
                // from onResult is not touched by this request's cleanup.
                finish();

                NetworkMTResult mtResult = new NetworkMTResult(NetworkHeader.Mode.TRAN);
                int error = mtResult.setResult(data.getData());
                // -206 (malformed candidates) still leaves a usable translation.
                if (error != 0 && error != -206) {
                    callbackOnError(error);
                } else if (callback != null) {
                    callback.onResult(mtResult);
                }
            } else if (code < 0) {
                finish();
                // The negative reply code itself is passed on as the error code.
                callbackOnError(code);
            }
        }

        @Override
        public void onSend() { }

        @Override
        public void onLog(String log) {
            // Log lines are forwarded even from stale clients, unlike replies and errors.
            callbackOnLog(log);
        }

        @Override
        public void onError(int errorCode) {
            if (!isCurrent()) {
                return;
            }
            finish();
            callbackOnError(errorCode);
        }
    }

    private void callbackOnError(int errorCode) {
        if (callback != null) {
            callback.onError(errorCode);
        }
    }

    private void callbackOnLog(String log) {
        if (callback != null) {
            callback.onLog(ObjectName.getLogClassName(this) + log);
        }
    }
}
