/*
 * Answers connectivity questions by querying Android's ConnectivityManager, and reads the Wi-Fi
 * interface's hardware address. isConnected is the core check, and isImpracticableToUseNetwork
 * wraps it to show a toast through ToastManager when no network is up. Every member is static and
 * the class cannot be instantiated. Both connectivity checks turn any exception into false instead
 * of propagating it.
 */
package com.lordedor.interfree.teldetia.renewal.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.lordedor.interfree.teldetia.renewal.ui.android.base.ToastManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 네트워크 관련 기능 집합체
 */
public final class NetUtils {

    // Constructor
    private NetUtils() {
        // Fires even when the private constructor is reached by reflection, so the class stays a
        // static-only holder.
        throw new AssertionError();
    }

    public static boolean isConnected(Context context) {
        boolean result = false;
        try {
            ConnectivityManager cn = (ConnectivityManager) context.getSystemService(Context.
                    CONNECTIVITY_SERVICE);
            // Mobile, Wi-Fi and WiMAX are checked separately, and the result is true if any one of
            // them reports connected.
            NetworkInfo nf = cn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo nf2 = cn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo nf3 = cn.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
            boolean bwimax = false;
            if (nf3 != null)
                bwimax = nf3.isConnected();

            // The mobile entry may be absent on Wi-Fi-only devices, and then only Wi-Fi and WiMAX
            // decide. A null Wi-Fi entry throws here, and the catch below returns false.
            if (nf != null) {
                if (!nf.isConnected() && !nf2.isConnected() && !bwimax)
                    result = false;
                else result = true;
            } else {
                if (!nf2.isConnected() && !bwimax) {
                    result = false;
                } else {
                    result = true;
                }
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * LTE(모바일) 연결 여부
     */
    public static boolean isMobileConnected(Context context) {
        boolean result = false;
        try {
            ConnectivityManager cn = (ConnectivityManager) context.getSystemService(Context.
                    CONNECTIVITY_SERVICE);
            NetworkInfo nf = cn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Only the mobile network counts here; a null NetworkInfo or a missing service throws,
            // and the catch returns false.
            if (nf.isConnected()) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public static String getMACAddress(Context c) {
        if (c == null)
            return null;
        String mac;

        // From Android M on, the address is read from the network interface named wlan0 rather
        // than from WifiManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mac = "";
            try {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.
                        getNetworkInterfaces());
                // Every interface is scanned, and if none is named wlan0, mac stays the empty
                // string. An exception is printed and returns whatever value mac already had.
                for (NetworkInterface nif : interfaces) {
                    if (nif.getName().equalsIgnoreCase("wlan0")) {
                        byte[] macBytes = nif.getHardwareAddress();
                        if (macBytes == null) {
                            return "";
                        }

                        StringBuilder res1 = new StringBuilder();
                        for (int i = 0; i < macBytes.length; i++) {
                            // Each byte becomes two uppercase hex digits plus a colon, and
                            // negative bytes are formatted as unsigned. For example, bytes {0x0A,
                            // (byte) 0xFF} give "0A:FF:" before the trailing colon is removed.
                            res1.append(String.format("%02X:", macBytes[i]));
                        }

                        if (res1.length() > 0) {
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        mac = res1.toString();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Below Android M, the address comes from the current Wi-Fi connection info.
            WifiManager wifiman = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
            mac = wifiman.getConnectionInfo().getMacAddress();
        }
        return mac;
    }

    /**
     * 네트워크를 사용할 수 없을 때 참을 반환하고 Toast를 출력한다.
     *
     * @param context  toast를 출력시킬 Context
     * @param toastMsg toast의 메시지 텍스트
     * @return 네트워크를 사용할 수 없을 때 참
     */
    public static boolean isImpracticableToUseNetwork(Context context, String toastMsg) {
        // The result is the inverse of isConnected: true means the caller should stop, and the
        // toast has already been shown using the application context.
        if (!NetUtils.isConnected(context)) {
            ToastManager.getInstance(context.getApplicationContext()).show(toastMsg, false,
                    true);
            return true;
        }
        return false;
    }
}
