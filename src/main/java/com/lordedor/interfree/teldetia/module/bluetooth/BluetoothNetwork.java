/*
 * Links two devices over Bluetooth RFCOMM so one can send translation results and language changes
 * to the other as newline-separated text. On creation it listens as a server; picking a device in
 * the find dialog stops listening and connects as a client to the shared service UUID. Whichever
 * side connects hands its socket to onConnected, which starts a reader thread that splits each
 * received chunk into fields for the callback. Threads, the dialog and discovery are torn down by
 * destroy, and the last chosen device is kept in static fields so it outlives the instance.
 */
package com.lordedor.interfree.teldetia.module.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.data.result.NetworkMTResult;
import com.lordedor.interfree.teldetia.data.result.OTGMTResult;
import com.lordedor.interfree.teldetia.data.result.Result;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.global.os.android.Log;
import com.lordedor.interfree.teldetia.global.os.android.PermissionUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.UUID;

public class BluetoothNetwork {

    private static final String TAG = BluetoothNetwork.class.getSimpleName().trim();


    /**
     * Request code for the system enable-Bluetooth prompt launched from canUseBluetooth; the
     * activity's result handler receives it.
     */
    public static final int REQUEST_ENABLE_BLUETOOTH = 301;
    /**
     * Error codes passed to Callback.onError: NO_PERMISSION when the find dialog is requested
     * while Bluetooth was not usable at initialize, SOCKET_DISCONNECTED whenever the reader thread
     * stops.
     */
    public static final int BLUETOOTH_ERROR_NO_PERMISSION = -1;
    public static final int BLUETOOTH_ERROR_SOCKET_DISCONNECTED = -2;

    /**
     * Message type sent as the first line of each message; the receiver gets it back as element 0
     * of the parsed array.
     */
    public static final int CODE_SOURCE_TARGET_PRONUNCIATION = 0;
    public static final int CODE_TARGET_SOURCE_PRONUNCIATION = 1;
    public static final int CODE_CHANGE_LANGUAGE = 2;
    private static final String STRING_CODE_SOURCE_TARGET_PRONUNCIATION = String.valueOf(CODE_SOURCE_TARGET_PRONUNCIATION);
    private static final String STRING_CODE_TARGET_SOURCE_PRONUNCIATION = String.valueOf(CODE_TARGET_SOURCE_PRONUNCIATION);
    private static final String STRING_CODE_CHANGE_LANGUAGE = String.valueOf(CODE_CHANGE_LANGUAGE);
    /**
     * Field separator; since StringTokenizer drops empty tokens, an empty field such as a missing
     * pronunciation vanishes from the parsed array instead of arriving as an empty string.
     */
    private static final String DATA_DELIM = "\n";

    /**
     * The server listener and the client socket both use this UUID, so two instances of this code
     * find each other's service.
     */
    private static final UUID BLUETOOTH_UUID = UUID.fromString("8013e156-7c14-453a-8095-0ceb7551f264");
    private static final String BLUETOOTH_NAME = "TeldeTiaBluetoothNetwork";
    /**
     * Sentinel written before a side tears down; a reader that sees it anywhere in a chunk stops
     * its loop.
     */
    private static final String BLUETOOTH_END_STRING = "BT_END";

    private static final int BLUETOOTH_DISCOVER_DURATION_IN_SEC = 60;

    /**
     * Static, so the chosen device survives destroy and initialize and is shared by every
     * instance; connect reads prevDeviceAddress.
     */
    private static boolean hasPrevConnection = false;
    private static String prevDeviceName = null;
    private static String prevDeviceAddress = null;

    private Activity activity;
    private Callback callback;

    private BluetoothAdapter bluetoothAdapter;
    private ArrayList<String> deviceArrayList;

    private Dialog deviceListDialog;
    private ListView listViewDevice;

    private ServerThread serverThread;
    private ClientThread clientThread;
    private SocketThread socketThread;

    /**
     * paired turns true once a socket is connected; enableBluetooth records whether Bluetooth was
     * usable at initialize and gates showFindDialog.
     */
    private boolean paired;
    private boolean enableBluetooth;

    public BluetoothNetwork(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
        initialize();
    }

