package com.lordedor.interfree.teldetia.renewal.module.bluetooth;

/**
 * Receives Bluetooth events for the UI; BluetoothUIHelper skips every call when no controller is
 * given, so none of these are guaranteed to fire.
 */
public interface BluetoothUIController {

    /**
     * Bluetooth 가 켜진 상태로 시작하여 Bluetooth 가 On 된 경우
     */
    void notifyBluetoothOpened();

    /**
     * Bluetooth 가 Off 된 경우
     */
    void notifyBluetoothClosed();

    /**
     * Bluetooth 가 Discoverable 상태인 경우
     */
    void notifyBluetoothDiscoverable();

    /**
     * Bluetooth 가 Undiscoverable 상태인 경우
     */
    void notifyBluetoothUndiscoverable();

    /**
     * Bluetooth 로 수신 데이터를 받았을 경우
     */
    void handleReceivedBluetoothData(String[] strs);

    /**
     * 권한이 문제 생겼을 경우
     */
    void notifyBluetoothErrorNoPermission();

    /**
     * BluetoothSocket 연결이 끊어진 오류 상태일 경우
     */
    void notifyBluetoothErrorSocketDisconnected();

}
