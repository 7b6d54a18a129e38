/*
 * Runs image translation end to end. A printed sheet goes to the camera or the media store, the
 * app's OCR finds word boxes through the Cloud Vision stub, the user selects words and presses
 * Done, and the text screen shows the translation. The helpers open the camera screen with the
 * permission granted, wait for recognition, then read and tap the boxes before following Done.
 * Gallery is a content provider registered under the media store's authority. Through it the
 * picked picture's orientation can be queried and its JPEG bytes read.
 */
package com.lordedor.interfree.teldetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordedor.interfree.teldetia.renewal.ocr.base.AbsOCRManager;
import com.lordedor.interfree.teldetia.renewal.ocr.base.DetectionResult;
import com.lordedor.interfree.teldetia.renewal.ocr.base.ImageOCRManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.ocr.ImageOCRResultActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import teldetia.stubs.CloudVision;
import teldetia.stubs.SpeechGateway;
import teldetia.stubs.TranslationApi;

/** Image translation (job 6): the launcher's image tile, a photo or a gallery picture, boxes, select, Done, the pair. */
@RunWith(RobolectricTestRunner.class)
public class OcrTest {

    /** In @Before, not @BeforeClass: the HTTPS stand-in must take the TLS provider (Conscrypt) the test runs with. */
    @Before
    public void servers() throws Exception {
        SpeechGateway.start();
        TranslationApi.start();
        CloudVision.start();
    }

