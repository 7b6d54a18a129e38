/*
 * Turns Bluetooth headset audio, ACL link and SCO audio broadcasts into (action, state) pairs for
 * one optional Callback, and keeps Bluetooth SCO audio running. The constructor asks for SCO if it
 * is not already on and turns on the speakerphone when the stored preference is set. destroy
 * undoes both steps. When an ACL link comes up, a start-SCO message is posted to a handler with a
 * 1000 ms delay. The handler starts SCO only if no SCO-connected broadcast has set bStartBTSCO in
 * the meantime. The speaker preference is a boolean in private SharedPreferences, which the static
 * methods read and flip.
 */
package com.lordedor.interfree.teldetia.module.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import com.lordedor.interfree.teldetia.global.ObjectName;
import com.lordedor.interfree.teldetia.global.os.android.Log;

import java.lang.ref.WeakReference;

public class BluetoothStatusReceiver extends BroadcastReceiver {
    private static final String PREF_SPEAKER_ENABLE = "speakerEnable";

    /**
     * Values for the action argument of Callback.onStatusChanged: 0 reports SCO audio link changes
     * and 1 reports headset audio or ACL link changes, with EXTRA_STATE_OFF/ON as the matching
     * state argument.
     */
    public static final int ACTION_SCO_STATE = 0;
    public static final int ACTION_BT_STATE = 1;
    public static final int EXTRA_STATE_OFF = 0;
    public static final int EXTRA_STATE_ON = 1;
    private Callback callback;
    private AudioManager audioManager = null;
    /**
     * Set true by an SCO-connected broadcast and false by SCO-disconnected; the delayed start
     * message reads it so SCO is not started again while it is already reported connected.
     */
    private boolean bStartBTSCO = false;
    /**
     * Codes for messages sent to actionHandler; handleMessage acts only on ACTION_START_SCO.
     */
    private final int ACTION_START_SCO = 0;
    private final int ACTION_STOP_SCO = 1;
    private BluetoothStatusReceiver.SendMessageHandler actionHandler;
    /**
     * Preference captured once at construction; a later toggleSpeakerEnable does not change it, so
     * destroy turns the speakerphone off only if this instance turned it on.
     */
    private boolean isSpeakerEnable;

