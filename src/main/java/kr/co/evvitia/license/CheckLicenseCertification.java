/*
 * Downloads a device-bound license once and reads it back from disk. startCertificationCheck loads
 * saved state from VTLicenseConfig and, if no license is recorded, starts a CertTherad that
 * reports progress to a Handler through message codes. That thread resolves the Wi-Fi MAC address
 * from WifiInfo, the wlan0 network interface or a sysfs file, and stores it in the static
 * wifiMacAddress and in preferences. It then passes the address with the CD key to
 * VwCertificate.getLicense and writes the result to verification.txt under the given directory.
 * getCertLicense reads that same file back as bytes.
 */
package kr.co.evvitia.license;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import kr.co.evvitia.cert.VwCertificate;
import kr.co.evvitia.common.IVTUtilDefine;
import kr.co.evvitia.common.VTUtilLogger;
import kr.co.evvitia.common.VwCertificateException;

public class CheckLicenseCertification implements IVTUtilDefine {
    private final static String TAG = "CVoiceText";
    private static VTUtilLogger Logger = new VTUtilLogger();
    /**
     * Set by registerDevice and read by saveCertificate, so it stays empty until a CertTherad has
     * run registerDevice in this process.
     */
    private static String wifiMacAddress = "";

    private static final String fileAddressMac = "/sys/class/net/wlan0/address";
    private static final String marshmallowMacAddress = "02:00:00:00:00:00";

    /**
     * Returns at once: when no license is recorded, the download runs on a new thread and its
     * outcome reaches the caller only through handler messages, so the final "complete" log does
     * not mean a license is present.
     */
    public static void startCertificationCheck(Handler handler, Context context,
            String cdKey, String dbPath)
            throws VwCertificateException {
        // Check Phone Certificate
        VTLicenseConfig.loadVwConfig(context);
        // loadVwConfig must run first, since getLicensed only returns the static flag that
        // loadVwConfig fills from preferences.
        if (!VTLicenseConfig.getLicensed()) { // Get License
            setLog(0, TAG, "startCertificationCheck() : License Downloading....");
            CertTherad certTherad = new CertTherad(handler, context, cdKey, dbPath);
            certTherad.start();
        } else {
            setLog(0, TAG, "startCertificationCheck() : License already.");
        }
        setLog(0, TAG, "startCertificationCheck() : License Check complete.");
    }

    /**
     * Reads dbPath/verification.txt; a null or empty path gives -156 and a missing file gives
     * -103.
     */
    public static byte[] getCertLicense(String dbPath)
            throws VwCertificateException {
        return getCertificate(dbPath);
    }

    /**
     * When Wi-Fi is off, it is switched on just long enough to read the address and then switched
     * off again, so the radio's earlier state is kept; a SecurityException from the Wi-Fi service
     * becomes error -105.
     */
    private static void registerDevice(Context context)
            throws VwCertificateException {
        if (context == null) {
            throw new VwCertificateException(-156, "Parameter is NULL.");
        }
        String strWifiMacAddress = "";

        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            boolean isEnable = wifi.isWifiEnabled();
            setLog(0, TAG, "registerDevice() : WifiManager.isWifiEnabled : ", isEnable);
            if (!isEnable) {
                wifi.setWifiEnabled(true);
                strWifiMacAddress = getAddresseMAC(wifi);
                wifi.setWifiEnabled(false);
            } else {
                strWifiMacAddress = getAddresseMAC(wifi);
            }
            setLog(2, TAG, "strWifiMacAddress : ", strWifiMacAddress);
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new VwCertificateException(
                    -105,
                    "[WifiService] Current process has android.permission.ACCESS_WIFI_STATE. "
                            + ", android.permission.CHANGE_WIFI_STATE("
                            + e.getMessage() + ")");
        }

