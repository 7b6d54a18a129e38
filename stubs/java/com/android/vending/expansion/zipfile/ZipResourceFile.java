// Stand-in for the Play APK-expansion zip_file library's ZipResourceFile (not served here): reads the expansion
// zip through java.util.zip.
package com.android.vending.expansion.zipfile;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {

    public static final class ZipEntryRO {
        /**
         * Only the entry name is kept. The library's ZipEntryRO also holds offsets and sizes.
         */
        public final String mFileName;

        ZipEntryRO(String fileName) {
            mFileName = fileName;
        }
    }

    private final ZipFile zipFile;

    public ZipResourceFile(String zipFileName) throws IOException {
        zipFile = new ZipFile(zipFileName);
    }

    public ZipEntryRO[] getAllEntries() {
        return zipFile.stream().map(entry -> new ZipEntryRO(entry.getName())).toArray(ZipEntryRO[]::new);
    }

    // Like the real library, an entry that is not in the zip gives null.
    public InputStream getInputStream(String assetPath) throws IOException {
        ZipEntry entry = zipFile.getEntry(assetPath);
        return entry == null ? null : zipFile.getInputStream(entry);
    }
}
