/*
 * Sizes a Decompressor to half the device's cores, then hands it the zip path, target path and
 * listener through unzip.
 */
package com.lordedor.interfree.teldetia.module.file.decompress;

public class DecompressManager {

    private Decompressor mDecompressor;

    public void decompress(String zipFilePath, String targetPath, DecompressListener listener) {

        // todo. find the optimized count of the thread
        int numOfThread = (Runtime.getRuntime().availableProcessors() / 2);

        // On a single-core device 1 / 2 is 0 in integer division, so the count is raised to 1.
        if (numOfThread == 0) {
            numOfThread = 1;
        }
        mDecompressor = new Decompressor(numOfThread, listener);
        mDecompressor.unzip(zipFilePath, targetPath);
    }
}
