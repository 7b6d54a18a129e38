// Stand-in for Firebase Storage's StorageMetadata (not served here): the generation is the local file's
// last-modified time.
package com.google.firebase.storage;

public class StorageMetadata {
    /**
     * The real metadata holds much more than the generation.
     */
    private final String generation;

    StorageMetadata(String generation) {
        this.generation = generation;
    }

    public String getGeneration() {
        return generation;
    }
}
