/*
 * Runs still-image OCR through Google Cloud Vision as a single app-wide instance. performDetection
 * takes the current OCR bitmap, reports the start, and calls detect on a new thread. detect
 * encodes the bitmap as JPEG, posts a TEXT_DETECTION request with OkHttp and turns each word
 * annotation into a DetectionResult. The results come back on the main thread, where they are
 * stored with setDetectionResultList and passed to the listener, unless a newer detection has
 * started in the meantime. Any failure ends as an empty list, not an exception.
 */
package com.lordedor.interfree.teldetia.renewal.ocr.google;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordedor.interfree.teldetia.renewal.ocr.base.AbsOCRManager;
import com.lordedor.interfree.teldetia.renewal.ocr.base.DetectionResult;
import com.lordedor.interfree.teldetia.renewal.ocr.base.OCRProgressListener;
import com.lordedor.interfree.teldetia.renewal.ocr.image.ImageOCR;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ImageOCR back end that sends the OCR bitmap to Google Cloud Vision TEXT_DETECTION and turns each
 * detected word into a DetectionResult in OCR-bitmap pixel coordinates.
 */
public class GoogleOCRManager extends AbsOCRManager {

    private static final String TAG = "GoogleOCRManager";

    private static final String API_KEY = "YOUR_API_KEY";
    private static final String API_KEY_HEADER = "X-Goog-Api-Key";
    private static final String ANNOTATE_ENDPOINT = "https://vision.googleapis.com/v1/images:annotate";
    /**
     * Content type of the annotate request body.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * JPEG quality on the 0 to 100 scale used before Base64 encoding; a higher value means larger
     * uploads.
     */
    private static final int JPEG_QUALITY = 90;

    /**
     * Created by getInstance and kept for the life of the process.
     */
    private static GoogleOCRManager instance;

    private final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Results are posted through this handler, so the stored list and onOCRDone are always handled
     * on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Identifies the latest performDetection call; results of earlier calls are dropped. */
    private final AtomicInteger lastDetectionId = new AtomicInteger();

    private GoogleOCRManager(Context context) {
        // Detection does not use the camera; the camera controller is given the ImageOCR instead.
        super(context, null);
    }

