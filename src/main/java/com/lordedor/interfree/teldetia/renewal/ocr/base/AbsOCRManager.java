/*
 * Base for OCR managers. It keeps the Context and OCRCameraController for subclasses, and holds
 * the latest source bitmap, OCR bitmap and detection results behind the OCRResultManager and
 * ImageOCR accessors. Values are stored as given and start out null, so getters return null until
 * their setter runs.
 */
package com.lordedor.interfree.teldetia.renewal.ocr.base;

import android.content.Context;
import android.graphics.Bitmap;

import com.lordedor.interfree.teldetia.renewal.ocr.image.ImageOCR;

import java.util.List;

public abstract class AbsOCRManager implements OCRResultManager, ImageOCR {

    private static final String TAG = "AbsOCRManager";
    protected final Context context;
    protected final OCRCameraController cameraController;
    /**
     * Replaced as a whole by setDetectionResultList; the caller's list instance is kept and shared
     * rather than copied.
     */
    private List<DetectionResult> detectionResultList = null;
    private Bitmap sourceBitmap = null;
    private Bitmap ocrBitmap = null;

    public AbsOCRManager(Context context, OCRCameraController cameraController) {
        this.context = context;
        this.cameraController = cameraController;
    }

    @Override
    public void setSourceBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
    }

    @Override
    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    @Override
    public void setOCRBitmap(Bitmap bitmap) {
        this.ocrBitmap = bitmap;
    }

    @Override
    public Bitmap getOCRBitmap() {
        return ocrBitmap;
    }

    @Override
    public List<DetectionResult> getDetectionResultList() {
        return detectionResultList;
    }

    public void setDetectionResultList(List<DetectionResult> detectionResultList) {
        this.detectionResultList = detectionResultList;
    }
}
