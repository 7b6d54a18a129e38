/*
 * Installs a text-to-speech resource set shipped as an expansion (.obb) zip inside the app's
 * assets. installResource deletes the old target folder under the files dir, copies the obb from
 * assets into the obb dir, and then extracts every zip entry under getSourceRootPath() into the
 * files dir with that root renamed to getTargetRootPath(). Subclasses supply both roots and
 * getResourceList(), the relative paths that isInstalledResourcesValid checks afterwards. On
 * failure the int methods return -Integer.MIN_VALUE, which in int arithmetic equals
 * Integer.MIN_VALUE, and 0 means success.
 */
package com.lordedor.interfree.teldetia.renewal.module.audio;

import android.content.Context;
import android.util.Log;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.io.FileUtils;

public abstract class TTSResource {
    private final static String TAG = "TTSResource";

    private static final int DEFAULT_BUFFERED_SIZE = 8 * 1024; // 8KB

    private final Context context;
    private final String name;
    /**
     * Expected size in bytes given by the subclass. TTSResourceManager sums these values for its
     * free-space check and its expansion-file size check.
     */
    private final long dataSize;

    public TTSResource(Context context, String name, long dataSize) {
        this.context = context;
        this.name = name;
        this.dataSize = dataSize;

    }

    public String getName() {
        return name;
    }

    public long getDataSize() {
        return dataSize;
    }

    protected abstract List<String> getResourceList();

    public int installResource() {
        // The old tree must go first, because copyResourceFiles skips any destination file that
        // already exists and would otherwise keep stale files.
        deleteResources();

        if(!copyObbFromAsset()) {
            return - Integer.MIN_VALUE;
        }
        return copyResourceFiles();
    }

    /**
     * Returns false when the list is null or empty, or at the first listed path under the files
     * dir that is missing or zero bytes long. It returns true only when every path exists with
     * data.
     */
    public boolean isInstalledResourcesValid() {
        boolean result = false;
        List<String> resources;
        File srcFile;

        resources = getResourceList();

        if (resources != null && resources.size() != 0) {
            for (String srcPath : resources) {
                srcFile = new File(getDestDir(context), srcPath);
                if (!srcFile.exists() || srcFile.length() <= 0) {
                    Log.d(TAG, "Oops! Invalid resource: " + srcPath);
                    return result;
                }
            }
        } else {
            return result;
        }
        return true;
    }

    public static File getDestDir(Context context) {
        return context.getFilesDir();
    }

    protected Context getContext() {
        return this.context;
    }

    protected String getObbFileName() {
        return "main." + context.getPackageName() + ".obb";
    }


    protected abstract String getSourceRootPath();
    protected abstract String getTargetRootPath();

    protected String getExpansionFilePath() {
        return context.getObbDir() + File.separator + getObbFileName();
    }

    /**
     * Copying stops at the first failed entry, and files copied before it stay in place.
     */
    protected int copyResourceFiles() {
        ZipResourceFile zipResourceFile = null;
        ZipResourceFile.ZipEntryRO[] entries = null;
        String srcRootPath = getSourceRootPath();
        String dstRootPath = getTargetRootPath();
        String dstPath = null;
        String srcPath;
        File dstFile;

        try {
            zipResourceFile = new ZipResourceFile(getExpansionFilePath());
        } catch (IOException e) {
            return -Integer.MIN_VALUE;
        }

        entries = zipResourceFile.getAllEntries();

        for (int i = 0; i < entries.length; ++i) {
            srcPath = entries[i].mFileName;

            if (!srcPath.startsWith(srcRootPath)) {
                continue;
            }

            // String.replace swaps every occurrence, not only the prefix: with roots "src/" and
            // "dst/", "src/a/src/b" becomes "dst/a/dst/b". A null target root keeps the zip path
            // as it is.
            dstPath = (dstRootPath != null) ? srcPath.replace(srcRootPath, dstRootPath) : srcPath;

            Log.d(TAG, "Resource srcFile: " + srcPath + ", targetFile: " + dstPath);

            dstFile = new File(getDestDir(context), dstPath);
            if (!dstFile.exists()) {
                try {
                    copyFileFromObb(srcPath, dstPath);
                } catch (Exception e) {
                    return -Integer.MIN_VALUE;
                }
            }
        }

        return 0;
    }

    /**
     * Creates the parent dirs up to the last '/' in dstPath; an existing file or dir is left as
     * is. An IOException is logged, any partial file is removed, and it reaches the caller like
     * other exceptions.
     */
    protected void copyFileFromObb(String srcPath, String dstPath) throws Exception {
        InputStream is = null;
        FileOutputStream fos = null;
        File outFile;

        int offset;
        try {
            File path = getDestDir(context);
            offset = dstPath.lastIndexOf("/");
            if (offset != -1) {
                outFile = new File(path, dstPath.substring(0, offset));
                if (!outFile.exists()) {
                    outFile.mkdirs();
                }
            }

            outFile = new File(path, dstPath);
            if (outFile.isDirectory() || outFile.exists()) {
                return;
            }

            fos = new FileOutputStream(outFile);

            // A fresh ZipResourceFile is opened for each copied entry, so the expansion file's
            // directory is read again every time.
            ZipResourceFile expansionFile = new ZipResourceFile(getExpansionFilePath());

            is = expansionFile.getInputStream(srcPath);

            byte[] buffer = new byte[DEFAULT_BUFFERED_SIZE];
            int read = 0;

            // Copies in 8 KB chunks until read returns -1 at the end of the entry. Only the bytes
            // actually read are written.
            while ((read = is.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }
        } catch (IOException ioe) {
            Log.e(TAG, "copyFileFromObb() - Exception: " + ioe.getMessage());
            if (fos != null) {
                // A non-null fos means the output file was already created, so the partial file at
                // dstPath is removed.
                new File(getDestDir(context), dstPath).delete();
            }
            throw ioe;
        } finally {
            if ( fos != null) {
                fos.close();
            }
            if (is != null) {
                is.close();
            }
        }
    }

    protected void deleteResources() {
        try {
            // Removes the whole target root recursively. A failure is only logged, so installation
            // carries on.
            FileUtils.deleteDirectory(new File(getDestDir(context), getTargetRootPath()));
        } catch (IOException ioe) {
            Log.e(TAG, "deleteResources() - Exception: " + ioe.getMessage());
        }
    }

    // copy the obb file from the assets into the obb directory
    private boolean copyObbFromAsset() {
        Context context = this.getContext();

        File dstDir = context.getObbDir();

        try {
            InputStream is;
            FileOutputStream fos;
            int nRead = 0;
            byte[] byteBuffer;

            if (!dstDir.exists())
                dstDir.mkdir();

            is = context.getAssets().open(getObbFileName());

            byteBuffer = new byte[DEFAULT_BUFFERED_SIZE];
            // Any obb already at the expansion path is overwritten on every install.
            File obbOutFileName = new File(getExpansionFilePath());
            fos = new FileOutputStream(obbOutFileName);

            while ((nRead = is.read(byteBuffer)) != -1) {
                fos.write(byteBuffer, 0, nRead);
            }

            is.close();
            fos.close();

            return true;
        } catch (IOException ioe) {
            Log.e(TAG, "copyObbFromAsset() - Exception: " + ioe.getMessage());
            return false;
        }
    }
}
