/*
 * Callbacks around one detection: onOCRStart when it begins, onOCRDone with the detected words.
 */
package com.lordedor.interfree.teldetia.renewal.ocr.base;

import java.util.List;

/**
 * Progress of one still-image text detection.
 */
public interface OCRProgressListener {

    void onOCRStart();

    void onOCRDone(List<DetectionResult> detectionResultList);
}
