/*
 * A process-wide singleton holding the OTG USB state: whether the device is present, the candidate
 * and main mount paths, and the offline-certification flag. getPathOTGUSB runs the system mount
 * command and collects read-write mount points of vold-managed FAT, NTFS, exFAT and ext volumes.
 * It turns each one into a /storage path in mUsbPath, then asks the shared OTGFileChecker about
 * it. The first candidate that passes becomes the main path. Language getters read preferences
 * through OTGReceiverController's context.
 */
package com.lordedor.interfree.teldetia.otg;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class OTGCommon {
    private static final boolean DEBUG = false;

    public static final String OTG_MODE_CHANGE = "TELDETIA_MODE_CHANGE";
    public static final String OTG_MODE_CHANGE_STATUS = "TELDETIA_MODE_CHANGE_STATUS";

    public static final String OTG_LOADING = "OTG_LOADING";
    public static final String OTG_MOUNTED = "OTG_MOUNTED";

    public static final String OFFLINE_SERIAL_CERTIFICATION = "OFFLINE_SERIAL_CERTIFICATION";

    private static OTGCommon mInstance = null;
    private boolean mIsTeldeTiaOtgUsbExist = false;
    private String mUsbPath = null;
    private String mOtgUsbMainPath = null;

    private boolean mIsOfflineCertification = false;

    private OTGFileChecker mOTGFileChecker = null;

    public String getUsbPath() {
        return mUsbPath;
    }
    /**
     * Lazily creates the shared instance on the first call.
     */
    public static OTGCommon getInstance() {
        if( null == mInstance ) {
            mInstance = new OTGCommon();
        }
        return mInstance;
    }

    public OTGCommon() {
        mOTGFileChecker = new OTGFileChecker();
    }

    public OTGFileChecker getmOTGFileChecker() {
        return mOTGFileChecker;
    }

    public Language getSourceLanguage() {
        // true selects the source language and false the target, using the context held by
        // OTGReceiverController.
        return TeldeTiaPreferenceManager.getInstance( OTGReceiverController.getInstance().getContext() ).getLanguage(true);
    }

    public Language getTargetLanguage() {
        return TeldeTiaPreferenceManager.getInstance( OTGReceiverController.getInstance().getContext() ).getLanguage(false);
    }

    public static final int OFFLINE_SERIAL_CERTIFICATION_CODE = 680;
    public static final int OTG_LOADING_CODE = 678;


    public static final int OTG_SERIAL_RESULT_VERIFICATION_COMPLETED = 202;

    public static final int OTG_SERIAL_EXCEPTION = -995;
    public static final int OTG_SERIAL_RESULT_IO_EXCEPTION = -999;
    public static final int OTG_SERIAL_RESULT_SSLHANDSHAKE_EXCEPTION = -998;
    public static final int OTG_SERIAL_RESULT_MALFORMEDURL_EXCEPTION = -997;
    public static final int OTG_SERIAL_503_ERROR = -996;

    public boolean isOfflineCertification() {
        return mIsOfflineCertification;
    }

    public void setIsOfflineCertification(boolean mIsOfflineCertification) {
        this.mIsOfflineCertification = mIsOfflineCertification;
    }

    /**
     * Path fragments for the different OTG resource layouts: the first two are rooted with a
     * slash, and the last two are relative.
     */
    public enum TELDETIA_OTG_OFFLINE_VERSION
    {
        OTG_OFFLINE_VERSION_00 ( "/TeldeTiaRes" ),
        OTG_OFFLINE_VERSION_01 ( "/Android/data/com.lordedor.interfree.teldetia/files"),
        OTG_OFFLINE_VERSION_02_TRANSLATE ( "otg-resources/speech/"),
        OTG_OFFLINE_VERSION_02_SPEECH ( "otg-resources/translate/")
        ;


        private String mVersionFilePath;

        TELDETIA_OTG_OFFLINE_VERSION(String versionFilePath) {
            mVersionFilePath = versionFilePath;
        }

        public String getVersionFilePath() {
            return mVersionFilePath;
        }
    }

    public void setTeldeTiaOtgUsbExist(boolean mIsTeldeTiaOtgUsbExist) {
        this.mIsTeldeTiaOtgUsbExist = mIsTeldeTiaOtgUsbExist;
    }

    public boolean isTeldeTiaOtgUsbExist() {
        return mIsTeldeTiaOtgUsbExist;
    }

    public void setOtgUsbMainPath(String otgUsbMainPath) {
        this.mOtgUsbMainPath = otgUsbMainPath;
    }

    public String getOtgUsbMainPath() {
        return mOtgUsbMainPath;
    }

    /**
     * Same result as getPathOTGUSB; any exception from the process or the read propagates to the
     * caller.
     */
    public boolean getTeldeTiaOtgOfflineChecking() throws Exception {
        return getPathOTGUSB();
    }

    public boolean getPathOTGUSB() throws Exception {

        Set<String> set = new HashSet<>();

        // redirectErrorStream merges stderr into the stream read below. waitFor blocks until mount
        // exits before any output is read.
        Process process = new ProcessBuilder().command("mount").redirectErrorStream(true).start();

        process.waitFor();

        InputStream is = process.getInputStream();
        byte[] buffer = new byte[1024];
        String line = "";
        int readCount;
        while ((readCount = is.read(buffer)) != -1) {
            // Output is appended in chunks of up to 1024 bytes, decoded with the platform default
            // charset.
            line = line + new String(buffer, 0, readCount);
        }

        is.close();

        String[] lineData = line.split("\n");

        for (String info : lineData) {

            // The check is case-insensitive, so any line mentioning asec is ignored before the
            // filesystem match.
            if( true == info.toLowerCase( Locale.US ).contains("asec") ) continue;

            // A case-insensitive match needs vold, then a listed filesystem type, then rw later on
            // the line. For example, "/dev/block/vold/public:8,1 /mnt/media_rw/USB1 vfat rw,..."
            // matches.
            if (info.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {

                String[] temp = info.split( " " );

                for (String subTemp : temp) {
                    // Keeps tokens that are absolute paths without vold. In the example, only
                    // /mnt/media_rw/USB1 is kept, and the set removes duplicates across lines.
                    if ( ( subTemp.startsWith( "/" )
                            && !subTemp.toLowerCase( Locale.US ).contains( "vold" ) ) ) {
                        set.add(subTemp);
                    }
                }
            }
        }

        // No candidates means false, with mUsbPath and the main path left as they were.
        if ( set.size() == 0 ) return false;

        String path = null;

        Iterator<String> iter = set.iterator();

        String[] usbNumber;
        // HashSet order is unspecified, so which candidate is tried first is not fixed. The loop
        // ends when path becomes null after the last element.
        path = iter.next();
        while( null != path ) {

            usbNumber = path.split("/");
            // Only the last path segment is kept: /mnt/media_rw/USB1 becomes /storage/USB1.
            // mUsbPath is set before each isTeldeTiaOTGOffline call.
            mUsbPath = "/storage/" + usbNumber[usbNumber.length-1];

            if( true == mOTGFileChecker.isTeldeTiaOTGOffline() ) {
                setOtgUsbMainPath(mUsbPath);
                return true;
            }
            path = iter.hasNext() ? iter.next() : null;
            // A rejected candidate resets the main path to empty. After a full failure, mUsbPath
            // still holds the last candidate tried.
            setOtgUsbMainPath("");
        }

        return false;
    }
}
