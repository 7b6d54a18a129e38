// Stand-in for Firebase Storage's OnProgressListener (not served here): called on the main thread as a download
// advances.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
