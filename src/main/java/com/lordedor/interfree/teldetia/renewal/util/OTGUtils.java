/*
 * Reports the state of the offline OTG device and switches the app between OTG and network mode.
 * startOTGMode and stopOTGMode each set the mode in StatusManager, broadcast a GlobalEvent and log
 * an analytics event carrying the device serial. startOTGMode stores the FirebaseAnalytics
 * instance that stopOTGMode reuses, so a stop is logged only after a start in the same process.
 * The remaining checks query the OTGCommon and OTGCertificate singletons, and
 * getMsgWhenNetworkIsNotConnected picks a prompt based on the demo state.
 */
package com.lordedor.interfree.teldetia.renewal.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.teldetia.offline.sdk.ConstantText;
import com.teldetia.offline.sdk.ConstantVoice;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.otg.OTGCommon;
import com.lordedor.interfree.teldetia.otg.serial.OTGCertificate;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.ToastManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.setting.StatusManager;

public final class OTGUtils {

    /**
     * Cached arrays holding every text language and every voice language that the offline SDK
     * defines.
     */
    public static ConstantText.Language[] languageSet = ConstantText.Language.values();
    public static ConstantVoice.Language[] vLanguageSet = ConstantVoice.Language.values();

    /**
     * Set only by startOTGMode; while it is null, stopOTGMode skips its analytics logging.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;

    // Constructor
    private OTGUtils() {
        throw new AssertionError();
    }

    public static boolean isOfflineAttached() {
        try {
            // Any exception while probing the device counts as not attached.
            return OTGCommon.getInstance().getTeldeTiaOtgOfflineChecking();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isOfflineRunning() {
        // Reflects the mode last set by startOTGMode or stopOTGMode, not whether the device is
        // physically present.
        return StatusManager.getInstance().getAppMode() == StatusManager.APP_OTG_MODE;
    }

    public static boolean isOfflineCertified() {
        // A device counts as certified only when it has both a serial number and a certification.
        return OTGCertificate.getInstance().isSerialNumber()
                && OTGCertificate.getInstance().isSerialCertification();
    }

    public static boolean isDemoExpired() {
        // Without a file checker the demo is never treated as expired. With one, a remaining
        // offline-use value of zero or below means the demo has expired.
        return (OTGCommon.getInstance().getmOTGFileChecker() != null)
                && OTGCommon.getInstance().getmOTGFileChecker().isOfflineUse() <= 0;
    }

    public static void startOTGMode(Context context) {
        if (context == null) return;
        StatusManager.getInstance().setAppMode(StatusManager.APP_OTG_MODE);
        GlobalEventManager.getInstance().notifyEvent(new GlobalEvent
                (GlobalEvent.EventType.OFFLINE_RUNNING));
        Bundle bundle = new Bundle();
        bundle.putString("OTG_SERIAL", OTGCertificate.getInstance().getSerialNumber());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent("OTG_START", bundle);

        // Languages are forced to the OTG set after the mode and the event are already in place.
        LanguageUtils.forceToSetLanguagesForOTG(context);

        Log.d("OTGUtils", "-------------OTG START-------------");
    }

    public static void stopOTGMode() {
        StatusManager.getInstance().setAppMode(StatusManager.APP_NETWORK_MODE);
        GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(GlobalEvent.EventType.OFFLINE_STOP));

        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("OTG_SERIAL", OTGCertificate.getInstance().getSerialNumber());
            mFirebaseAnalytics.logEvent("OTG_STOP", bundle);

            Log.d("OTGUtils", "-------------OTG STOP-------------");
        }
    }

    public static void showOTGErrorToast(Context context) {
        ToastManager.getInstance(context).show(context.getString(R.string.teldetia_offline_is_not_connected), false, true);
    }

    public static int getMsgWhenNetworkIsNotConnected() {
        // An expired demo gets the plain authentication prompt; otherwise the prompt also offers
        // the 15-day trial.
        if (OTGUtils.isDemoExpired()) {
            return R.string.network_connection_wi_fi_or_lte_is_required_to_continue_the_authentication_process;
        } else {
            return R.string.network_connection_wi_fi_or_lte_is_required_to_continue_the_authentication_process_do_you_want_to_use_the_15_day_trial_version_without_authentication;
        }
    }
}
