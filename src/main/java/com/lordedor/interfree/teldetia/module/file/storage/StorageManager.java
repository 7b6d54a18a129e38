/*
 * Builds the paths of the offline resource files, such as metadata, config, speech and translate
 * folders, the download-completed marker and the cached voice recording. These are formed from the
 * directories OTGResourceDecompressor returns plus fixed names. Those helpers are static. The one
 * instance method measures free space: it gets filesystem stats, multiplies blocks by block size,
 * and compares whole gigabytes against a threshold.
 */
package com.lordedor.interfree.teldetia.module.file.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.lordedor.interfree.teldetia.module.audio.Constants;
import com.lordedor.interfree.teldetia.otg.resource.OTGResourceDecompressor;

import java.io.File;
import java.math.BigInteger;

public class StorageManager {

    /**
     * 1024 * 1024 * 1024 = 1,073,741,824 still fits in an int, so the int product doesn't overflow
     * before it is widened to long.
     */
    private final static long GIGA_BYTE = 1024 * 1024 * 1024;    //  byte * kilo * mega
    private final static long THRESHOLD_OF_GIGA_BYTE = 6;

    public static String getExternalPath() {
        return Environment.getExternalStorageDirectory().toString();
    }

    public static String getDirPath4Root(Context context) {
        return OTGResourceDecompressor.getRootDir(context).getPath();
    }

    public static String getDirPath4OTGRes(Context context) {
        return OTGResourceDecompressor.getResDir(context).getPath();
    }

    public static String getFilePath4Meta(Context context) {

        return getDirPath4Root(context) + File.separator + getFileName4Meta();
    }

    public static String getFilePath4Conf(Context context) {

        return getDirPath4OTGRes(context)+ File.separator + "conf";
    }

    public static String getFilePath4OTGResCompleted(Context context) {

        return OTGResourceDecompressor.getResCompletedFile(context).getPath();
    }

    public static String getFilePath4Speech(Context context) {

        // Unlike the meta and conf paths, the speech and translate paths end with a slash.
        return getDirPath4Root(context) + File.separator + "otg-resources/speech/";
    }

    public static String getFilePath4Translate(Context context) {

        return getDirPath4Root(context) + File.separator + "otg-resources/translate/";
    }

    /**
     * Returns a File in the app cache directory, which Android may clear when storage runs low.
     */
    public static File getFilePath4VoiceRecord(Context context) {
        return new File(
                context.getCacheDir(),
                Constants.PCM_FILENAME);
    }

    /* Checks whether more than THRESHOLD_OF_GIGA_BYTE whole gigabytes are free */
    public boolean isAvailableSpace(boolean isSdCard){
        StatFs stats = getStats(isSdCard);
        BigInteger megAvailable = getCalculatedSpace(stats.getAvailableBlocksLong(),stats.getBlockSizeLong());

        // The value is a byte count, and integer division floors it. For example, 7,516,192,768
        // bytes gives 7, which is above 6, so the result is true. 7,000,000,000 bytes gives 6, so
        // the result is false.
        return megAvailable.divide(BigInteger.valueOf(GIGA_BYTE)).intValue() > THRESHOLD_OF_GIGA_BYTE;

    }

    private StatFs getStats(boolean isSdCard){
        // When isSdCard is false, the data partition holding app-internal storage is measured.
        String path = isSdCard ? Environment.getExternalStorageDirectory().getAbsolutePath() : Environment.getDataDirectory().getAbsolutePath();
        return new StatFs(path);
    }

    private BigInteger getCalculatedSpace(long blockCount, long blockSize) {
        // multiplied as BigInteger to avoid long overflow
        return BigInteger.valueOf(blockCount).multiply(BigInteger.valueOf(blockSize));
    }

    /**
     * getFilePath4Meta joins this name to the root directory, so changing it also moves that path.
     */
    public static String getFileName4Meta() {
        return "meta";
    }

    public static String getFileName4OTGResCompleted() {
        return "TeldeTiaOffline-Download-Completed.zip";
    }

    public static String getFileName4OTGResUncompleted() {
        return "TeldeTiaOffline-Download-Uncompleted.zip";
    }
}
