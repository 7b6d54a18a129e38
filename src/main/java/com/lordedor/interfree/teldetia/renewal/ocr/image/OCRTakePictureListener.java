/*
 * Single callback that the camera controller uses to deliver a captured picture once it is ready.
 */
package com.lordedor.interfree.teldetia.renewal.ocr.image;

import android.graphics.Bitmap;

/**
 * Receives the rotated, downscaled bitmap of a picture taken by the camera controller.
 */
public interface OCRTakePictureListener {

    void onTakePictureCompleted(Bitmap bitmap);
}
