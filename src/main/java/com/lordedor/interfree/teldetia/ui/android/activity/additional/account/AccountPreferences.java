/*
 * Stores account and login state in one private SharedPreferences file named after the class,
 * through static helpers that take a Context. Every write opens its own editor and applies it, so
 * values are visible in memory at once while disk writes happen asynchronously. The login ID is
 * also cached in a static field so it can be read without a Context, but only setLoggedIn or
 * getLoginID(Context) fill that cache. Logging out clears the session and the stored user
 * information.
 */
package com.lordedor.interfree.teldetia.ui.android.activity.additional.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.lordedor.interfree.teldetia.global.ObjectName;
import com.lordedor.interfree.teldetia.renewal.util.LocalizationUtils;

public class AccountPreferences {
    private static final String BOOL_KEY_AUTO_LOGIN = "autoLogin";
    private static final String BOOL_KEY_LOGGED_IN = "loggedIn";
    private static final String BOOL_KEY_USER_INFO_MARKETING = "userMarketing";
    /**
     * Used as the preferences file name; every method opens this same file with mode 0, the
     * private mode.
     */
    private static final String CLASS_NAME = ObjectName.getLogClassSimpleName(AccountPreferences.class);
    private static final String STRING_KEY_LOGIN_ID = "loginID";
    private static final String STRING_KEY_LOGIN_PASSWORD = "loginPassword";
    private static final String STRING_KEY_LOGIN_SESSION = "LoginSession";
    private static final String STRING_KEY_USER_DATA = "UserData";
    private static final String STRING_KEY_USER_INFO_COUNTRY_CODE = "userCountryCode";
    private static final String STRING_KEY_USER_INFO_NAME = "userName";
    private static final String STRING_KEY_USER_INFO_PHONE_NUMBER = "userPhoneNumber";
    /**
     * Cache of the last login ID stored or read; it stays null until one of those happens.
     */
    private static String loginID;

    /**
     * Built only from device build fields, so it needs no Context and gives the same value on
     * every call on one device.
     */
    public static String getUniqueID() {
        return "" + Build.SERIAL + "_" + Build.MODEL;
    }

    /**
     * Login ID and password are written on every call, logout included; only loggedIn false also
     * clears the session and the user info.
     */
    public static void setLoggedIn(Context context, boolean loggedIn, String loginID, String loginPassword) {
        SharedPreferences pref = context.getSharedPreferences(CLASS_NAME, 0);
        pref.edit().putBoolean(BOOL_KEY_LOGGED_IN, loggedIn).apply();
        pref.edit().putString(STRING_KEY_LOGIN_ID, loginID).apply();
        AccountPreferences.loginID = loginID;
        pref.edit().putString(STRING_KEY_LOGIN_PASSWORD, loginPassword).apply();
        if (!loggedIn) {
            // Putting null removes the key, so getLoginSession then returns its null default and
            // the user-info getters return theirs.
            pref.edit().putString(STRING_KEY_LOGIN_SESSION, null).apply();
            setUserInformation(pref, null, null, null, false);
        }
    }

    public static void setAutoLoginValue(Context context, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(CLASS_NAME, 0);
        pref.edit().putBoolean(BOOL_KEY_AUTO_LOGIN, value).apply();
    }

    public static void setWifiMACSerialData(Context context, String value) {
        SharedPreferences pref = context.getSharedPreferences(CLASS_NAME, 0);
        pref.edit().putString(STRING_KEY_USER_DATA, value).apply();
    }

    public static void setLoginSession(Context context, String value) {
        SharedPreferences pref = context.getSharedPreferences(CLASS_NAME, 0);
        pref.edit().putString(STRING_KEY_LOGIN_SESSION, value).apply();
    }

    public static boolean isLoggedIn(Context context) {
        return context.getSharedPreferences(CLASS_NAME, 0).getBoolean(BOOL_KEY_LOGGED_IN, false);
    }

    public static String getLoginID() {
        return getLoginID(null);
    }

    /**
     * With a null Context the cached value is returned, or "" if nothing was cached; with a
     * Context the stored value is read and also refreshes the cache.
     */
    public static String getLoginID(Context context) {
        if (context == null) {
            if (loginID == null) {
                return "";
            }
            return loginID;
        }
        loginID = context.getSharedPreferences(CLASS_NAME, 0).getString(STRING_KEY_LOGIN_ID, "");
        return loginID;
    }

    public static String getLoginPassword(Context context) {
        return context.getSharedPreferences(CLASS_NAME, 0).getString(STRING_KEY_LOGIN_PASSWORD, "");
    }

    /**
     * Auto-login holds only while the logged-in flag is also set, so logging out turns it off
     * without touching the auto-login key.
     */
    public static boolean isAutoLogIn(Context context) {
        return isLoggedIn(context) && context.getSharedPreferences(CLASS_NAME, 0).getBoolean(BOOL_KEY_AUTO_LOGIN, false);
    }

    public static String getWifiMACSerialData(Context context) {
        return context.getSharedPreferences(CLASS_NAME, 0).getString(STRING_KEY_USER_DATA, "");
    }

    public static String getLoginSession(Context context) {
        return context.getSharedPreferences(CLASS_NAME, 0).getString(STRING_KEY_LOGIN_SESSION, null);
    }

    public static void setUserInformation(Context context, String name, String countryCode, String phone, boolean marketingAgreement) {
        setUserInformation(context.getSharedPreferences(CLASS_NAME, 0), name, countryCode, phone, marketingAgreement);
    }

    /**
     * Each field goes through its own editor, so the four applies are separate writes, not one
     * atomic change.
     */
    private static void setUserInformation(SharedPreferences pref, String name, String countryCode, String phone, boolean marketingAgreement) {
        pref.edit().putString(STRING_KEY_USER_INFO_NAME, name).apply();
        pref.edit().putString(STRING_KEY_USER_INFO_COUNTRY_CODE, countryCode).apply();
        pref.edit().putString(STRING_KEY_USER_INFO_PHONE_NUMBER, phone).apply();
        pref.edit().putBoolean(BOOL_KEY_USER_INFO_MARKETING, marketingAgreement).apply();
    }

    public static String getUserInfoName(Context context) {
        return context.getSharedPreferences(CLASS_NAME, 0).getString(STRING_KEY_USER_INFO_NAME, "");
    }

    public static String getUserInfoCountryCode(Context context) {
        // With no stored code the default comes from LocalizationUtils; that default is computed
        // on every call, even when a code is stored.
        return context.getSharedPreferences(CLASS_NAME, 0).getString(STRING_KEY_USER_INFO_COUNTRY_CODE, LocalizationUtils.getDefaultNationCode(context));
    }

    public static String getUserInfoPhoneNumber(Context context) {
        return context.getSharedPreferences(CLASS_NAME, 0).getString(STRING_KEY_USER_INFO_PHONE_NUMBER, "");
    }

    public static boolean getUserInfoMarketingAgreement(Context context) {
        return context.getSharedPreferences(CLASS_NAME, 0).getBoolean(BOOL_KEY_USER_INFO_MARKETING, false);
    }
}
