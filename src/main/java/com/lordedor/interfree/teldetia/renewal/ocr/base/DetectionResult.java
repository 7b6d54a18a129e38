/*
 * One recognised text item, located either by four corner points or by an axis-aligned rectangle;
 * the shorter constructors leave the other form null. Text and geometry are fixed, while the
 * selection flag and a translated text can change afterwards.
 */
package com.lordedor.interfree.teldetia.renewal.ocr.base;

import android.graphics.Point;
import android.graphics.Rect;

public class DetectionResult {

    /**
     * Number of corner points a quadrangle must have.
     */
    public static final int MAX_QUADRANGLE_COUNT = 4;
    /**
     * Kept as passed, so later changes to the caller's array show through getQuadRangle.
     */
    private final Point[] quadRangle;
    private final Rect rect;
    private final String text;
    private boolean isSelected = false;
    private String tempTranslatedText;

    public DetectionResult(String text, Point[] quadRangle, Rect rect) {
        this.text = text;
        this.quadRangle = quadRangle;
        this.rect = rect;
    }

    public DetectionResult(String text, Point[] quadRangle) {
        this(text, quadRangle, null);
    }

    public DetectionResult(String text, Rect rect) {
        this(text, null, rect);
    }

    public String getText() {
        return text;
    }

    public String getTempTranslatedText() {
        return tempTranslatedText;
    }

    public void setTempTranslatedText(String tempTranslatedText) {
        this.tempTranslatedText = tempTranslatedText;
    }

    public Point[] getQuadRangle() {
        return quadRangle;
    }

    public Rect getRect() {
        return rect;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Computes the bounding box of exactly four points and returns null for any other count. For
     * example, (0,5), (10,0), (12,8) and (2,9) give left 0, top 0, right 12, bottom 9.
     */
    private Rect convertQuadRangleToRect(Point ...quadRangle) {
        if (quadRangle.length != MAX_QUADRANGLE_COUNT) {
            return null;
        }

        Rect newRect = new Rect(quadRangle[0].x, quadRangle[0].y, quadRangle[0].x, quadRangle[0].y);
        for (int i = 1; i < MAX_QUADRANGLE_COUNT; i++) {
            newRect.left = Math.min(newRect.left, quadRangle[i].x);
            newRect.top = Math.min(newRect.top, quadRangle[i].y);
            newRect.right = Math.max(newRect.right, quadRangle[i].x);
            newRect.bottom = Math.max(newRect.bottom, quadRangle[i].y);
        }
        return newRect;
    }
}
