/*
 * Reports whether the device has an active connection whose type is Wi-Fi, mobile or Ethernet, and
 * logs which of these it found.
 */
package com.lordedor.interfree.teldetia.ui.android.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lordedor.interfree.teldetia.global.os.android.Log;

public class NetworkChecker {

    public static boolean networkChecker(Context context){
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

        // A null active network means no connection and yields false; any connection type other
        // than the three checked falls through to false as well.
        if (activeNetwork == null) {
            Log.ClassLogE(NetworkChecker.class, "네트워크에 연결되지 않았습니다.");
            return false;
        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            Log.ClassLog(NetworkChecker.class, "WIFI에 연결되었습니다.");
            return true;

        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            Log.ClassLog(NetworkChecker.class, "모바일 네트워크에 연결되었습니다.");
            return true;
        } else if(activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET) {
            Log.ClassLog(NetworkChecker.class, "이더넷 네트워크에 연결되었습니다.");
            return true;
        }
        return false;
    }


}
