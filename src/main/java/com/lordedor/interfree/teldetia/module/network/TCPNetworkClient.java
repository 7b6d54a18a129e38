/*
 * Connects to a TCP server on one background thread and reads framed replies on another, reporting
 * every outcome through an optional Callback. Callers are expected to call open, wait for onOpen,
 * and only then call receive and send, because the socket and both data streams are assigned only
 * inside OpenThread. The reader thread and the send methods share the pauseSending flag: a frame
 * with code 1 sets it, and open or close clear it. close interrupts both threads before shutting
 * down and closing the socket, and that interrupt flag is what stops a cancelled thread from
 * reporting onOpen, onReceive or onError.
 */
package com.lordedor.interfree.teldetia.module.network;

import com.lordedor.interfree.teldetia.global.BitOperator;
import com.lordedor.interfree.teldetia.global.ObjectName;
import com.lordedor.interfree.teldetia.module.network.common.INetworkClient;
import com.lordedor.interfree.teldetia.module.network.common.ReceiveData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class TCPNetworkClient implements INetworkClient {
    /**
     * Connect timeout in milliseconds, passed to Socket.connect by OpenThread.
     */
    private static final int TIMEOUT = 5000;

    // 생성 시 사용되는 값
    private String inetAddr;
    private int inetPort;

    private Socket socket;

    private DataInputStream inputStream;
    private DataOutputStream outputStream;

    private Callback callback;

    private OpenThread openThread;
    private ReceiveThread receiveThread;

    /**
     * While true, both send overloads drop their data and only log.
     */
    private boolean pauseSending = false;

    /**
     * Only stores the address; no connection is made until open.
     */
    public TCPNetworkClient(String ip, int port) {
        this.inetAddr = ip;
        this.inetPort = port;
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void open() {
        // Open 요청시 pause 모드 해제
        pauseSending = false;

        // A previous attempt is interrupted and joined so that only one OpenThread assigns the
        // socket fields at a time; its interrupt flag also suppresses its onOpen.
        if (openThread != null) {
            openThread.interrupt();

            try {
                openThread.join();
            } catch (InterruptedException e) {
                openThread.interrupt();
            }
        }

        openThread = new OpenThread();
        openThread.start();
    }

    @Override
    public void close() {
        // Interrupting first makes the worker threads' callbacks silent and lets ReceiveThread
        // leave its loop at the next check, so errors caused by the shutdown below are not
        // reported.
        interrupt();

        if (socket != null) {
            if (!socket.isOutputShutdown()) {
                try {
                    socket.shutdownOutput();
                } catch (IOException e) {
                    callbackOnLog("IOException on Socket.showdownOutput()");
                }
            }

            if (!socket.isInputShutdown()) {

                try {
                    socket.shutdownInput();
                } catch (IOException e) {
                    callbackOnLog("IOException on Socket.showdownInput()");
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    callbackOnLog("IOException on DataOutputStream.close()");
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    callbackOnLog("IOException on DataInputStream.close()");
                }
            }

            if (socket.isConnected() && !socket.isClosed()) {
                try {
                    socket.close();
                } catch (IOException e) {
                    callbackOnLog("IOException on Socket.close()");
                }
            }
        }

        // Close 요청시 pause 모드 해제
        pauseSending = false;
    }

    /**
     * Raw bytes are written with no framing; a missing stream (open not finished) and a write
     * failure both give onError(-101), and onSend fires only after flush succeeds.
     */
    @Override
    public void send(byte[] data) {
        if (pauseSending) {
            callbackOnLog("Code.TELDETIA_RETURN_SR set SENDING PAUSE");
            return;
        }

        try {
            if (outputStream == null) {
                callbackOnError(-101);
                return;
            }

            outputStream.write(data);
            outputStream.flush();
        } catch (IOException e) {
            callbackOnError(-101);
            return;
        }

        callbackOnSend();
    }

    @Override
    public void send(String data) {
        if (pauseSending) {
            callbackOnLog("SENDING IGNORED");
            return;
        }

        try {
            if (outputStream == null) {
                callbackOnError(-101);
                return;
            }

            callbackOnLog("Send: " + data);

            // writeUTF prefixes a two-byte length and uses DataOutputStream's modified UTF-8,
            // unlike the raw byte overload.
            outputStream.writeUTF(data);
            outputStream.flush();
        } catch (IOException e) {
            callbackOnError(-101);
            return;
        }

        callbackOnSend();
    }

    @Override
    public void receive() {
        // Same stop-and-join restart as open, so at most one ReceiveThread reads the stream.
        if (receiveThread != null) {
            receiveThread.interrupt();

            try {
                receiveThread.join();
            } catch (InterruptedException e) {
                receiveThread.interrupt();
            }
        }
        receiveThread = new ReceiveThread();
        receiveThread.start();
    }

    @Override
    public boolean isValid() {
        return socket != null && !socket.isClosed() && !socket.isInputShutdown() && !socket.isOutputShutdown();
    }

    @Override
    public void interrupt() {
        if (openThread != null) {
            openThread.interrupt();
        }

        if (receiveThread != null) {
            receiveThread.interrupt();
        }
    }

    /**
     * onOpen, onReceive and onError are skipped on an interrupted thread; onSend and onLog are
     * always forwarded.
     */
    private void callbackOnOpen() {
        if (callback != null && !Thread.currentThread().isInterrupted()) {
            callback.onOpen();
        }
    }

    private void callbackOnReceive(ReceiveData data) {
        if (callback != null && !Thread.currentThread().isInterrupted()) {
            callback.onReceive(data);
        }
    }

    private void callbackOnSend() {
        if (callback != null) {
            callback.onSend();
        }
    }

    private void callbackOnLog(String message) {
        if (callback != null) {
            callback.onLog(ObjectName.getLogClassName(this) + message);
        }
    }

    private void callbackOnError(int code) {
        // -105 is what the receive loop raises on NullPointerException, and it never reaches the
        // callback.
        if (code == -105) {
            // Blank data
            return;
        }

        if (callback != null && !Thread.currentThread().isInterrupted()) {
            callback.onError(code);
        }
    }

    private class OpenThread extends Thread {
        @Override
        public void run() {
            try {
                // The field is replaced before connecting, so isValid and close see the new socket
                // while connect is still waiting.
                socket = new Socket();
                socket.connect(new InetSocketAddress(inetAddr, inetPort), TIMEOUT);

                inputStream = new DataInputStream(socket.getInputStream());
                outputStream = new DataOutputStream(socket.getOutputStream());
            } catch (UnknownHostException e) {
                // 인터넷 연결을 확인하세요.
                callbackOnError(-1);
                callbackOnLog("UnknownHostException occurs");
                return;
            } catch (IOException e) {
                // 서버가 응답하지 않습니다.
                callbackOnError(-1);
                callbackOnLog("IOException occurs");
                return;
            } catch(Exception e) {
                callbackOnError(-1);
                callbackOnLog("Exception occurs");
                return;
            }

            if (! this.isInterrupted()) {
                callbackOnOpen();
            }
        }
    }

    /**
     * Runs at NORM_PRIORITY + 2, that is 7.
     */
    private class ReceiveThread extends Thread {
        private int MY_PRIORITY = Thread.NORM_PRIORITY + 2;

        public ReceiveThread() {
            setPriority(MY_PRIORITY);
        }
        @Override
        public void run() {
            while (true) {
                try {
                    short code;
                    short size = 0;
                    byte[] data;
                    if (this.isInterrupted() || socket.isClosed() || socket.isInputShutdown()) {
                        break;
                    }


                    callbackOnLog("ReceiveThread - Waiting... PRIORITY : " + MY_PRIORITY);

                    // 데이터가 들어올 때까지 대기
                    while (inputStream.available() <= 0 && !this.isInterrupted()) {
                    }

                    callbackOnLog("ReceiveThread - Data Received.");

                    // A frame starts with a two-byte code passed through BitOperator.swapShort; a
                    // negative code is delivered at once with null data and has no size field.
                    code = BitOperator.swapShort(inputStream.readShort());
                    callbackOnLog("Code: " + code);

                    if (code < 0) {
                        callbackOnReceive(new ReceiveData(code, null));

                        continue;
                    }

                    // Size is a short, so a payload is at most 32767 bytes; zero or negative gives
                    // -102 and the loop goes on to the next frame.
                    size = BitOperator.swapShort(inputStream.readShort());
                    callbackOnLog("Size: " + size);

                    if (size <= 0) {
                        callbackOnError(-102);

                        continue;
                    }

                    // The pause is set before the payload is read, so sending stays blocked from
                    // here until open or close.
                    if (code == 1) {
                        callbackOnLog("Code.TELDETIA_RETURN_SR set SENDING PAUSE");
                        pauseSending = true;
                    }

                    data = new byte[size];

                    // One read call must return exactly size bytes; for size 10 and a read of 6,
                    // -102 is reported and the 6 bytes are dropped.
                    if (inputStream.read(data, 0, size) != size) {
                        callbackOnError(-102);
                        continue;
                    }

                    // Payload is decoded as UTF-8 and trimmed, so "ok \n" is delivered as "ok".
                    callbackOnReceive(new ReceiveData(code, new String(data, "UTF-8").trim()));
                } catch (IOException e) {
                    // recv failed
                    if (! this.isInterrupted() && ! socket.isClosed() ) {
                        callbackOnError(-104);
                    }

                    break;
                } catch (NullPointerException e) {
                    callbackOnError(-105);
                }
            }
        }

    }
}