        // Keeping the address in the static field lets saveCertificate send it along with the CD
        // key.
        wifiMacAddress = strWifiMacAddress;
        VTLicenseConfig.setDeviceInfo(context, wifiMacAddress);
    }

    /**
     * Tries three sources in order: WifiInfo's address unless it equals marshmallowMacAddress,
     * then the wlan0 interface, then the sysfs file; if the file lookup throws, it logs and
     * returns marshmallowMacAddress itself.
     */
    public static String getAddresseMAC(WifiManager wifiMan) {
        String macAddress = null;
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        if(wifiInf.getMacAddress().equals(marshmallowMacAddress)){
            try {
                macAddress = getAddressMacByInterface();
                // null means no wlan0 interface was found or enumeration failed; an empty string
                // (no hardware address) is returned as it is and does not fall back to the file.
                if(macAddress != null){
                        return macAddress;
                } else{
                    macAddress = getAddressMacByFile(wifiMan);
                    return macAddress;
                }
            } catch (IOException ex) {
                Log.e("MobileAccess", "Erreur lecture propriete Adresse MAC");
            } catch (Exception e) {
                Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
            } 
        } else{
            return wifiInf.getMacAddress();
        }
        return marshmallowMacAddress;
    }

    /**
     * Formats each byte as two upper-case hex digits joined by colons, e.g. bytes {0x0A, 0x1B}
     * give "0A:1B"; any exception is logged and yields null.
     */
    @SuppressLint("NewApi")
    private static String getAddressMacByInterface(){
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        res1.append(String.format("%02X:",b));
                    }

                    // Drops the trailing colon left by the loop; the length guard covers a
                    // zero-byte address.
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        } catch (Exception e) {
            Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
        } 
        return null;
    }

    /**
     * Turns Wi-Fi on while reading the file, then leaves it enabled only if the state captured
     * beforehand was WIFI_STATE_ENABLED; any other captured state ends disabled. The text read is
     * returned untrimmed.
     */
    private static String getAddressMacByFile(WifiManager wifiMan) throws Exception {
        String ret;
        int wifiState = wifiMan.getWifiState();

        wifiMan.setWifiEnabled(true);
        File fl = new File(fileAddressMac);
        FileInputStream fin = new FileInputStream(fl);
        StringBuilder builder = new StringBuilder();
        int ch;
        while((ch = fin.read()) != -1){
            builder.append((char)ch);
        }

        ret = builder.toString();
        fin.close();

        boolean enabled = WifiManager.WIFI_STATE_ENABLED == wifiState;
        wifiMan.setWifiEnabled(enabled);
        return ret;
    }

    /**
     * Fetches the license text for cdkey and wifiMacAddress, records the target path in
     * preferences, writes the text to verification.txt and only after the write marks the device
     * licensed, so a failed write leaves the flag false while the path is already saved.
     */
    private static void saveCertificate(Context context,
            String cdkey, String nPath) throws VwCertificateException {
        if (context == null || cdkey == null || nPath == null
                || nPath.length() == 0) {
            throw new VwCertificateException(-156, "Parameter is NULL.");
        }
        try {
            String license = VwCertificate.getLicense(cdkey,
                    wifiMacAddress);
            setLog(0, TAG, "saveCertificate() : Evvitia License Download : ", license == null ? 0 : license.getBytes().length);

            if (license == null || license.length() == 0) {
                throw new VwCertificateException(-104,
                        "It has no Certificate's contents.");
            }

            String path;
            // The separator check avoids a doubled slash: both "/data/db/" and "/data/db" give
            // "/data/db/verification.txt".
            if (nPath.endsWith(File.separator)) {
                path = nPath + "verification.txt";
            } else {
                path = nPath + File.separator
                        + "verification.txt";
            }

            setLog(0, TAG, "saveCertificate() : License Path : ", path);
            VTLicenseConfig.setLicensePath(context, path);

            File verificationFile = new File(path);
            FileOutputStream fos = new FileOutputStream(verificationFile);
            byte[] bytes = license.getBytes();
            fos.write(bytes);
            fos.close();

            setLog(0, TAG, "saveCertificate() : License Download Success!!");
            VTLicenseConfig.setLicensed(context, true);
        } catch (IOException e) {
            // Any IOException, including failure to open the file for writing, is reported as
            // -108.
            throw new VwCertificateException(
                    -108,
                    "[File] Current process has android.permission.WRITE_EXTERNAL_STORAGE."
                            + "(" + e.getMessage() + ")");
        } catch (VwCertificateException vwEx) {
            // Catching VwCertificateException here, such as -104 for an empty license, keeps its
            // own code and message instead of the -155 used by the last handler.
            throw new VwCertificateException(vwEx.errorCode, vwEx.errorMessage);
        } catch (Exception e) {
            e.printStackTrace();
            throw new VwCertificateException(-155,
                    "It occurres UNKNOWN EXCEPTION.(" + e.getMessage() + ")");
        }
    }

    private static byte[] getCertificate(String nPath)
            throws VwCertificateException {
        if (nPath == null || nPath.length() == 0) {
            throw new VwCertificateException(-156, "Parameter is NULL.");
        }

        try {
            String path;
            if (nPath.endsWith(File.separator)) {
                path = nPath + "verification.txt";
            } else {
                path = nPath + File.separator
                        + "verification.txt";
            }

            setLog(0, TAG, "getCertificate() : License Path : ", path);
            File verificationFile = new File(path);
            FileInputStream fi = new FileInputStream(verificationFile);
            // The buffer is sized from available(), and an empty file is rejected before any read.
            int length = fi.available();

            byte[] buffer = new byte[length];
            if (buffer.length == 0) {
                throw new VwCertificateException(-104,
                        "It has no Certificate's contents.");
            }
            fi.read(buffer);
            fi.close();

            return buffer;
        } catch (FileNotFoundException e) {
            throw new VwCertificateException(-103,
                    "It has no Certificate's file.(" + e.getMessage() + ")");
        } catch (Exception e) {
            e.printStackTrace();
            throw new VwCertificateException(-155,
                    "It occurres UNKNOWN EXCEPTION.(" + e.getMessage() + ")");
        }
    }
    
    /**
     * Worker for the first license download; it keeps the handler, context, CD key and target
     * directory given to its constructor.
     */
    static class CertTherad extends Thread {
        private Context _context;
        private String _cdkey;
        private String _db_path;
        private Handler _handler;

        public CertTherad(Handler handle, Context context, String cdKey, String nPath) {
            _context = context;
            _cdkey = cdKey;
            _db_path = nPath;
            _handler = handle;
        }
        /**
         * The handler gets 102 first and 103 last; on failure 101 comes between them with the
         * exception's message as its object. registerDevice runs before saveCertificate so the MAC
         * address is set when the license is requested.
         */
        @Override
        public void run() {

            // 102: license check started
            _handler.sendMessage(_handler.obtainMessage(102));
            try {
                registerDevice(_context);
                saveCertificate(_context, _cdkey, _db_path);
            } catch (VwCertificateException vwException) {
                // 101: license error
                _handler.sendMessage(_handler.obtainMessage(101, vwException.errorMessage));
            } finally {
                // 103: license check finished
                _handler.sendMessage(_handler.obtainMessage(103));
            }
        }
    }

    /**
     * Both overloads forward to the one static VTUtilLogger.
     */
    public static void setLog(int logLevel, String strParam1, Object... objParams) {
        Logger.setLog(logLevel, strParam1, objParams);
    }

    public static void setLog(int logLevel, String strParam1, String strParam2){
        Logger.setLog(logLevel, strParam1, strParam2);
    }
}
