/*
 * Camera preview view that also stores what the overlay needs: the focus point, the area of
 * interest and the RTR status. These are set from outside and read by subclasses. The view
 * registers itself for its own surface's lifecycle and passes each stage to the camera controller:
 * creation opens the camera, a change attaches the surface and starts the preview, and destruction
 * stops the preview and releases the camera. Each step is passed on only while the controller
 * still names this view as its preview.
 */
package com.lordedor.interfree.teldetia.renewal.ocr.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lordedor.interfree.teldetia.renewal.ocr.rtr.RTRStatus;

/**
 * Camera preview surface. It keeps the focus point, area of interest and RTR status that
 * subclasses draw, and opens, (re)starts and releases the camera through the controller as its
 * surface comes and goes.
 */
public abstract class OCRPreview extends SurfaceView implements SurfaceHolder.Callback {

    protected final OCRCameraController cameraController;
    private Rect areaOfInterest;
    private RTRStatus rtrStatus;
    private int focusX;
    private int focusY;

    public OCRPreview(Context context, OCRCameraController cameraController) {
        super(context);
        this.cameraController = cameraController;
        // Without this registration none of the surface callbacks below run, and the camera is
        // never opened for this view.
        getHolder().addCallback(this);
    }

    public abstract void showRTRResult();

    public void setAreaOfInterest(Rect areaOfInterest) {
        this.areaOfInterest = areaOfInterest;
    }

    public Rect getAreaOfInterest() {
        return areaOfInterest;
    }

    public void setRTRStatus(RTRStatus rtrStatus) {
        this.rtrStatus = rtrStatus;
    }

    public RTRStatus getRTRStatus() {
        return rtrStatus;
    }

    public void setFocus(int x, int y) {
        focusX = x;
        focusY = y;
        // Requests a redraw so the new focus point is shown.
        invalidate();
    }

    public int getFocusX() {
        return focusX;
    }

    public int getFocusY() {
        return focusY;
    }

    /**
     * The surface fills the view, so the preview is as large as the laid-out view.
     */
    public int getPreviewWidth() {
        return getWidth();
    }

    public int getPreviewHeight() {
        return getHeight();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (isCurrentPreview()) {
            // Opening the camera here, not in the constructor, ties it to a surface that actually
            // exists.
            cameraController.initCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview may have been started before this surface existed; it is attached here.
        if (isCurrentPreview()) {
            cameraController.setCameraPreviewDisplayAndStartPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (isCurrentPreview()) {
            // The camera is released whenever the surface goes away, and it is opened again in
            // surfaceCreated.
            cameraController.stopPreviewAndReleaseCamera();
        }
    }

    /**
     * Previews replaced in the controller must not drive the camera.
     */
    private boolean isCurrentPreview() {
        // Compared by identity with the controller's current preview.
        return cameraController.getOCRPreview() == this;
    }
}
