/*
 * Drives a legacy android.hardware.Camera, the first back-facing one, for OCR. It opens and
 * releases the device and configures and starts an NV21 preview. That preview feeds frames to a
 * RealtimeOCR through callback buffers. It also captures still pictures, which it decodes, rotates
 * and downsizes before handing them to an OCRTakePictureListener. Subclasses choose the preview
 * size and derive scale values from it. Focus and metering areas are computed in the camera's
 * -1000..1000 coordinate space, over the area of interest in RTR mode or around a touch point
 * otherwise. In RTR mode the first autofocus after preview start triggers realtimeOCR.startRTR().
 * The OCRPreview must be set before preview starts, since its holder and size are read there.
 */
package com.lordedor.interfree.teldetia.renewal.ocr.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;

import com.lordedor.interfree.teldetia.renewal.ocr.image.ImageOCR;
import com.lordedor.interfree.teldetia.renewal.ocr.image.OCRTakePictureListener;
import com.lordedor.interfree.teldetia.renewal.ocr.rtr.RealtimeOCR;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class AbsCameraController implements OCRCameraController {

    private static final String TAG = "AbsCam";
    /**
     * Fraction of the rotated preview height that the RTR area of interest spans below its top
     * margin.
     */
    private static final float AREA_OF_INTEREST_HEIGHT_PERCENTAGE = 0.5f;
    /**
     * Side length of the touch focus square in camera area units, so it reaches 50 units each way
     * from the touch point before clamping.
     */
    private static final int FOCUS_AREA_SIZE = 100;
    /**
     * Bounds of the Camera.Area coordinate space, where -1000 is the top-left and 1000 the
     * bottom-right of the camera's field of view.
     */
    private static final int MIN_FOCUS_AREA_VALUE = -1000;
    private static final int MAX_FOCUS_AREA_VALUE = 1000;
    private final Activity activity;
    /**
     * Pixel margins taken from the screen size in the constructor and used as insets of the RTR
     * area of interest.
     */
    private final int areaOfInterestWidthMarginDp;
    private final int areaOfInterestTopMarginDp;
    private Camera camera = null;
    private RealtimeOCR realtimeOCR;
    private ImageOCR imageOCR;
    private OCRPreview ocrPreview;
    /**
     * Result of the last completed autofocus. It is cleared whenever a new autofocus starts, and
     * takePicture reads it to decide whether to focus before shooting.
     */
    private boolean isAutoFocused = false;
    /**
     * Null until configCameraAndStartPreview runs; setFocusForRTR and the focus conversions expect
     * it to be set.
     */
    private Size cameraPreviewSize;
    private OCRTakePictureListener takePictureListener;

    public AbsCameraController(Activity activity) {
        this.activity = activity;
        // Margins are 10% of the screen width and 17.5% of its height; a 1080x1920 screen gives
        // 108 and 336 pixels.
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int areaOfInterestWidthMarginDp = (int) (displayMetrics.widthPixels * 0.1);
        int areaOfInterestTopMarginDp = (int) (displayMetrics.heightPixels * 0.175);

        this.areaOfInterestWidthMarginDp = areaOfInterestWidthMarginDp;
        this.areaOfInterestTopMarginDp = areaOfInterestTopMarginDp;
    }

    /**
     * Opens the first back-facing camera once, and later calls reuse the open instance. It returns
     * false when no back camera exists, and otherwise reports whether the instance is non-null.
     */
    public boolean initCamera() {
        if (camera == null) {
            int cameraId = getCameraId(false);
            if (cameraId == -1) {
                Log.e(TAG, "initialize() - No Camera Found");
                return false;
            }
            camera = Camera.open(cameraId);
        }
        return camera != null;
    }

    @Override
    public void setRealtimeOCR(RealtimeOCR realtimeOCR) {
        this.realtimeOCR = realtimeOCR;
    }

    @Override
    public void setImageOCR(ImageOCR imageOCR) {
        this.imageOCR = imageOCR;
    }

    @Override
    public void releaseCamera() {
        // Nulling the field lets initCamera open the camera again later, and makes the other
        // methods skip their work while it is closed.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void takePicture(OCRTakePictureListener takePictureListener) {
        this.takePictureListener = takePictureListener;
        if (camera != null) {
            // Without a successful last focus, the picture is taken from
            // takePictureAutoFocusCallback once focusing ends, whatever its outcome.
            if (!isAutoFocused) {
                autoFocus(takePictureAutoFocusCallback);
            } else {
                camera.takePicture(null, null, defaultPictureCallback);
            }
        }
    }

    @Override
    public void setOCRPreview(OCRPreview ocrPreview) {
        this.ocrPreview = ocrPreview;
    }

    @Override
    public OCRPreview getOCRPreview() {
        return ocrPreview;
    }

    @Override
    public Size getCameraPreviewSize() {
        return cameraPreviewSize;
    }

    /**
     * Called from configCameraAndStartPreview with the preview size as shown on screen, after
     * width and height are swapped for 90 and 270 degrees.
     */
    protected abstract void calculateScaleValues(int cameraImageWidth, int cameraImageHeight);

    /**
     * Called with the open camera while preview is stopped; the result is applied with
     * setPreviewSize and kept in cameraPreviewSize.
     */
    protected abstract Size calculateCameraPreviewSize(Camera camera);

    @Override
    public void setCameraPreviewDisplayAndStartPreview() {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(ocrPreview.getHolder());
                configCameraAndStartPreview();
            } catch (IOException e) {
                Log.e(TAG, "setCameraPreviewDisplayAndStartPreview() - Exception: "
                    + e.getMessage());
            }
        }
    }

    @Override
    public void stopPreviewAndReleaseCamera() {
        // The frame callback is detached before stopping, so no further frames reach the
        // RealtimeOCR while the camera is released.
        if (camera != null) {
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            releaseCamera();
        }
    }

    @Override
    public void setFocus(int x, int y) {
        setFocusInternally(x, y);
        autoFocus(simpleCameraAutoFocusCallback);
    }

    @Override
    public void setZoom(boolean zoomIn) {
        if (camera != null) {
            Parameters parameters = camera.getParameters();
            int oldZoom = parameters.getZoom();
            int currZoom;
            if (zoomIn) {
                currZoom = Math.min(oldZoom + 1, parameters.getMaxZoom());
            } else {
                currZoom = Math.max(oldZoom - 1, 0);
            }
            Log.d(TAG, "setZoom() - zoomIn: " + zoomIn
                + ", maxZoom: " + parameters.getMaxZoom()
                + ", oldZoom: " + parameters.getZoom()
                + ". currZoom: " + currZoom);
            parameters.setZoom(currZoom);
            setParamsOnNative(parameters);
        }
    }

    @Override
    public void addCallbackBuffer(byte[] data) {
        if (camera != null) {
            camera.addCallbackBuffer(data);
        }
    }

    @Override
    public int getCameraDisplayOrientation() {
        int iActualRotation = 0;

        int iRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // 만약 화면의 Orientation 을 취득할 수 없다면, 여기에서 값을 0으로 세팅한다.
        switch (iRotation) {
            case Surface.ROTATION_0:  iRotation = 0; break;
            case Surface.ROTATION_90: iRotation = 90; break;
            case Surface.ROTATION_180: iRotation = 180; break;
            case Surface.ROTATION_270: iRotation = 270; break;
            default: iRotation = 0; break;
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(getCameraId(false), info);

        // A front camera's image is mirrored, so the summed angle is negated: orientation 270 with
        // rotation 0 gives 270, then (360 - 270) % 360 = 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            iActualRotation = (info.orientation + iRotation) % 360;
            iActualRotation = (360 - iActualRotation) % 360;
        } else {  // back-facing
            iActualRotation = (info.orientation - iRotation + 360) % 360;
        }
        return iActualRotation;
    }

    /**
     * Preview is stopped before the orientation and preview size change, because the camera does
     * not accept a new preview size while preview runs.
     */
    private void configCameraAndStartPreview() {
        if (camera != null) {
            Parameters parameters;

            int cameraDisplayOrientation = getCameraDisplayOrientation();

            camera.stopPreview();
            camera.setDisplayOrientation(cameraDisplayOrientation);

            parameters = camera.getParameters();

            // The subclass picks the size, which is kept for getCameraPreviewSize and for both
            // focus-area conversions.
            cameraPreviewSize = calculateCameraPreviewSize(camera);
            parameters.setPreviewSize(cameraPreviewSize.width, cameraPreviewSize.height);
            // NV21 is the layout of the byte arrays the RealtimeOCR receives through its preview
            // callback.
            parameters.setPreviewFormat(ImageFormat.NV21);
            parameters.setFocusMode(Parameters.FOCUS_MODE_AUTO);
            setParamsOnNative(parameters);

            // A null realtimeOCR here clears any frame callback.
            camera.setPreviewCallbackWithBuffer(realtimeOCR);
            if (null != realtimeOCR) {
                // Results from an earlier preview session are dropped before new frames arrive.
                realtimeOCR.clearRecognitionResults();
            }

            int width = 0;
            int height = 0;

            // At 90 and 270 degrees the picture is shown rotated, so width and height are swapped
            // to describe the preview as it appears on screen. A 1920x1080 preview at 90 becomes
            // 1080 wide and 1920 high; any other angle leaves both at 0.
            switch (cameraDisplayOrientation) {
                case 0:
                    width = cameraPreviewSize.width;
                    height = cameraPreviewSize.height;
                    break;

                case 90:
                    width = cameraPreviewSize.height;
                    height = cameraPreviewSize.width;
                    break;

                case 180:
                    width = cameraPreviewSize.width;
                    height = cameraPreviewSize.height;
                    break;

                case 270:
                    width = cameraPreviewSize.height;
                    height = cameraPreviewSize.width;
                    break;
            }

            calculateScaleValues(width, height);

            // RTR 관련 Camera 초기화 작업
            if (realtimeOCR != null && realtimeOCR.isRTRMode()) {
                // The area runs from the side and top margins down to half the rotated height plus
                // the top margin. With margins 108 and 336 and a 1080x1920 rotated preview, it is
                // (108, 336, 972, 1296).
                ocrPreview.setAreaOfInterest(new Rect(areaOfInterestWidthMarginDp, areaOfInterestTopMarginDp,
                    width - areaOfInterestWidthMarginDp,
                    (int) (height * AREA_OF_INTEREST_HEIGHT_PERCENTAGE) + areaOfInterestTopMarginDp));
            }

            // Focus is set only after preview starts, centred on the preview view; the point
            // matters only outside RTR mode.
            camera.startPreview();
            setFocusInternally(ocrPreview.getPreviewWidth() / 2, ocrPreview.getPreviewHeight() / 2);
            setCameraFocusMode(Parameters.FOCUS_MODE_AUTO);

            // finishCameraInitialisationAutoFocusCallback 콜백에서 realtimeOCR.startRTR() 를 호출한다.
            if (realtimeOCR != null && realtimeOCR.isRTRMode()) {
                // This autofocus completes RTR start-up. Outside RTR mode no autofocus runs until
                // setFocus or takePicture is called.
                autoFocus(finishCameraInitialisationAutoFocusCallback);
            }
        }
    }

    /**
     * Returns the index of the first camera with the requested facing, or -1 when none matches or
     * there are no cameras.
     */
    private int getCameraId(boolean isFrontCamera) {
        int cameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, info);
            int facing = isFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Used for touch focus and RTR retries; it only records the result and applies the follow-up
     * focus mode.
     */
    private AutoFocusCallback simpleCameraAutoFocusCallback = new AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean focused, Camera camera) {
            Log.d(TAG, "simpleCameraAutoFocusCallback(): " + focused);
            onAutoFocusFinished(focused, camera);
        }
    };

    /**
     * Starts recognition only after the first focus attempt ends, whatever its result.
     */
    private AutoFocusCallback finishCameraInitialisationAutoFocusCallback = new AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean focused, Camera camera) {
            Log.d(TAG, "finishCameraInitialisationAutoFocusCallback(): " + focused);
            onAutoFocusFinished(focused, camera);
            if (realtimeOCR != null) {
                realtimeOCR.startRTR();
            }
        }
    };

    private void autoFocus(AutoFocusCallback autoFocusCallback) {
        // Cleared up front, so takePicture focuses again if called while this focus is running or
        // if starting it fails.
        isAutoFocused = false;
        if (camera != null) {
            try {
                // Reset Focus Areas
                if (realtimeOCR != null && realtimeOCR.isRTRMode()) {
                    // Cancels any focus in progress and re-applies the area-of-interest focus and
                    // metering areas before the new autofocus.
                    setFocusForRTR();
                }
                setCameraFocusMode(Parameters.FOCUS_MODE_AUTO);
                camera.autoFocus(autoFocusCallback);
            } catch (Exception e) {
                Log.e(TAG, "autoFocus() - Exception: " + e.getMessage());
            }
        }
    }

    /**
     * In RTR mode with continuous video focus supported, the camera switches to continuous focus
     * over the area of interest after each autofocus. Without that support, a failed RTR focus
     * starts another autofocus, which repeats until one succeeds.
     */
    private void onAutoFocusFinished(boolean isAutoFocused, Camera camera) {
        this.isAutoFocused = isAutoFocused;
        if (realtimeOCR != null
            && realtimeOCR.isRTRMode()
            && isContinuousVideoFocusModeEnabled(camera)) {
            Log.d(TAG, "onAutoFocusFinished() continousVideoFocusEnabled");
            setFocusForRTR();
            setCameraFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else {
            Log.d(TAG, "onAutoFocusFinished() continousVideoFocusDisabled");
            //if continuous video focus is not enabled, then we keep a focus area on the area of
            // interest for RTR
            if (realtimeOCR != null && realtimeOCR.isRTRMode() && !isAutoFocused) {
                autoFocus(simpleCameraAutoFocusCallback);
            }
        }
    }

    /**
     * RTR mode ignores the point and targets the area of interest.
     */
    private void setFocusInternally(int currentX, int currentY) {
        if (realtimeOCR != null && realtimeOCR.isRTRMode()) {
            setFocusForRTR();
        } else {
            setFocusForNormal(currentX, currentY);
        }
    }

    private void setFocusForRTR() {
        if (camera == null) {
            return;
        }


        // Preview dimensions are taken as the preview appears on screen, matching the coordinates
        // of the area of interest.
        int orientation = getCameraDisplayOrientation();

        Rect areaOfInterest = ocrPreview.getAreaOfInterest();
        int previewWidth, previewHeight;

        switch (orientation) {
            case 0:
                previewWidth = cameraPreviewSize.width;
                previewHeight = cameraPreviewSize.height;
                break;

            case 90:
                previewWidth = cameraPreviewSize.height;
                previewHeight = cameraPreviewSize.width;
                break;

            case 180:
                previewWidth = cameraPreviewSize.width;
                previewHeight = cameraPreviewSize.height;
                break;

            case 270:
                previewWidth = cameraPreviewSize.height;
                previewHeight = cameraPreviewSize.width;
                break;

            default:
                previewWidth = 0;
                previewHeight = 0;
        }

        // camera parameter 변경 전에 진행 중인 자동 초점을 취소한다.
        camera.cancelAutoFocus();

        // Set Area Of Interest
        Parameters parameters = camera.getParameters();
        List<Camera.Area> areaOfInterestList = new ArrayList<>();
        Rect focusRect;

        // Each case maps the on-screen area into -1000..1000 camera coordinates and undoes the
        // display rotation. At 0 degrees, x maps as -1000 + x * 2000 / previewWidth, so with
        // previewWidth 1080 a left of 108 becomes -800. Other angles swap or mirror the axes; at
        // 90, the area's top becomes the camera's left.
        switch (orientation) {
            case 0:
                focusRect = new Rect(MIN_FOCUS_AREA_VALUE
                    + areaOfInterest.left * (MAX_FOCUS_AREA_VALUE - MIN_FOCUS_AREA_VALUE)
                    / previewWidth,
                    MIN_FOCUS_AREA_VALUE + areaOfInterest.top
                        * (MAX_FOCUS_AREA_VALUE - MIN_FOCUS_AREA_VALUE)
                        / previewHeight, MIN_FOCUS_AREA_VALUE
                    + areaOfInterest.right * (MAX_FOCUS_AREA_VALUE - MIN_FOCUS_AREA_VALUE)
                    / previewWidth, MIN_FOCUS_AREA_VALUE + areaOfInterest.bottom
                    * (MAX_FOCUS_AREA_VALUE - MIN_FOCUS_AREA_VALUE)
                    / previewHeight);
                break;
            case 90:
                focusRect = new Rect(areaOfInterest.top * (MAX_FOCUS_AREA_VALUE - MIN_FOCUS_AREA_VALUE)
                    / previewHeight - MAX_FOCUS_AREA_VALUE,
                    MAX_FOCUS_AREA_VALUE - areaOfInterest.right * (MAX_FOCUS_AREA_VALUE
                        - MIN_FOCUS_AREA_VALUE)
                        / previewWidth, areaOfInterest.bottom * (MAX_FOCUS_AREA_VALUE
                    - MIN_FOCUS_AREA_VALUE)
                    / previewHeight + MIN_FOCUS_AREA_VALUE, MAX_FOCUS_AREA_VALUE
                    - areaOfInterest.left * (MAX_FOCUS_AREA_VALUE - MIN_FOCUS_AREA_VALUE)
                    / previewWidth);
                break;
            case 180:
                focusRect = new Rect(MAX_FOCUS_AREA_VALUE
                    - areaOfInterest.right * (MAX_FOCUS_AREA_VALUE - MIN_FOCUS_AREA_VALUE)
                    / previewWidth, MAX_FOCUS_AREA_VALUE - areaOfInterest.bottom
                    * (MAX_FOCUS_AREA_VALUE - MIN_FOCUS_AREA_VALUE)
                    / previewHeight, MAX_FOCUS_AREA_VALUE - areaOfInterest.left
                    * (MAX_FOCUS_AREA_VALUE - MIN_FOCUS_AREA_VALUE)
                    / previewWidth, MAX_FOCUS_AREA_VALUE
                    - areaOfInterest.top * (MAX_FOCUS_AREA_VALUE - MIN_FOCUS_AREA_VALUE)
                    / previewHeight);
                break;
            case 270:
                focusRect = new Rect(MAX_FOCUS_AREA_VALUE - areaOfInterest.bottom * (MAX_FOCUS_AREA_VALUE - MIN_FOCUS_AREA_VALUE)
                    / previewHeight, areaOfInterest.left * (MAX_FOCUS_AREA_VALUE - MIN_FOCUS_AREA_VALUE)
                    / previewWidth - MAX_FOCUS_AREA_VALUE, MAX_FOCUS_AREA_VALUE
                    - areaOfInterest.top * (MAX_FOCUS_AREA_VALUE - MIN_FOCUS_AREA_VALUE)
                    / previewHeight, areaOfInterest.right * (MAX_FOCUS_AREA_VALUE
                    - MIN_FOCUS_AREA_VALUE)
                    / previewWidth + MIN_FOCUS_AREA_VALUE);
                break;
            default:
                // An orientation other than 0, 90, 180 or 270 ends here, before the zero sizes
                // from the first switch are used as divisors.
                throw new IllegalArgumentException();
        }

        // A single area with weight 800. It is applied as the focus and the metering area only
        // where the camera supports at least one of each; otherwise that setting keeps its old
        // value.
        areaOfInterestList.add(new Camera.Area(focusRect, 800));
        if (parameters.getMaxNumFocusAreas() >= areaOfInterestList.size()) {
            parameters.setFocusAreas(areaOfInterestList);
        }
        if (parameters.getMaxNumMeteringAreas() >= areaOfInterestList.size()) {
            parameters.setMeteringAreas(areaOfInterestList);
        }
        setParamsOnNative(parameters);
    }

    /**
     * Maps a touch on the preview view to a small focus and metering square. Nothing happens
     * without a camera, a preview, or a non-zero preview size.
     */
    private void setFocusForNormal(int currentX, int currentY) {
        int previewWidth = ocrPreview != null ? ocrPreview.getPreviewWidth() : 0;
        int previewHeight = ocrPreview != null ? ocrPreview.getPreviewHeight() : 0;

        if (camera == null || ocrPreview == null || previewWidth == 0 || previewHeight == 0) {
            return;
        }

        // Scales view coordinates to -1000..1000; with previewWidth 1000, x = 500 gives -1000 +
        // 500 * 2000 / 1000 = 0, the centre.
        int nCorrectedFocusX = MIN_FOCUS_AREA_VALUE + currentX * MAX_FOCUS_AREA_VALUE * 2 / previewWidth;
        int nCorrectedFocusY = MIN_FOCUS_AREA_VALUE + currentY * MAX_FOCUS_AREA_VALUE * 2 / previewHeight;
        int nViewFocusX = nCorrectedFocusX;
        // Rotates the point into camera orientation: 90 maps (x, y) to (y, -x), 180 to (-x, -y)
        // and 270 to (-y, x). 0 and any other value leave it unchanged.
        switch (getCameraDisplayOrientation()) {
            case 90: nCorrectedFocusX = nCorrectedFocusY; nCorrectedFocusY = -nViewFocusX; break;
            case 180: nCorrectedFocusX = -nViewFocusX; nCorrectedFocusY = -nCorrectedFocusY; break;
            case 270: nCorrectedFocusX = -nCorrectedFocusY; nCorrectedFocusY = nViewFocusX; break;
        }
        // Clamping keeps the square inside the valid range and shrinks it at the edges: a point at
        // x = -1000 gives l = -1000 and r = -950.
        int l = Math.max(MIN_FOCUS_AREA_VALUE, nCorrectedFocusX - FOCUS_AREA_SIZE / 2);
        int t = Math.max(MIN_FOCUS_AREA_VALUE, nCorrectedFocusY - FOCUS_AREA_SIZE / 2);
        int r = Math.min(MAX_FOCUS_AREA_VALUE, nCorrectedFocusX + FOCUS_AREA_SIZE / 2);
        int b = Math.min(MAX_FOCUS_AREA_VALUE, nCorrectedFocusY + FOCUS_AREA_SIZE / 2);

        Log.d(TAG, "L: " + l + ", T: " + t + ", R: " + r + ", B: " + b);

        List<Camera.Area> focusAreas = new ArrayList<>();
        Camera.Area focusArea = new Camera.Area(new Rect(l, t, r, b), 1000);
        focusAreas.add(focusArea);

        Camera.Parameters cameraParameters = camera.getParameters();
        cameraParameters.setFocusAreas(focusAreas);
        cameraParameters.setMeteringAreas(focusAreas);
        // Here the preview size is kept at the one picked by calculateCameraPreviewSize.
        if (cameraPreviewSize != null) {
            cameraParameters.setPreviewSize(cameraPreviewSize.width, cameraPreviewSize.height);
        }
        setParamsOnNative(cameraParameters);
        if (ocrPreview != null) {
            // The preview view is given the original touch point, not the converted one.
            ocrPreview.setFocus(currentX, currentY);
        }
    }

    /**
     * Exceptions from setParameters are logged and discarded, leaving the camera with its previous
     * settings.
     */
    private void setParamsOnNative(Parameters parameters) {
        try {
            camera.setParameters(parameters);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Fresh parameters are read each time, so the change keeps settings made since the last read.
     */
    private void setCameraFocusMode(String focusMode) {
        if (camera == null) {
            return;
        }

        Parameters parameters = camera.getParameters();
        parameters.setFocusMode(focusMode);
        setParamsOnNative(parameters);
    }

    /**
     * Checks only whether the mode is supported, not whether it is currently selected.
     */
    private boolean isContinuousVideoFocusModeEnabled(Camera camera) {
        return camera.getParameters().getSupportedFocusModes().contains(
            Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
    }

    /**
     * Shoots once focusing ends, whether or not it succeeded; isAutoFocused is not updated here.
     */
    private Camera.AutoFocusCallback takePictureAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            Log.d(TAG, "takePictureAutoFocusCallback(): " + success);
            camera.takePicture(null, null, defaultPictureCallback);
        }
    };

    /**
     * Decodes at half width and height and rotates to the display orientation. When the result is
     * wider than 1024 pixels, it is scaled to about 1024 wide before going to the listener.
     */
    private PictureCallback defaultPictureCallback = new PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            Bitmap sourceBitmap = BitmapFactory
                .decodeByteArray(data, 0, data.length, options);

            // 화면 방향에 맞게 회전
            Matrix matrix = new Matrix();
            matrix.postRotate(getCameraDisplayOrientation());

            Bitmap rotateBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
            // createBitmap can return the source itself when nothing changes, so the original is
            // recycled only when a new bitmap was made.
            if (sourceBitmap != rotateBitmap) {
                sourceBitmap.recycle();
                sourceBitmap = rotateBitmap;
            }

            int maxSize = 1024;
            if (sourceBitmap.getWidth() > maxSize) {
                int w = sourceBitmap.getWidth();
                int h = sourceBitmap.getHeight();
                // The factor is 1024 / (w / 100) / 100 with integer w / 100. For w = 2000 that is
                // 1024 / 20 / 100 = 0.512, giving width 1024, with height scaled by the same
                // factor.
                float newWidth = ((float) maxSize) / (w / 100);
                float ratio = newWidth / 100;
                w *= ratio;
                h *= ratio;
                sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, w, h, true);
            }

            Log.d(TAG, "onTakePictureCompleted");
            if (takePictureListener != null) {
                takePictureListener.onTakePictureCompleted(sourceBitmap);
            }
        }
    };
}
