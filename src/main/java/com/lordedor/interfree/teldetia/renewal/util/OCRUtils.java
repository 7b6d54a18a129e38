/*
 * Prepares camera or gallery images for OCR. decodeFile loads a bitmap from a content Uri and
 * rotates it by the orientation stored in MediaStore. scaleBitmapDown resizes a bitmap so that its
 * longer side equals a fixed limit. Both return null when their input is missing or cannot be
 * loaded, and they log errors rather than throw them.
 */
package com.lordedor.interfree.teldetia.renewal.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;

/**
 * 카메라 관련 기능 집합체
 */
public final class OCRUtils {

    private static final String TAG = "OCRUtils";

    /**
     * Default target, in pixels, for the longer side in scaleBitmapDown.
     */
    private static final int MAX_DIMENSION = 1200;

    // Constructor
    private OCRUtils() {
        throw new AssertionError();
    }

    public static Bitmap scaleBitmapDown(Bitmap bitmap) {
        return scaleBitmapDown(bitmap, MAX_DIMENSION);
    }

    public static Bitmap scaleBitmapDown(Bitmap bitmap, int maxDimension) {
        if (bitmap == null) {
            Log.e(TAG, "Input Bitmap is null");
            return null;
        }

        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int resizedWidth = maxDimension;
        int resizedHeight = maxDimension;

        // The longer side is set to maxDimension, and the other side keeps the aspect ratio. For
        // example, 3000x2000 with 1200 gives 1200x800, and a square image becomes 1200x1200.
        // Smaller images are enlarged the same way.
        if (originalHeight > originalWidth) {
            resizedHeight = maxDimension;
            resizedWidth = (int) (resizedHeight * (float) originalWidth / (float) originalHeight);
        } else if (originalWidth > originalHeight) {
            resizedWidth = maxDimension;
            resizedHeight = (int) (resizedWidth * (float) originalHeight / (float) originalWidth);
        }
        // Filtering is off, so scaling samples the nearest pixel instead of interpolating.
        return Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, false);
    }

    public static Bitmap decodeFile(Activity activity, Uri mImageUri) {
        Bitmap bitmap = null;
        int orientation = -1;
        if (activity == null || mImageUri == null) {
            return null;
        }

        try {
            bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), mImageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (bitmap == null) {
            Log.e(TAG, "Image bitmap is null...");
            return null;
        }
        String[] projection = {
                MediaStore.Images.ImageColumns.ORIENTATION};

        Cursor cursor;
        // Below API 11 the query goes through managedQuery, which ties the cursor to the
        // activity's lifecycle.
        if (Build.VERSION.SDK_INT < 11) {
            cursor = activity.managedQuery(mImageUri, new String[]{
                    MediaStore.Images.ImageColumns.DATA}, null, null, null);
        } else {
            cursor = activity.getContentResolver().query(mImageUri, projection, null, null, null);
        }

        // A missing cursor returns the decoded bitmap without rotation.
        if (cursor == null) {
            return bitmap;
        }

        // If the cursor has no row, orientation keeps its initial -1, and that value is still
        // passed to the rotation below.
        if (cursor != null && cursor.moveToFirst()) {
            orientation = cursor.getInt(cursor.getColumnIndex(projection[0]));
            Log.d(TAG, "Image Orientation: " + orientation);
        }

        Matrix matrix = new Matrix();
        matrix.reset();
        // The stored orientation is in degrees, so 90 turns the bitmap a quarter turn.
        // createBitmap with filtering then produces the rotated copy.
        matrix.postRotate(orientation);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
        return bitmap;
    }
}