    public BluetoothStatusReceiver(Context context) {
        // Handler's no-argument constructor binds to the constructing thread's Looper, so this
        // receiver must be created on a thread that has one, such as the main thread.
        actionHandler = new BluetoothStatusReceiver.SendMessageHandler(this);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // SCO is requested only when it is not already on; the outcome arrives later as an SCO
        // audio state broadcast handled in onReceive.
        if (!audioManager.isBluetoothScoOn()) {
            try {
                audioManager.startBluetoothSco();
            } catch (NullPointerException e) {
                throw new NullPointerException();
            }
        }
        isSpeakerEnable = isSpeakerEnable(context);

        if(isSpeakerEnable = isSpeakerEnable(context)){
            Log.ClassLog(this, "Speaker Phone On");
            audioManager.setSpeakerphoneOn(true);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Teardown counterpart of the constructor; any exception is logged and swallowed, so callers
     * never see a failure here.
     */
    public void destroy() {
        try {
            audioManager.stopBluetoothSco();
            Log.ClassLog(this, "AudioManager Mode: "+audioManager.getMode());

            if(isSpeakerEnable) {
                Log.ClassLog(this, "Speaker Phone Off");
                audioManager.setSpeakerphoneOn(false);
            }
        } catch (Exception e) {
            Log.ClassLogE(this, "[BluetoothStatusReceiver] Error on destroy");
        }
    }

    /**
     * Flips the stored flag, where a missing value counts as false, so the first call stores true.
     * apply updates the in-memory preferences at once and writes to disk later, so the read-back
     * below already sees the new value.
     */
    public static void toggleSpeakerEnable(Context context) {
        SharedPreferences sPref = context.getSharedPreferences(ObjectName.getLogClassSimpleName(BluetoothStatusReceiver.class), Context.MODE_PRIVATE);

        sPref.edit().putBoolean(
                PREF_SPEAKER_ENABLE, !sPref.getBoolean(PREF_SPEAKER_ENABLE, false)).apply();

        boolean bIsBluetoothEnable = sPref.getBoolean(PREF_SPEAKER_ENABLE, false);
        Log.ClassLog(BluetoothStatusReceiver.class, "Bluetooth Enable: "+bIsBluetoothEnable);
    }

    /**
     * Returns false when the flag was never stored.
     */
    public static boolean isSpeakerEnable(Context context) {
        SharedPreferences sPref = context.getSharedPreferences(ObjectName.getLogClassSimpleName(BluetoothStatusReceiver.class), Context.MODE_PRIVATE);

        boolean bIsBluetoothEnable = sPref.getBoolean(PREF_SPEAKER_ENABLE, false);
        Log.ClassLog(BluetoothStatusReceiver.class, "Is Bluetooth Enable: "+bIsBluetoothEnable);

        return sPref.getBoolean(PREF_SPEAKER_ENABLE, false);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The action is matched case-insensitively against four broadcasts; any other action falls
        // through and does nothing.
        String action = intent.getAction();
        int state;
        if (action
                .equalsIgnoreCase(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)) {

            // A missing extra yields -1, which matches no case, so such a broadcast is ignored, as
            // are the connecting states.
            state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
            switch (state) {
                case BluetoothHeadset.STATE_AUDIO_CONNECTING:
                    break;
                case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
                    callbackOnStatusChanged(BluetoothStatusReceiver.ACTION_BT_STATE,
                            BluetoothStatusReceiver.EXTRA_STATE_OFF);
                    break;
                case BluetoothHeadset.STATE_AUDIO_CONNECTED:
                    callbackOnStatusChanged(BluetoothStatusReceiver.ACTION_BT_STATE,
                            BluetoothStatusReceiver.EXTRA_STATE_ON);
                    // Once headset audio is connected, SCO routing is switched on and started
                    // explicitly.
                    audioManager.setBluetoothScoOn(true);
                    audioManager.startBluetoothSco();
                    break;
            }

        } else if (action
                .equalsIgnoreCase(BluetoothDevice.ACTION_ACL_CONNECTED)) {
            callbackOnStatusChanged(BluetoothStatusReceiver.ACTION_BT_STATE,
                    BluetoothStatusReceiver.EXTRA_STATE_ON);
            // SCO start is deferred by 1000 ms. If an SCO-connected broadcast arrives first,
            // bStartBTSCO is true and handleMessage skips the start.
            actionHandler.sendMessageDelayed(
                    actionHandler.obtainMessage(ACTION_START_SCO), 1000);

        } else if (action
                .equalsIgnoreCase(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            callbackOnStatusChanged(BluetoothStatusReceiver.ACTION_BT_STATE,
                    BluetoothStatusReceiver.EXTRA_STATE_OFF);
        }
        else if (action.equalsIgnoreCase(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
            int sco_state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
            switch (sco_state) {
                case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                    break;
                case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                    callbackOnStatusChanged(BluetoothStatusReceiver.ACTION_SCO_STATE,
                            BluetoothStatusReceiver.EXTRA_STATE_OFF);

                    if(!isSpeakerEnable) {
                        Log.ClassLog(this, "AudioManager Mode: "+audioManager.getMode());
                    }
                    bStartBTSCO = false;
                    break;
                case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                    bStartBTSCO = true;
                    if(!isSpeakerEnable) {
                        Log.ClassLog(this, "AudioManager Mode: "+audioManager.getMode());
                    }
                    callbackOnStatusChanged(BluetoothStatusReceiver.ACTION_SCO_STATE,
                            BluetoothStatusReceiver.EXTRA_STATE_ON);

                    break;
            }
        }
    }

    private static class SendMessageHandler extends Handler {
        /**
         * The weak reference lets the receiver be collected while a delayed message is still
         * queued; a message that arrives after that is dropped.
         */
        private final WeakReference<BluetoothStatusReceiver> mActivity;

        SendMessageHandler(BluetoothStatusReceiver activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BluetoothStatusReceiver activity = mActivity.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }

    /**
     * Does nothing until setCallback supplies a listener, so events that arrive earlier are not
     * delivered.
     */
    private void callbackOnStatusChanged(int action, int state) {
        if (callback != null)
            callback.onStatusChanged(action, state);
    }

    /**
     * Starts SCO for a delayed ACTION_START_SCO only when no connected SCO link has been reported;
     * other message codes are ignored.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case ACTION_START_SCO:
                if (!bStartBTSCO) {
                    audioManager.startBluetoothSco();
                }
                break;
        }
    }

    public interface Callback {
        public void onStatusChanged(int action, int state);
    }
}