    /**
     * Called from the constructor and again by dismissFindDialog after destroy; it starts
     * listening for an incoming connection only when the adapter exists and is enabled.
     */
    public void initialize() {
        Log.ClassLog(this, "initialize");
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        enableBluetooth = false;
        paired = false;

        if (canUseBluetooth()) {
            enableBluetooth = true;
            serverThread = new ServerThread();
            serverThread.start();
        }
    }

    /**
     * sendEnd must run before the socket thread is cancelled, because it writes through that
     * thread. Closing the sockets makes blocked accept, connect and read calls throw, so each
     * thread leaves its loop. After destroy, initialize is needed before this object can listen
     * again.
     */
    public void destroy() {
        paired = false;

        stopFindDevice();

        sendEnd();

        if (serverThread != null) {
            serverThread.cancel();
            serverThread = null;
        }

        if (clientThread != null) {
            clientThread.cancel();
            clientThread = null;
        }

        if (socketThread != null) {
            socketThread.cancel();
            socketThread.interrupt();
            socketThread = null;
        }
    }

    /**
     * Must run after setContentView, since it looks the list view up inside the dialog;
     * addDeviceToList relies on both fields created here.
     */
    private void initListView() {
        deviceArrayList = new ArrayList<String>();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.dialog_bluetooth_item_device, deviceArrayList);
        listViewDevice = (ListView) deviceListDialog.findViewById(R.id.listView_bluetooth_device);
        listViewDevice.setAdapter(adapter);

