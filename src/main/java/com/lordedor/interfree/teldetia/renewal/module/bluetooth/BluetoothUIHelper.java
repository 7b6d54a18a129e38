/*
 * Implements BluetoothManager by passing each operation to a BluetoothNetwork and turning its
 * callbacks and system broadcasts into calls on a BluetoothUIController. initialize() must run
 * first, since it creates the network and registers the scan-mode receiver that destroy() later
 * unregisters, and each delegating method dereferences that network. Network events flow from
 * bluetoothNetworkCallback to the controller, and close or socket-loss errors rebuild the network
 * through reinitialize() before the controller hears of them. The status receiver is registered
 * and released separately through registerStatusReceiver() and unregisterStatusReceiver(), and it
 * only logs what it reports.
 */
package com.lordedor.interfree.teldetia.renewal.module.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.lordedor.interfree.teldetia.data.result.Result;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.global.os.android.Log;
import com.lordedor.interfree.teldetia.module.bluetooth.BluetoothNetwork;
import com.lordedor.interfree.teldetia.module.bluetooth.BluetoothStatusReceiver;
import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;
import com.lordedor.interfree.teldetia.renewal.module.preference.PreferenceManager;

/**
 * Bluetooth 는 기기의 기능이지만 App 에서 사용하기 위해서는
 * 외부 Bluetooth Client 에서 데이터를 수신하는 것 임으로
 * 세부 데이터를 어떻게 해야 할 지 는 App 의 기능 따라 달라 질 수 있기 때문에
 * 정형 된 데이터를 제공하고 세부 동작은 App 에서 구현한다.
 */
public class BluetoothUIHelper implements BluetoothManager {

    private final Activity activity;
    /**
     * Application context used for every receiver registration and unregistration here, so both
     * sides of each pair go through the same context.
     */
    private final Context context;

    /**
     * Null until initialize(); destroy() uses that null to tell whether the scan-mode receiver was
     * registered.
     */
    private BluetoothNetwork bluetoothNetwork;

    /**
     * Bluetooth 상태를 체크 및 BroadCast 수신을 처리하는 Receiver 객체
     */
    private BluetoothStatusReceiver bluetoothStatusReceiver;

    /**
     * Read on every send of translation results to check the stored Bluetooth setting.
     */
    private PreferenceManager preferenceManager;

    /**
     * 실제 동작을 위해 필요한 UI 나 기타 Bluetooth 로 부터 수신되는 Data 처리
     * 또는 client console 출력 이벤트 제공을 위한 객체
     */
    private final BluetoothUIController uiController;



    /**
     * Only stores collaborators, and no Bluetooth work starts until initialize() is called;
     * uiController may be null, and each notification checks for that first.
     */
    public BluetoothUIHelper(Activity activity, BluetoothUIController uiController) {
        this.activity = activity;
        context = activity.getApplicationContext();
        preferenceManager = TeldeTiaPreferenceManager.getInstance(context);
        this.uiController = uiController;
    }

    @Override
    public void initialize() {

        bluetoothNetwork = new BluetoothNetwork(activity, bluetoothNetworkCallback);

        context.registerReceiver(bluetoothDiscoverReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED));

