/*
 * A Camera shadow in which aimAt sets one back camera and a scene shared by every Camera opened
 * later. autoFocus and takePicture post their callbacks to the main looper, so they run only when
 * the test lets the looper go, never inside the app's own call.
 */
package com.lordedor.interfree.teldetia;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * Robolectric's Camera shadow with something in front of the lens. Robolectric's own takePicture hands the app no
 * bytes; here, as on a phone, autofocus finishes a moment later on the main looper, and takePicture (which needs a
 * running preview) hands the JPEG the back sensor makes of the scene: turned against the sensor's mounting
 * orientation, which the app turns back.
 */
@Implements(Camera.class)
public class ShadowPhotoCamera extends ShadowCamera {
    /**
     * The JPEG is rotated by minus this angle, and the app's turn by the sensor orientation brings
     * it upright. Example: a 400x300 scene comes out as a 300x400 JPEG.
     */
    private static final int SENSOR_ORIENTATION = 90;
    /**
     * Static, so every camera instance shares it; aimAt must set it before any takePicture.
     */
    private static Bitmap scene;

    @RealObject
    private Camera camera;

    /** The phone has a back camera, and it looks at this scene (upright, as the user sees it). */
    static void aimAt(Bitmap upright) {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = SENSOR_ORIENTATION;
        // Clearing first makes id 0, the back camera, the only camera the app can find.
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        scene = upright;
    }

    @Implementation
    @Override
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        super.autoFocus(callback);
        new Handler(Looper.getMainLooper()).post(() -> {
            // If the app cancelled autofocus before the looper ran, no callback is delivered.
            if (hasRequestedAutoFocus()) {
                invokeAutoFocusCallback(true, camera);
            }
        });
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (!isPreviewing()) {
            throw new RuntimeException("takePicture failed");
        }
        Matrix sensor = new Matrix();
        sensor.postRotate(-SENSOR_ORIENTATION);
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // The rotated copy is filtered and compressed to JPEG at quality 90 before the preview
        // stops.
        Bitmap.createBitmap(scene, 0, 0, scene.getWidth(), scene.getHeight(), sensor, true)
                .compress(Bitmap.CompressFormat.JPEG, 90, picture);
        // The preview stops after a picture, so a second takePicture needs startPreview again or
        // it throws above.
        stopPreview();
        // Callbacks run in the order shutter, raw (with no data), then jpeg, each one skipped if
        // it is null.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shutter != null) {
                shutter.onShutter();
            }
            if (raw != null) {
                raw.onPictureTaken(null, camera);
            }
            if (jpeg != null) {
                jpeg.onPictureTaken(picture.toByteArray(), camera);
            }
        });
    }
}
