/*
 * Callbacks for a decompression run; onCanceled returns a boolean to its caller.
 */
package com.lordedor.interfree.teldetia.module.file.decompress;

public interface DecompressListener {
    void onStarted();
    void onReStarted();
    void onCompleted();
    boolean onCanceled();
    void onDecompressing(int progress);
}