    public static synchronized ImageOCR getInstance(Activity activity) {
        if (instance == null) {
            // Built with the application context, so the static instance does not keep the
            // Activity alive. Later calls return the same instance, whatever activity they pass.
            instance = new GoogleOCRManager(activity.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void performDetection(final OCRProgressListener listener) {
        // Example: two calls take ids 1 and 2. When the first call's result arrives the counter
        // reads 2, so that result is dropped, and only the second is stored and reported.
        final int detectionId = lastDetectionId.incrementAndGet();
        // Read on the calling thread, so a later setOCRBitmap does not change what this detection
        // sends.
        final Bitmap bitmap = getOCRBitmap();
        // Called synchronously, before any network work starts.
        listener.onOCRStart();

        new Thread(() -> {
            // With no bitmap no request is sent; the listener still gets onOCRDone with an empty
            // list.
            final List<DetectionResult> results =
                    (bitmap == null) ? new ArrayList<>() : detect(bitmap);
            mainHandler.post(() -> {
                // The id is compared on the main thread just before storing, so an older result
                // cannot overwrite a newer one.
                if (detectionId != lastDetectionId.get()) {
                    return;
                }
                // A copy is stored because the result view clears the list it was given.
                setDetectionResultList(new ArrayList<>(results));
                // The listener gets the original list; the stored copy is separate from it.
                listener.onOCRDone(results);
            });
        }).start();
    }

    /**
     * Returns one result per detected word, or an empty list when the request fails.
     */
    private List<DetectionResult> detect(Bitmap bitmap) {
        List<DetectionResult> results = new ArrayList<>();
        try {
            Request request = new Request.Builder().url(ANNOTATE_ENDPOINT)
                    .addHeader(API_KEY_HEADER, API_KEY)
                    .post(RequestBody.create(JSON, buildRequestJson(bitmap)))
                    .build();
            // A blocking call; detect runs only on the worker thread started by performDetection.
            Response response = okHttpClient.newCall(request).execute();
            // The body is read before the status check so that the text of an error reply can be
            // logged.
            String body = response.body().string();
            if (!response.isSuccessful()) {
                Log.e(TAG, "detect() - HTTP " + response.code() + ": " + body);
                return results;
            }

            // Only one image was sent, so only the first entry of "responses" is used; a missing
            // key or a wrong shape throws a RuntimeException, which is caught below.
            JsonObject annotateResponse = JsonParser.parseString(body).getAsJsonObject()
                    .getAsJsonArray("responses").get(0).getAsJsonObject();
            // A per-image error is only logged; if the reply also has no textAnnotations, the list
            // stays empty.
            if (annotateResponse.has("error")) {
                Log.e(TAG, "detect() - " + annotateResponse.get("error"));
            }
            JsonArray annotations = annotateResponse.getAsJsonArray("textAnnotations");
            if (annotations != null) {
                // Element 0 is the whole text block; the rest are single words.
                for (int i = 1; i < annotations.size(); i++) {
                    results.add(toDetectionResult(annotations.get(i).getAsJsonObject()));
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "detect() - Exception: " + e);
            // Any failure, including a parse error partway through, discards the partial results
            // and returns an empty list.
            return new ArrayList<>();
        }
        return results;
    }

    private String buildRequestJson(Bitmap bitmap) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Writes the compressed image into the in-memory stream; NO_WRAP keeps the Base64 text on
        // one line inside the JSON string.
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, jpeg);

        JsonObject image = new JsonObject();
        image.addProperty("content", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        JsonObject feature = new JsonObject();
        feature.addProperty("type", "TEXT_DETECTION");
        JsonArray features = new JsonArray();
        features.add(feature);

        // The resulting shape is
        // {"requests":[{"image":{"content":"<base64>"},"features":[{"type":"TEXT_DETECTION"}]}]}.
        JsonObject annotateRequest = new JsonObject();
        annotateRequest.add("image", image);
        annotateRequest.add("features", features);
        JsonArray requests = new JsonArray();
        requests.add(annotateRequest);

        JsonObject root = new JsonObject();
        root.add("requests", requests);
        return root.toString();
    }

    private DetectionResult toDetectionResult(JsonObject annotation) {
        JsonArray vertices = annotation.getAsJsonObject("boundingPoly").getAsJsonArray("vertices");
        // Reads exactly MAX_QUADRANGLE_COUNT vertices, so the polygon must have at least that
        // many; fewer throws and makes the whole detection return empty.
        Point[] quadRangle = new Point[DetectionResult.MAX_QUADRANGLE_COUNT];
        for (int i = 0; i < quadRangle.length; i++) {
            JsonObject vertex = vertices.get(i).getAsJsonObject();
            quadRangle[i] = new Point(coordinate(vertex, "x"), coordinate(vertex, "y"));
        }

        // Starts as an empty rectangle at the first vertex and grows to the bounding box: vertices
        // (10,5), (50,5), (50,20) and (10,20) give Rect(10,5,50,20).
        Rect rect = new Rect(quadRangle[0].x, quadRangle[0].y, quadRangle[0].x, quadRangle[0].y);
        for (Point point : quadRangle) {
            rect.union(point.x, point.y);
        }
        // The word text comes from "description"; if it is missing the call throws, with the same
        // empty result.
        return new DetectionResult(annotation.get("description").getAsString(), quadRangle, rect);
    }

    /**
     * Vision omits a coordinate that is 0.
     */
    private static int coordinate(JsonObject vertex, String name) {
        return vertex.has(name) ? vertex.get(name).getAsInt() : 0;
    }
}
