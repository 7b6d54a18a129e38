/*
 * Turns system connectivity broadcasts into one app-wide event that fires only when the connected
 * state flips. The receiver keeps the last known state, seeded by its constructor, and compares
 * each broadcast's reading against it. On a difference it stores the new value and posts a
 * NETWORK_CONNECTION_STATUS_CHANGED GlobalEvent carrying the boolean under the IS_CONNECTED key.
 */
package com.lordedor.interfree.teldetia.renewal.module.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;

public class NetworkStatusReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkStatusReceiver";

    /**
     * Last state reported, or the constructor's seed; each new reading is compared against it so
     * repeated broadcasts with the same outcome are dropped.
     */
    private boolean isConnected;

    /**
     * The seed decides whether the first broadcast is announced: a seed of true followed by a
     * connected reading posts nothing.
     */
    public NetworkStatusReceiver(boolean isConnected) {
        this.isConnected = isConnected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result, meaning no active network, reads as disconnected; a network that is still
        // connecting counts as connected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        boolean isConnected = false;
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            isConnected = true;
        }

        // Equal readings return early, so listeners get one event per transition rather than one
        // per broadcast.
        if (this.isConnected == isConnected)
            return;

        // Stored before notifying, so the cached state already matches what listeners are told.
        this.isConnected = isConnected;
        notifyNetworkConnectionStatusChanged(isConnected);
    }

    private void notifyNetworkConnectionStatusChanged(boolean isConnected) {
        Log.d(TAG, "notifyNetworkConnectionStatusChanged(): " + isConnected);
        GlobalEvent globalEvent = new GlobalEvent(GlobalEvent.EventType.NETWORK_CONNECTION_STATUS_CHANGED);
        globalEvent.putData(GlobalEvent.Key.IS_CONNECTED.getKey(), isConnected);
        GlobalEventManager.getInstance().notifyEvent(globalEvent);
    }
}
