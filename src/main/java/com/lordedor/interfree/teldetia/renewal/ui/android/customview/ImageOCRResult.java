/*
 * A contract for a view that shows OCR detection results over a bitmap, lets the user select the
 * detected text, and returns the selected text.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.customview;

import android.graphics.Bitmap;

import com.lordedor.interfree.teldetia.renewal.ocr.base.DetectionResult;

import java.util.List;

public interface ImageOCRResult {

    void setDetectionResultList(List<DetectionResult> detectionResultList);

    void selectAllOrNone(boolean isAll);

    void setOCRBitmap(Bitmap bitmap);

    String getSelectedTexts();

    boolean isSelectAll();

    boolean isSelectNone();
}
