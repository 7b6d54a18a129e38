/*
 * Static checks of whether an expiration date has passed and whether the device's automatic time
 * setting is off.
 */
package com.teldetia.offline.sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utility {

    /**
     * The yyyyMMdd dates compare as ints in calendar order because each field has fixed width. A
     * blank expiration value means never expired; an unparseable one stays 0, so any current date
     * counts as expired.
     */
    public static boolean isExpired() {
        try {
            String abiExpirationDate = "";
            if(abiExpirationDate.trim().length() == 0) {
                return false;
            }

            Date toDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

            String toDateString = dateFormat.format(toDate);
            int currentDate = 0;
            try {
                currentDate = Integer.valueOf(toDateString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            int expirationDate = 0;
            try {
                expirationDate = Integer.valueOf(abiExpirationDate);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if(currentDate > expirationDate) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * API 17 and up read the setting from Settings.Global, older ones from Settings.System; a
     * missing setting reads as 0, which counts as disabled.
     */
    public static boolean isAutoTimeDisabled(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(c.getContentResolver(),Settings.Global.AUTO_TIME, 0) != 1;
        } else {
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME, 0) != 1;
        }
    }
}
