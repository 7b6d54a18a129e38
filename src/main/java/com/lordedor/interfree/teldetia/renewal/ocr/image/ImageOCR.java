/*
 * The source bitmap is the image the user picked or shot, while performDetection reads only the
 * OCR bitmap, so the prepared image has to be set there first. Results arrive through the
 * listener.
 */
package com.lordedor.interfree.teldetia.renewal.ocr.image;

import android.graphics.Bitmap;

import com.lordedor.interfree.teldetia.renewal.ocr.base.OCRProgressListener;

/**
 * Still-image OCR: holds the picked or captured bitmap, the bitmap prepared for detection, and
 * runs text detection on the latter.
 */
public interface ImageOCR {

    void setSourceBitmap(Bitmap bitmap);

    Bitmap getSourceBitmap();

    void setOCRBitmap(Bitmap bitmap);

    Bitmap getOCRBitmap();

    void performDetection(OCRProgressListener listener);
}
