/*
 * Single place that decides which ImageOCR the app uses, returning the GoogleOCRManager instance
 * for the given Activity.
 */
package com.lordedor.interfree.teldetia.renewal.ocr.base;

import android.app.Activity;

import com.lordedor.interfree.teldetia.renewal.ocr.google.GoogleOCRManager;
import com.lordedor.interfree.teldetia.renewal.ocr.image.ImageOCR;

/**
 * 사용할 ImageOCR 구현체를 제공한다.
 */
public final class ImageOCRManager {

    public static ImageOCR getInstance(Activity activity) {
        return GoogleOCRManager.getInstance(activity);
    }
}