        listViewDevice.setOnItemClickListener(deviceItemClickListener);
    }

    /**
     * Only the side that connected as a client sends language changes; a server-side instance
     * returns here. The message is three lines: "2", then the source code, then the target code.
     */
    public void send(Language sourceLanguage, Language targetLanguage) {
        if (clientThread == null) return;

        String result = (STRING_CODE_CHANGE_LANGUAGE + DATA_DELIM + sourceLanguage.getCodeISO639() + DATA_DELIM + targetLanguage.getCodeISO639());

        if (socketThread != null) {
            socketThread.write(result);
        }
    }

    /**
     * Builds a four-field message: type, source text, translated text, pronunciation.
     * Pronunciation is taken only from network or on-device MT results that carry one and is
     * otherwise empty. Example: targetToSource true, texts "Hello" and "Hi", no pronunciation
     * gives "1\nHello\nHi\n", which the peer parses as ["1", "Hello", "Hi"].
     */
    public void send(boolean targetToSource, Result sourceResult, Result targetResult) {

        String pronunciation = "";

        if (targetResult instanceof NetworkMTResult) {
            NetworkMTResult mtResult = (NetworkMTResult) targetResult;

            if (mtResult.hasPronunciation()) {
                pronunciation = mtResult.getPronunciation();
            }

        } else if (targetResult instanceof OTGMTResult) {
            OTGMTResult mtResult = (OTGMTResult) targetResult;

            if (mtResult.getPronunciation() != null) {
                pronunciation = mtResult.getPronunciation();
            }

        }

        String prefix;
        if (targetToSource) {
            prefix = STRING_CODE_TARGET_SOURCE_PRONUNCIATION;
        } else {
            prefix = STRING_CODE_SOURCE_TARGET_PRONUNCIATION;
        }
        String message = prefix +
                DATA_DELIM +
                sourceResult.getResult() +
                DATA_DELIM +
                targetResult.getResult() +
                DATA_DELIM +
                pronunciation;

        if (socketThread != null) {

            socketThread.write(message);

        } else {
            Log.ClassLog(this, "socketThread is null");
        }
    }

    public boolean hasPrevConnection() {
        return hasPrevConnection;
    }

    private void disablePrevConnection() {
        hasPrevConnection = false;
        prevDeviceName = null;
        prevDeviceAddress = null;
    }

    /**
     * Writes the end sentinel so the peer's reader stops; does nothing if no connection exists.
     */
    private void sendEnd() {
        if (socketThread != null) {
            socketThread.write(BLUETOOTH_END_STRING);
        }
    }

    /**
     * Splits a received chunk on newlines; the array is sized by countTokens, so consecutive or
     * trailing separators yield fewer elements rather than empty ones.
     */
    private String[] parseReceiveData(String rawData) {

        StringTokenizer tk = new StringTokenizer(rawData, DATA_DELIM);
        String[] splitData = new String[tk.countTokens()];

        int i = 0;
        while (tk.hasMoreTokens()) {
            splitData[i] = tk.nextToken();
            i++;
        }

        return splitData;
    }

    /**
     * Forgets the previous device before the user picks a new one; the dialog opens only when the
     * location permission check passes in this call.
     */
    public void showFindDialog() {

        if (!enableBluetooth) {
            callbackOnError(BLUETOOTH_ERROR_NO_PERMISSION);
            return;
        }
        disablePrevConnection();
        if (PermissionUtil.checkAndRequestPermission(activity,
                1006,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            setFindDialog();
        }
    }

    private void setFindDialog() {
        deviceListDialog = new Dialog(activity);
        deviceListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deviceListDialog.setContentView(R.layout.dialog_bluetooth_device_find);
        deviceListDialog.setCanceledOnTouchOutside(false);
        deviceListDialog.setCancelable(false);

        ((TextView) deviceListDialog.findViewById(R.id.button_bluetooth_close)).setText(activity.getString(R.string.close));
        deviceListDialog.findViewById(R.id.button_bluetooth_close).setOnClickListener(dialogCloseClickListener);

        // The dialog covers 90% of each screen dimension, e.g. 1080 by 2400 pixels gives 972 by
        // 2160.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = deviceListDialog.getWindow().getAttributes();

        layoutParams.dimAmount = 0.3f;//dim 30 percent

        layoutParams.width = (int) ((float) dm.widthPixels * 0.9f);
        layoutParams.height = (int) ((float) dm.heightPixels * 0.9f);
        deviceListDialog.getWindow().setAttributes(layoutParams);

        initListView();

        // The list must exist before discovery starts, since bonded devices are added to it at
        // once.
        startFindDevice();
        deviceListDialog.show();
    }

    /**
     * Without a pairing, the threads are rebuilt so this side resumes listening as a server.
     */
    public void dismissFindDialog() {
        if (deviceListDialog != null) {
            deviceListDialog.dismiss();
        }
        stopFindDevice();
        if (!paired) {
            destroy();
            initialize();
        }
    }

    /**
     * Bonded devices are listed first; any running discovery is then cancelled and its receiver
     * dropped, so registering again does not double up. Failures to register or start discovery
     * are ignored.
     */
    private void startFindDevice() {
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        for (BluetoothDevice bluetoothDevice : pairedDevices) {
            addDeviceToList(bluetoothDevice.getName(), bluetoothDevice.getAddress());
        }
        stopFindDevice();

        try{
            activity.registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            bluetoothAdapter.startDiscovery();
        }catch (Exception e){

        }

    }

    /**
     * The receiver is unregistered only while discovery is running; the exception from
     * unregistering a receiver that is not registered is ignored.
     */
    private void stopFindDevice() {
        try {
            if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
                activity.unregisterReceiver(bluetoothReceiver);
            }
        }catch (IllegalArgumentException e){

        }
    }

    /**
     * Does nothing if already discoverable; otherwise asks the system to make this device
     * discoverable for 60 seconds.
     */
    public void setDiscoverable() {

        if (bluetoothAdapter.getScanMode() == bluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            return;
        }

        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, BLUETOOTH_DISCOVER_DURATION_IN_SEC);
        activity.startActivity(intent);
    }

    public boolean isPaired() {
        return paired;
    }

    public boolean isDiscoverable() {
        return bluetoothAdapter != null && (bluetoothAdapter.getScanMode() == bluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
    }

    public String getPrevDeviceName() {
        return prevDeviceName;
    }

    /**
     * When Bluetooth is off it launches the enable prompt and still returns false, so no server
     * starts during this initialize.
     */
    private boolean canUseBluetooth() {
        if (bluetoothAdapter == null) {
            return false;
        } else {
            if (bluetoothAdapter.isEnabled()) {
                return true;
            }
            Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBluetoothIntent, REQUEST_ENABLE_BLUETOOTH);
            return false;
        }
    }

    /**
     * Entries read "name (address)"; devices without a name are skipped, and an identical entry is
     * not added twice, since a bonded device may also turn up in discovery.
     */
    private void addDeviceToList(String name, String address) {
        Log.ClassLog(BluetoothNetwork.class, "Name: " + name);
        if (name != null) {

            String displayName = name + " (" + address + ")";


            for (String deviceNameAddress : deviceArrayList) {
                if (deviceNameAddress.equals(displayName)) {
                    return;
                }
            }

            deviceArrayList.add(name + " (" + address + ")");
            ((ArrayAdapter<String>) listViewDevice.getAdapter()).notifyDataSetChanged();
        }
    }

    public void setEnableBluetooth(boolean enableBluetooth) {
        this.enableBluetooth = enableBluetooth;
    }

    /**
     * Runs on the server or client thread, so onOpen is delivered off the main thread. Any older
     * reader thread is interrupted and replaced.
     */
    private void onConnected(BluetoothSocket bluetoothSocket) {

        if (socketThread != null) {
            socketThread.interrupt();
            socketThread = null;
        }
        socketThread = new SocketThread(bluetoothSocket);
        socketThread.start();

        paired = true;
        callbackOnOpen();

    }

    /**
     * Stops listening so this side acts only as a client, ends and cancels any earlier client
     * connection, then connects to prevDeviceAddress, which a list pick must already have set.
     */
    public void connect() {
        if (serverThread != null) {
            serverThread.cancel();
            serverThread = null;
        }
        if (clientThread != null) {
            sendEnd();
            clientThread.cancel();
            clientThread = null;
        }

        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(prevDeviceAddress);

        clientThread = new ClientThread(bluetoothDevice);

        clientThread.start();
    }


    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Devices still in the middle of bonding are not listed.
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDING) {
                    addDeviceToList(bluetoothDevice.getName(), bluetoothDevice.getAddress());
                }
            }
        }
    };

    private View.OnClickListener dialogCloseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // onClose is reported first, then dismissFindDialog rebuilds the connection threads if
            // nothing paired.
            callbackOnClose();
            dismissFindDialog();
        }
    };

    private AdapterView.OnItemClickListener deviceItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Item text is "name (address)"; an address is 17 characters long
            String item = deviceArrayList.get(position);
            // Worked example: "Phone (" plus a 17-character address plus ")" is 25 characters, so
            // the address is substring(7, 24) and the name is substring(0, 6).
            prevDeviceAddress = item.substring(item.length() - 18, item.length() - 1);
            prevDeviceName = item.substring(0, item.length() - 19);

            // Discovery is cancelled before connecting, since an ongoing scan slows RFCOMM
            // connection setup.
            stopFindDevice();

            connect();

        }
    };

    /**
     * Owns the connected socket: run reads chunks and forwards them to the callback, while write
     * sends text from whichever thread calls it.
     */
    private class SocketThread extends Thread {

        private BluetoothSocket mmSocket;
        private InputStream mmInStream;
        private OutputStream mmOutStream;

        SocketThread(BluetoothSocket socket) {
            mmSocket = socket;

            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                tmpIn = mmSocket.getInputStream();
                tmpOut = mmSocket.getOutputStream();

            } catch (IOException e) {
                callbackOnLog("Get Stream error");
            }

            // If getting the streams failed, they stay null.
            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }

        @Override
        public void run() {
            // Each read of up to 1024 bytes is handled as one whole message; text uses the
            // platform default charset on both write and read.
            byte[] buffer = new byte[1024];
            int bytes;

            while (!Thread.currentThread().isInterrupted()) {
                try {
                    bytes = mmInStream.read(buffer);

                    String receiveData = new String(buffer, 0, bytes);
                    callbackOnLog("Receive: " + receiveData);
                    // The end sentinel anywhere in the chunk stops reading.
                    if (BLUETOOTH_END_STRING.equals(receiveData) || receiveData.contains(BLUETOOTH_END_STRING)) {
                        break;
                    }
                    String[] parseSplit = parseReceiveData(receiveData);

                    callbackOnReceive(parseSplit);

                } catch (IOException e) {

                    break;
                }
            }
            // Reached on every exit, so a peer's orderly end is also reported as
            // SOCKET_DISCONNECTED.
            callbackOnError(BLUETOOTH_ERROR_SOCKET_DISCONNECTED);
            callbackOnLog("SocketThread finish");
        }

        public void write(String outString) {
            try {
                byte[] bytes = outString.getBytes();
                mmOutStream.write(bytes);
                callbackOnLog("Send: " + outString);
            } catch (IOException e) {
                callbackOnLog("Socket write error");
            }
        }

        /**
         * Closing the socket makes a blocked read throw, which ends run.
         */
        public void cancel() {
            try {
                if (mmSocket != null) {
                    mmSocket.close();
                }
            } catch (IOException e) {
                callbackOnLog("Socket close error");
            }
        }
    }

    /**
     * Connects out to the chosen device's service by UUID; on success it marks a previous
     * connection and hands the socket to onConnected.
     */
    private class ClientThread extends Thread {

        private BluetoothSocket btClientSocket;
        private String address;

        ClientThread(BluetoothDevice device) {
            BluetoothSocket clientSocket = null;
            try {
                clientSocket = device.createRfcommSocketToServiceRecord(BLUETOOTH_UUID);
                address = device.getAddress();
            } catch (IOException e) {
                callbackOnLog("Create Client Socket error");
            }
            btClientSocket = clientSocket;
        }

        @Override
        public void run() {
            try {
                // Blocks until the peer's server accepts or the attempt fails.
                btClientSocket.connect();
            } catch (IOException e) {

                callbackOnLog("Connect to server error");

                // A failed connection to the remembered device clears it, so hasPrevConnection
                // turns false.
                if (hasPrevConnection) {
                    if (prevDeviceAddress != null && prevDeviceAddress.equals(address))
                        disablePrevConnection();
                }

                try {
                    btClientSocket.close();
                } catch (IOException e1) {
                    callbackOnLog("Client Socket close error");
                }
                return;
            }
            callbackOnLog("ClientThread Connected!");
            hasPrevConnection = true;
            onConnected(btClientSocket);
        }

        void cancel() {
            try {
                btClientSocket.close();
            } catch (IOException e) {
                callbackOnLog("Client Socket close error");
            }
        }
    }

    /**
     * Listens for one incoming connection under the shared name and UUID; the thread ends after
     * the first accept.
     */
    private class ServerThread extends Thread {

        private BluetoothServerSocket btServerSocket;

        ServerThread() {
            BluetoothServerSocket serverSocket = null;
            try {
                serverSocket = bluetoothAdapter.listenUsingRfcommWithServiceRecord(BLUETOOTH_NAME, BLUETOOTH_UUID);
            } catch (IOException e) {
                callbackOnLog("Get Server Socket Error");
            }
            btServerSocket = serverSocket;
        }

        @Override
        public void run() {
            BluetoothSocket socket;

            try {
                // Blocks until a client connects; cancel closes the server socket, which makes
                // this throw so the thread returns.
                socket = btServerSocket.accept();
            } catch (IOException e) {
                callbackOnLog("Socket Accept Error");
                return;
            }

            onConnected(socket);
        }

        void cancel() {
            try {
                btServerSocket.close();
            } catch (IOException e) {
                callbackOnLog("Server Socket close error");
            }
        }
    }

    /**
     * Each of these helpers skips the call when no callback was given.
     */
    private void callbackOnOpen() {
        if (callback != null) {
            callback.onOpen();
        }
    }

    private void callbackOnClose() {
        if (callback != null) {
            callback.onClose();
        }
    }

    private void callbackOnError(int error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    private void callbackOnLog(String log) {
        if (callback != null) {
            callback.onLog(log);
        }
    }

    private void callbackOnReceive(String[] data) {
        if (callback != null) {
            callback.onReceive(data);
        }
    }

    public interface Callback {

        // Connection is open and ready to send.
        void onOpen();

        // Device list dialog was closed by the user.
        void onClose();

        // Receive Data
        void onReceive(String[] data);


        /**
         * Receives one of the BLUETOOTH_ERROR codes.
         */
        void onError(int error);

        // Log
        void onLog(String log);

    }
}
