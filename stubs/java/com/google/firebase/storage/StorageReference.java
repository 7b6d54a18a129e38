// Stand-in for Firebase Storage's StorageReference (not served here): points at the local file standing for one
// storage object; requests run on a background thread like the real network calls.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(new File(file, pathString));
    }

    public Task<StorageMetadata> getMetadata() {
        TaskCompletionSource<StorageMetadata> completion = new TaskCompletionSource<>();
        new Thread(() -> {
            if (file.isFile()) {
                completion.setResult(new StorageMetadata(String.valueOf(file.lastModified())));
            } else {
                // A missing file fails with FileNotFoundException, where the real call fails with
                // a StorageException.
                completion.setException(new FileNotFoundException("Object does not exist at location: " + file));
            }
        }).start();
        return completion.getTask();
    }

    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(file, destinationFile);
    }
}
