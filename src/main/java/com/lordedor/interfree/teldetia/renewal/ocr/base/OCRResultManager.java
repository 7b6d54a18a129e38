/*
 * Gives read access to the results of the last detection.
 */
package com.lordedor.interfree.teldetia.renewal.ocr.base;

import java.util.List;

/**
 * Read side of the last detection results.
 */
public interface OCRResultManager {

    List<DetectionResult> getDetectionResultList();
}
