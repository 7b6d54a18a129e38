/*
 * Keeps the license flag, device MAC address and license file path both in static fields and in
 * the "vt_license_ini" SharedPreferences. Each setter updates its field and commits the value
 * before returning; loadVwConfig copies the saved values back into the fields, defaulting to false
 * and empty strings.
 */
package kr.co.evvitia.license;

import android.content.Context;
import android.content.SharedPreferences;

public class VTLicenseConfig {
    private static final String VT_PREFERENCE = "vt_license_ini";
    private static final String VT_SPREF_LICE = "varification";
    private static final String VT_SPREF_DINFO = "macaddress";
    private static final String VT_SPREF_LPATH = "license_path";

    /**
     * These hold their defaults until loadVwConfig or a setter runs in this process.
     */
    private static boolean islicense = false;
    private static String deviceinfo = "";
    private static String sf_lpath = "";

    public static boolean getLicensed() {
        return islicense;
    }

    /**
     * Removes the colons from the stored address, e.g. "AA:BB:CC" becomes "AABBCC"; an empty
     * address gives "".
     */
    public String getDeviceInfo() {
        String[] tmpStr = deviceinfo.split(":");
        String ret = "";
        for (int i = 0; i < tmpStr.length; i++) {
            ret = ret + tmpStr[i];
        }
        return ret;
    }

    public static void setLicensed(Context context, boolean licensed) {
        islicense = licensed;

        SharedPreferences pref = context.getSharedPreferences(VT_PREFERENCE, 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(VT_SPREF_LICE, islicense);
        edit.commit();
    }

    static void setDeviceInfo(Context context, String m_deviceinfo) {
        deviceinfo = m_deviceinfo;

        SharedPreferences pref = context.getSharedPreferences(VT_PREFERENCE, 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(VT_SPREF_DINFO, deviceinfo);
        edit.commit();
    }

    static void setLicensePath(Context context, String sf_lpath) {
        VTLicenseConfig.sf_lpath = sf_lpath;

        SharedPreferences pref = context.getSharedPreferences(VT_PREFERENCE, 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(VT_SPREF_LPATH, VTLicenseConfig.sf_lpath);
        edit.commit();
    }

    /**
     * Must run before getLicensed to reflect what earlier runs stored.
     */
    public static void loadVwConfig(Context context) {
        SharedPreferences pref = context.getSharedPreferences(VT_PREFERENCE, 0);
        islicense = pref.getBoolean(VT_SPREF_LICE, false);
        deviceinfo = pref.getString(VT_SPREF_DINFO, "");
        sf_lpath = pref.getString(VT_SPREF_LPATH, "");
    }
}
