/*
 * Checks the USB path from OTGCommon for the app folder of offline version 01, and tracks a trial
 * period in private shared preferences. The first call to isOfflineUse stores the current time;
 * later calls count whole days since that time.
 */
package com.lordedor.interfree.teldetia.otg;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Tells whether the USB drive found by OTGCommon is a TeldeTia key, and counts down the 15-day
 * trial that starts the first time offline use is checked.
 */
public class OTGFileChecker {
    private static final String PREFERENCE_NAME = "otg";
    private static final String KEY_FIRST_OFFLINE_USE = "_first_offline_use";
    private static final long TRIAL_DAYS = 15;

    public OTGFileChecker() {
    }

    /**
     * The key holds the app's data folder, where certification writes serial.ini.
     */
    public boolean isTeldeTiaOTGOffline() {
        String usbPath = OTGCommon.getInstance().getUsbPath();
        // No drive path means the drive is not a key.
        if (usbPath == null) return false;

        File appDir = new File(usbPath
                + OTGCommon.TELDETIA_OTG_OFFLINE_VERSION.OTG_OFFLINE_VERSION_01.getVersionFilePath());
        return appDir.isDirectory();
    }

    /**
     * Returns the days left in the trial, e.g. 15 on the first day and 0 or less once expired.
     */
    public long isOfflineUse() {
        Context context = OTGReceiverController.getInstance().getContext().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        long now = System.currentTimeMillis();
        long firstUse = preferences.getLong(KEY_FIRST_OFFLINE_USE, 0);
        // A stored 0 means nothing was saved yet; the first check saves the current time, so the
        // trial starts at that check and not at install.
        if (firstUse == 0) {
            firstUse = now;
            preferences.edit().putLong(KEY_FIRST_OFFLINE_USE, firstUse).apply();
        }

        // toDays truncates: 36 hours after first use gives 1, so 14 days are left. On day 15 it
        // returns 0, and after that it keeps dropping below 0.
        return TRIAL_DAYS - TimeUnit.MILLISECONDS.toDays(now - firstUse);
    }
}
