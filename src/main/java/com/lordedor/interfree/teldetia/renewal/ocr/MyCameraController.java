/*
 * Provides one shared camera controller per activity, picks the camera preview size and passes
 * scale ratios to the preview view. The constructor is private, so instances come only from
 * getInstance. calculateScaleValues casts the controller's preview to MyCameraPreview, so it
 * relies on that preview type being in use.
 */
package com.lordedor.interfree.teldetia.renewal.ocr;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;

import com.lordedor.interfree.teldetia.renewal.ocr.base.AbsCameraController;
import com.lordedor.interfree.teldetia.renewal.ocr.base.OCRCameraController;

import java.util.List;

public class MyCameraController extends AbsCameraController {

    private static final String TAG = "AbbyyCam";

    private static MyCameraController instance;

    /**
     * Compared by reference in getInstance to decide whether the shared instance still belongs to
     * the calling activity.
     */
    private final Activity ownerActivity;

    /**
     * A preview size is only considered if at least one of its sides is no larger than this.
     */
    private final static int MAX_PREVIEW_SIZE = 1080;

    private MyCameraController(Activity parentActivity) {
        super(parentActivity);
        ownerActivity = parentActivity;
    }

    /**
     * Calls with the same activity return the same instance; a call with a different activity
     * replaces the shared instance with one bound to that activity.
     */
    public static OCRCameraController getInstance(Activity parentActivity) {
        // Checked once without the lock and again inside it, so two threads that both pass the
        // first test do not each build an instance.
        if (instance == null || instance.ownerActivity != parentActivity) {
            synchronized (MyCameraController.class) {
                if (instance == null || instance.ownerActivity != parentActivity) {
                    instance = new MyCameraController(parentActivity);
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the qualifying size with the largest area. Only a strictly larger area replaces the
     * current pick, so the first of several equal-area sizes wins. For example, 1920x1080
     * qualifies through its height and beats 1280x720, while 3840x2160 is skipped.
     */
    @Override
    protected Camera.Size calculateCameraPreviewSize(Camera camera) {
        if (camera == null) {
            return null;
        }

        List<Camera.Size> cameraSizes = camera.getParameters().getSupportedPreviewSizes();

        Camera.Size cameraPreview = null;

        for (Camera.Size size : cameraSizes) {
            if (size.height <= MAX_PREVIEW_SIZE || size.width <= MAX_PREVIEW_SIZE) {
                if (cameraPreview == null) {
                    cameraPreview = size;
                } else {
                    int resultArea = cameraPreview.width * cameraPreview.height;
                    int newArea = size.width * size.height;

                    if (newArea > resultArea) {
                        cameraPreview = size;
                    }
                }
            }
        }

        Log.d(TAG, "cameraPreview W: " + cameraPreview.width + ", H: " + cameraPreview.height);

        return cameraPreview;
    }

    /**
     * Sets each axis ratio to preview size over edit-text size. With a preview width of 1920 and
     * an edit-text width of 960, a later x of 400 maps to 400 * 1920 / 960 = 800.
     */
    @Override
    protected void calculateScaleValues(int editTextWidth, int editTextHeight) {
        MyCameraPreview preview = (MyCameraPreview) getOCRPreview();
        preview.setScaleX(preview.getPreviewWidth(), editTextWidth);
        preview.setScaleY(preview.getPreviewHeight(), editTextHeight);
    }
}
