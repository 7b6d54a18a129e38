package com.lordedor.interfree.teldetia.renewal.ui.android.customview;

import com.lordedor.interfree.teldetia.renewal.ocr.base.DetectionResult;

/**
 * OCR 단어 객체를 클릭하였을 때 호출
 */
public interface ImageOCRResultCallback {

    /**
     * Receives the detection result that was clicked.
     */
    void onHit(DetectionResult box);
}