    /** A sheet of white paper with lines printed in large black sans-serif type, upright. */
    static Bitmap printed(String... lines) {
        // A 900 × 1200 portrait sheet. Lines start at x 80 with baselines 400, 600, 800 and so on,
        // so at 110 px each line gets its own band.
        Bitmap sheet = Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sheet);
        canvas.drawColor(Color.WHITE);
        Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        ink.setColor(Color.BLACK);
        ink.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        ink.setTextSize(110);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 80, 400 + i * 200, ink);
        }
        return sheet;
    }

    /** A new user opens the image screen from the launcher and allows the camera; the preview runs. */
    static TransActivity cameraScreen() throws Exception {
        TransActivity main = StartTest.agreeAndStart(StartTest.firstRun());
        User.click(main, R.id.lc_launch_ocr_trans);
        // The permission request comes only after the tap has been handled, so the test polls for
        // it.
        User.waitFor("camera permission request", () -> shadowOf(main).getLastRequestedPermission() != null);
        // The system's permission dialog covers the screen: it pauses, gets the answer "allow", resumes.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(request.requestedPermissions));
        // performPause and performResume are called by reflection to mimic the system dialog
        // covering the activity. The grant is made before the result callback, so any recheck of
        // the permission there sees it.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performPause");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "permission"));
        // A child in the preview container means the camera preview has been attached.
        User.waitFor("camera preview", () -> ((ViewGroup) main.findViewById(R.id.camera_preview)).getChildCount() > 0);
        return main;
    }

    /** Opens the result screen the app starts and waits until the text boxes are found (or not). */
    static ImageOCRResultActivity resultScreen() {
        ImageOCRResultActivity result = User.follow(ImageOCRResultActivity.class);
        TextView message = result.findViewById(R.id.message);
        // Recognition ends either with the select control shown (boxes found) or with the "cannot
        // find text" message. Either outcome stops the wait, and callers then assert which one
        // happened.
        User.waitFor("recognition", () -> result.findViewById(R.id.ocr_select).isShown()
                || message.getText().toString().equals(result.getString(R.string.we_cannot_find_any_text)));
        return result;
    }

    /** The words in the boxes on the image, in the order found. */
    static List<String> boxes(ImageOCRResultActivity result) {
        List<String> words = new ArrayList<>();
        // The OCR manager is reached per activity through getInstance, and its detection list
        // keeps recognition order.
        for (DetectionResult box : ((AbsOCRManager) ImageOCRManager.getInstance(result)).getDetectionResultList()) {
            words.add(box.getText());
        }
        return words;
    }

    /** Taps the box around the word where the screen shows it: the image fills the view, centred. */
    static void tap(ImageOCRResultActivity result, String word) {
        View image = result.findViewById(R.id.ocr_image);
        AbsOCRManager ocr = (AbsOCRManager) ImageOCRManager.getInstance(result);
        Bitmap bitmap = ocr.getOCRBitmap();
        // The larger of the two ratios makes the bitmap cover the view and crops the other axis.
        // For example, a 900 × 1200 bitmap in a 1080 × 1920 view gives scale max(1.2, 1.6) = 1.6
        // and a width of 1440, so the x offset is (1080 − 1440) / 2 = −180.
        float scale = Math.max((float) image.getWidth() / bitmap.getWidth(), (float) image.getHeight() / bitmap.getHeight());
        Rect box = null;
        for (DetectionResult found : ocr.getDetectionResultList()) {
            // The last matching box wins. The word must be present: with no match, box stays null
            // and the lines below throw.
            box = found.getText().equals(word) ? found.getRect() : box;
        }
        // A bitmap coordinate becomes a view coordinate by scaling it and adding the centring
        // offset.
        float x = (image.getWidth() - bitmap.getWidth() * scale) / 2 + box.exactCenterX() * scale;
        float y = (image.getHeight() - bitmap.getHeight() * scale) / 2 + box.exactCenterY() * scale;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, read as a tap. idle runs the main
        // looper so the selection takes effect before the method returns.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses Done (it must be enabled) and opens the text screen the app starts; waits for the translation. */
    static TransActivity done(ImageOCRResultActivity result, String translation) {
        assertTrue(result.findViewById(R.id.done).isEnabled());
        User.click(result, R.id.done);
        TransActivity text = User.follow(TransActivity.class);
        // Follows Done to the new text screen and waits for the expected translation to appear
        // there.
        TextTranslationTest.shows(text, translation);
        return text;
    }

    @Test
    public void photographedWordsAreReadSelectedAndTranslated() throws Exception {
        // The camera shadow returns this sheet when the shutter fires.
        ShadowPhotoCamera.aimAt(printed("Good morning", "Thank you"));
        TransActivity main = cameraScreen();
        User.show(main, "ocr-1-camera");
        User.click(main, R.id.camera_button);

        ImageOCRResultActivity result = resultScreen();
        User.show(result, "ocr-2-boxes");
        // Each word gets its own box, in reading order, and nothing is selected yet.
        assertEquals(List.of("Good", "morning", "Thank", "you"), boxes(result));
        assertFalse(result.findViewById(R.id.done).isEnabled());
        // the user taps the second word first: the selection is read as printed
        tap(result, "morning");
        tap(result, "Good");
        User.show(result, "ocr-3-selected");

        // Only the two tapped words go to translation, in printed order.
        TransActivity text = done(result, "좋은 아침입니다");
        User.show(text, "ocr-4-translated");
        assertEquals("Good morning", ((TextView) text.findViewById(R.id.trans_source_text)).getText().toString());
    }

    /** A photo with no words: the app says so and Done stays disabled. */
    @Test
    public void photoWithoutTextFindsNothing() throws Exception {
        Bitmap wall = printed();
        // The default Paint fills in black, so this is a solid disc on blank paper: an image with
        // no text.
        new Canvas(wall).drawCircle(450, 600, 250, new Paint(Paint.ANTI_ALIAS_FLAG));
        ShadowPhotoCamera.aimAt(wall);
        TransActivity main = cameraScreen();
        User.click(main, R.id.camera_button);

        ImageOCRResultActivity result = resultScreen();
        User.show(result, "ocr-5-no-text");
        assertTrue(result.findViewById(R.id.message).isShown());
        assertFalse(result.findViewById(R.id.ocr_select).isShown());
        assertFalse(result.findViewById(R.id.done).isEnabled());
    }

    /** A picture picked from the gallery (stored sideways, with its orientation recorded): select all, Done. */
    @Test
    public void galleryPictureIsReadAndAllOfItTranslated() throws Exception {
        // The camera still needs a picture, because cameraScreen waits for the preview before
        // returning.
        ShadowPhotoCamera.aimAt(printed());
        TransActivity main = cameraScreen();
        // Registers Gallery under the media store authority, so queries on PICTURE reach it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // Stored turned by 90 degrees with orientation 90 recorded, so the app has to rotate it
        // upright before recognition.
        Gallery.store(printed("Where is the", "station?"), 90);
        User.click(main, R.id.gallery_button);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result is delivered straight to the activity, with no gallery screen in
        // between.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Gallery.PICTURE));

        ImageOCRResultActivity result = resultScreen();
        // Select all; Done then sends both lines joined by a space, as the source text check
        // shows.
        User.click(result, R.id.ocr_select);
        User.show(result, "ocr-6-gallery-all-selected");
        TransActivity text = done(result, "어디 역?");
        User.show(text, "ocr-7-gallery-translated");
        assertEquals("Where is the station?", ((TextView) text.findViewById(R.id.trans_source_text)).getText().toString());
    }

    /**
     * The phone's media store holding one picture, saved as the sensor wrote it with the turn it needs. Its bytes
     * are read through Robolectric's content resolver (ParcelFileDescriptor cannot be closed on this JVM).
     */
    public static class Gallery extends ContentProvider {
        /**
         * The one picture's URI, EXTERNAL_CONTENT_URI with id 1; it is the only URI for which
         * query returns a row.
         */
        static final Uri PICTURE = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        /**
         * The turn recorded for PICTURE and returned by query. It is static because the provider
         * instance is created by Robolectric, not by store.
         */
        private static int orientation;

        static void store(Bitmap upright, int degrees) {
            Matrix sensor = new Matrix();
            // Rotating by the negative of the recorded turn stores the image as a sensor would
            // have written it, so applying the recorded degrees brings it back upright.
            sensor.postRotate(-degrees);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            Bitmap.createBitmap(upright, 0, 0, upright.getWidth(), upright.getHeight(), sensor, true)
                    .compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            // Each openInputStream on PICTURE gets a fresh stream over the same JPEG bytes.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStreamSupplier(PICTURE, () -> new ByteArrayInputStream(jpeg.toByteArray()));
            orientation = degrees;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the orientation column exists and the projection is ignored; any URI other than
            // PICTURE gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.ORIENTATION});
            if (uri.equals(PICTURE)) {
                cursor.addRow(new Object[]{orientation});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
