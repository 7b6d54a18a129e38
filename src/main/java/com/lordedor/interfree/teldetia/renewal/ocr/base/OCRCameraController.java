/*
 * Camera operations the OCR screens use: opening and releasing the device, and attaching a preview
 * plus realtime or image OCR consumers. It also covers starting and stopping preview, focus, zoom,
 * still capture and returning preview frame buffers. In AbsCameraController the preview must be
 * set before setCameraPreviewDisplayAndStartPreview.
 */
package com.lordedor.interfree.teldetia.renewal.ocr.base;

import android.hardware.Camera;

import com.lordedor.interfree.teldetia.renewal.ocr.image.ImageOCR;
import com.lordedor.interfree.teldetia.renewal.ocr.image.OCRTakePictureListener;
import com.lordedor.interfree.teldetia.renewal.ocr.rtr.RealtimeOCR;

public interface OCRCameraController {

    boolean initCamera();

    void setRealtimeOCR(RealtimeOCR realtimeOCR);

    void setImageOCR(ImageOCR imageOCR);

    void releaseCamera();

    void takePicture(OCRTakePictureListener takePictureListener);

    void setOCRPreview(OCRPreview ocrPreview);

    OCRPreview getOCRPreview();

    Camera.Size getCameraPreviewSize();

    void setCameraPreviewDisplayAndStartPreview();

    void stopPreviewAndReleaseCamera();

    void setFocus(int currentX, int currentY);

    void setZoom(boolean zoomIn);

    void addCallbackBuffer(byte[] data);
    
    int getCameraDisplayOrientation();
}
