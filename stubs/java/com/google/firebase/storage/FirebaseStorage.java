// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served here): gs://<bucket>/<path> is the
// local file <root>/<bucket>/<path>, where <root> is the system property teldetia.storage.root (default
// "stubs/storage", relative to the working directory).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final String SCHEME = "gs://";

    private final String bucketUrl;

    private FirebaseStorage(String bucketUrl) {
        this.bucketUrl = bucketUrl;
    }

    public static FirebaseStorage getInstance(String url) {
        return new FirebaseStorage(url);
    }

    public StorageReference getReference() {
        return getReferenceFromUrl(bucketUrl);
    }

    public StorageReference getReferenceFromUrl(String fullUrl) {
        File root = new File(System.getProperty("teldetia.storage.root", "stubs/storage"));
        return new StorageReference(new File(root, fullUrl.substring(SCHEME.length())));
    }
}