        // The scan-mode broadcast only arrives on a later change, so the current discoverable
        // state is reported once here to bring the UI in line at start.
        if (bluetoothNetwork.isDiscoverable()) {
            if (this.uiController != null) {
                this.uiController.notifyBluetoothDiscoverable();
            }
        }
    }

    @Override
    public void destroy() {

        // Receiver unregistering depends on whether initialize() created the network, which is
        // when the receiver was registered.
        if(bluetoothNetwork != null) {
            bluetoothNetwork.destroy();
            context.unregisterReceiver(bluetoothDiscoverReceiver);
        }
    }

    @Override
    public void reinitialize() {
        // Restarts the same network object rather than creating a new one, so its callback and the
        // registered receivers stay in place; needs initialize() to have run.
        bluetoothNetwork.destroy();
        bluetoothNetwork.initialize();
    }

    @Override
    public void registerStatusReceiver() {

        // This guard makes repeated registration a no-op while a receiver is held.
        if(this.bluetoothStatusReceiver == null) {

            try {
                bluetoothStatusReceiver = new BluetoothStatusReceiver(context);
                bluetoothStatusReceiver.setCallback(bluetoothStatusCallback);

                IntentFilter filter = new IntentFilter();
                filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
                filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
                filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                context.registerReceiver(bluetoothStatusReceiver, filter);
            }catch (NullPointerException ne){
                // Resetting the field after a NullPointerException lets a later call try again
                // instead of being blocked by the null guard above.
                bluetoothStatusReceiver = null;
            }
        }
    }

    @Override
    public void unregisterStatusReceiver() {

        if(this.bluetoothStatusReceiver != null) {
            // The receiver is unregistered before it is destroyed so no broadcast reaches it
            // during teardown; clearing the field afterwards lets registerStatusReceiver() create
            // a fresh one.
            context.unregisterReceiver(bluetoothStatusReceiver);
            bluetoothStatusReceiver.destroy();
            bluetoothStatusReceiver = null;
        }
    }


    @Override
    public void connect() {
        bluetoothNetwork.connect();
    }

    @Override
    public void setEnable(boolean enable) {
        bluetoothNetwork.setEnableBluetooth(enable);
    }

    /**
     * 주어진 언어 조합을 Bluetooth Client 로 보낸다.
     */
    @Override
    public void send(Language src, Language trg) {
        bluetoothNetwork.send(src, trg);
    }

    /**
     * Results are forwarded only when the stored Bluetooth setting is on; otherwise the call does
     * nothing and gives the caller no sign of it.
     */
    @Override
    public void send(boolean interpret, Result srcText, Result trgText) {
        // 블루투스 설정 여부에 따라서 send 를 분기한다.
        if(preferenceManager.isBluetoothEnabled() == true) {
            bluetoothNetwork.send(interpret, srcText, trgText);
        }
    }

    /**
     * true 이면 검색 다이얼로그를 띄우고, false 이면 닫는다.
     */
    @Override
    public void showFindDialog(boolean d) {

        if (d == true) {
            bluetoothNetwork.showFindDialog();

        } else {
            bluetoothNetwork.dismissFindDialog();
        }
    }

    @Override
    public void setDiscoverable() {

        // An adapter that is already discoverable is left as it is.
        if (bluetoothNetwork.isDiscoverable() == false) {
            bluetoothNetwork.setDiscoverable();
        }
    }

    @Override
    public boolean isPaired() {
        return bluetoothNetwork.isPaired();
    }

    @Override
    public boolean hasPrevConnection() {
        return bluetoothNetwork.hasPrevConnection();
    }

    @Override
    public String getPrevDeviceName() {
        return bluetoothNetwork.getPrevDeviceName();
    }


    /**
     * Bluetooth Network 가 각 동작 상태일 때(안드로이드 운영체제단 Bluetooth 가 아닌 App 단 Bluetooth Network)의
     * callback 받아서 각 신호에 대해 Bluetooth UI Controller 로 이벤트를 넘겨 준다.
     */
    private BluetoothNetwork.Callback bluetoothNetworkCallback = new BluetoothNetwork.Callback() {

        // The controller is notified first, then the find dialog is closed because a link is now
        // open.
        @Override
        public void onOpen() {

            if (uiController != null) {
                uiController.notifyBluetoothOpened();
            }

            BluetoothUIHelper.this.showFindDialog(false);
        }

        @Override
        public void onClose() {

            // The network is rebuilt before the controller is told, so notifyBluetoothClosed runs
            // after reinitialization has finished.
            BluetoothUIHelper.this.reinitialize();
            if (uiController != null) {
                uiController.notifyBluetoothClosed();
            }
        }

        // Only -2 and -1 are handled: for -2 the network is rebuilt before the controller is
        // notified, for -1 the controller is only notified, and any other code is ignored.
        @Override
        public void onError(int errorCode) {

            // -2: 소켓 연결 끊김, -1: 권한 없음
            if (errorCode == -2) {
                BluetoothUIHelper.this.reinitialize();
                if (uiController != null) {
                    uiController.notifyBluetoothErrorSocketDisconnected();
                }
            } else if (errorCode == -1) {
                if (uiController != null) {
                    uiController.notifyBluetoothErrorNoPermission();
                }
            }
        }

        @Override
        public void onLog(String str) {
            Log.ClassLog(this, "BluetoothModule.Callback.onLog(" + str + ")");
        }

        @Override
        public void onReceive(String[] strings) {

            if(uiController != null) {
                // Received strings pass through unchanged; interpreting them is left to the
                // controller.
                uiController.handleReceivedBluetoothData(strings);
            }
        }

    };

    /**
     * 안드로이드 운영체제단 Bluetooth 검색 가능 상태 변경을 받는 Receiver
     */
    private BroadcastReceiver bluetoothDiscoverReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action)) {
                // A missing extra yields BluetoothAdapter.ERROR, which matches neither branch
                // below, so no notification is sent.
                int scanMode = intent.getIntExtra(BluetoothAdapter.EXTRA_SCAN_MODE,
                        BluetoothAdapter.ERROR);
                // Connectable-only counts as undiscoverable along with no scan mode; only
                // connectable-discoverable is reported as discoverable.
                if (scanMode == BluetoothAdapter.SCAN_MODE_NONE
                        || scanMode == BluetoothAdapter.SCAN_MODE_CONNECTABLE) {
                    if (uiController != null) {
                        uiController.notifyBluetoothUndiscoverable();
                    }
                } else if (scanMode == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
                    if (uiController != null) {
                        uiController.notifyBluetoothDiscoverable();
                    }
                }
            }
        }
    };


    /**
     * Only formats and logs the change: type 0 reads as SCO and any other type as Bluetooth, and
     * state 1 reads On while every other state reads Off, e.g. (0, 1) gives "SCO State: On" and
     * (1, 2) gives "Bluetooth State: Off".
     */
    private BluetoothStatusReceiver.Callback bluetoothStatusCallback = new BluetoothStatusReceiver.Callback() {
        @Override
        public void onStatusChanged(int type, int state) {
            String msg;
            // type 0: SCO
            if (type == 0) {
                msg = "SCO State: " + (state == 1 ? "On" : "Off");
            } else {
                msg = "Bluetooth State: " + (state == 1 ? "On" : "Off");
            }
            Log.ClassLog(BluetoothStatusReceiver.class, msg);
        }
    };
}
