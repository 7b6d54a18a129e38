/*
 * Custom OCR preview view that draws a focus square and turns touch gestures into zoom and focus
 * calls on the camera controller. It also holds integer scale ratios for mapping camera-preview
 * coordinates onto the view, which the controller sets through setScaleX and setScaleY.
 * showRTRResult only invalidates, so the next onDraw repaints from the current focus point.
 * drawRTRMode lays recognized text over each detection quadrangle, using the same ratios for the
 * area of interest and the quad corners.
 */
package com.lordedor.interfree.teldetia.renewal.ocr;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.ocr.base.DetectionResult;
import com.lordedor.interfree.teldetia.renewal.ocr.base.OCRCameraController;
import com.lordedor.interfree.teldetia.renewal.ocr.base.OCRPreview;
import com.lordedor.interfree.teldetia.renewal.ocr.base.OCRResultManager;
import com.lordedor.interfree.teldetia.renewal.ocr.rtr.RTRStatus;
import com.lordedor.interfree.teldetia.renewal.ocr.rtr.RealtimeOCR;

import java.util.List;

public class MyCameraPreview extends OCRPreview {

    private static final String TAG = "MyCameraPreview";

    private static final boolean USE_FIXED_TEXT_SIZE = false;

    private NinePatchDrawable areaOfInterestsBackgroundNp;

    /**
     * Each axis maps a coordinate as value * nominator / denominator; the defaults of 1 leave
     * coordinates unchanged until the controller supplies ratios.
     */
    private int scaleNominatorX = 1;
    private int scaleDenominatorX = 1;
    private int scaleNominatorY = 1;
    private int scaleDenominatorY = 1;
    
    /** Real time recognition detection result quards. */
    private List<DetectionResult> detectionResultList;

    private NinePatchDrawable textBackgroundNp;

    /** Focus */
    private Drawable focusRectangle;
    private int focusRectangleWidth = 0;

    private Paint textPaint;
    private float textSize = 0;

    /**
     * Set once a two-finger move happens, so lifting the last finger after a pinch does not also
     * trigger a focus tap.
     */
    private boolean isMoveMode = false;
    /**
     * Finger spacing at the previous pinch event, compared with the new spacing to choose the zoom
     * direction.
     */
    private float distance = 0;

    public MyCameraPreview(Context context
            , RealtimeOCR realtimeOCR
            , OCRCameraController currentCameraController
            , OCRResultManager ocrResultManager) {
        super(context, currentCameraController);

        // Clears the will-not-draw flag so the framework calls onDraw for this view.
        setWillNotDraw(false);

        // Init Paints
        initRTRPaints();
        initNormalPaints();
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		
		if(event.getPointerCount() > 1) { // 멀티 터치인 경우
			if (action == MotionEvent.ACTION_POINTER_DOWN) {
				// Records the starting spacing so the first move has a baseline to compare
				// against.
				distance = getFingerSpacing(event);
			} else if (action == MotionEvent.ACTION_MOVE) {
				isMoveMode = true;
				float newDist = getFingerSpacing(event);
				// Zooms in when the fingers moved apart since the last event and out otherwise;
				// the new spacing is then stored so each move compares only with the one before
				// it.
				cameraController.setZoom(newDist > distance);
				distance = newDist;
			}
		} else {
			if (action == MotionEvent.ACTION_DOWN) {
				isMoveMode = false;
			}
			
			if (action == MotionEvent.ACTION_UP) {
				if ( !isMoveMode ) {
					// With a single pointer down at ACTION_UP, this resolves to index 0.
					int ptrId = event.findPointerIndex(event.getPointerId(0));
					cameraController.setFocus((int)event.getX(ptrId), (int)event.getY(ptrId));
				}
				
				isMoveMode = false;
			}
		}
		// Consuming every event keeps the later move and up events of the gesture coming to this
		// view.
		return true;
	}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawNormal(canvas);
    }
    
    /**
     * @see OCRPreview#showRTRResult()
     */
	@Override
    public void showRTRResult() {
        invalidate();
    }

    // --------------------------- Inner methods ----------------------------------------//

    public void setScaleX(int nominatorX, int denominatorX) {
        this.scaleNominatorX = nominatorX;
        this.scaleDenominatorX = denominatorX;
        Log.d(TAG, "setScaleX() -  scaleNominatorX: " + scaleNominatorX + ", scaleDenominatorX: " + scaleDenominatorX);
    }

    public void setScaleY(int nominatorY, int denominatorY) {
        this.scaleNominatorY = nominatorY;
        this.scaleDenominatorY = denominatorY;
        Log.d(TAG, "setScaleY() -  scaleNominatorY: " + scaleNominatorY + ", scaleDenominatorY: " + scaleDenominatorY);
    }
    
    private void initRTRPaints() {
        textBackgroundNp = (NinePatchDrawable) getResources()
                .getDrawable(R.drawable.text_bg);
        areaOfInterestsBackgroundNp = (NinePatchDrawable) getResources()
                .getDrawable(R.drawable.instant_translation_bg);

        textPaint = new Paint();
        textPaint.setARGB(255, 255, 255, 255);
        // 22 dp converted to pixels for the current display density.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getContext().getResources().getDisplayMetrics());
    }

    private void initNormalPaints() {
        Resources resources = getResources();
        focusRectangle = resources.getDrawable(R.drawable.focus_area);
        // 80 dp in pixels; at a density of 2 this is 160.
        focusRectangleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, resources.getDisplayMetrics());
    }
    
    /**
     * rtr realtime draw
     *
     * @param canvas
     */
    private void drawRTRMode( Canvas canvas ) {
        if ( canvas == null ) return;

        canvas.save();

        Rect areaOfInterest = getAreaOfInterest();
        if (areaOfInterest != null) {
            // Uses the same ratios as the quads; for example, left 100 with ratio 1920/960 becomes
            // 200.
            int left = areaOfInterest.left * scaleNominatorX / scaleDenominatorX;
            int right = areaOfInterest.right * scaleNominatorX / scaleDenominatorX;
            int top = areaOfInterest.top * scaleNominatorY / scaleDenominatorY;
            int bottom = areaOfInterest.bottom * scaleNominatorY / scaleDenominatorY;

            Rect scaledRect = new Rect(left, top, right, bottom);

            areaOfInterestsBackgroundNp.setBounds(scaledRect);
            areaOfInterestsBackgroundNp.draw(canvas);
        }

        canvas.restore();

        if ( detectionResultList != null ) {
            for ( DetectionResult dRes : detectionResultList ) {
                // Saving and restoring per quad keeps one quad's transform from stacking onto the
                // next.
                canvas.save();

                // Get the field quadrangle coordinates.
                Point[] quadRangle = dRes.getQuadRangle();

                // A zero denominator would divide by zero, so in that case the quad is drawn in
                // unscaled coordinates.
                if (scaleDenominatorX > 0 && scaleDenominatorY > 0) {
                    quadRangle = convertToScaledQuads(quadRangle);
                }

                // p1 is the text origin, p1 to p4 is the baseline, and p1 to p2 is the other side
                // of the quad.
                Point p1 = quadRangle[0];
                Point p2 = quadRangle[1];
                Point p4 = quadRangle[3];

                int vectorP1P2X = (p2.x - p1.x);
                int vectorP1P2Y = (p2.y - p1.y);
                int vectorP1P4X = (p4.x - p1.x);
                int vectorP1P4Y = (p4.y - p1.y);

                // The angle is the baseline direction in degrees. shift is p1p2 projected onto the
                // baseline, and vectorHeight is its perpendicular part, found by Pythagoras.
                // Example: p1 (0,0), p2 (10,-20) and p4 (100,0) give angle 0, width 100, shift 10
                // and height sqrt(500 - 100) = 20.
                double angle = Math.atan2(vectorP1P4Y, vectorP1P4X) * 180 / Math.PI;
                double vectorWidthSquare = (vectorP1P4X * vectorP1P4X + vectorP1P4Y * vectorP1P4Y);
                double dotProduct = vectorP1P2X * vectorP1P4X + vectorP1P2Y * vectorP1P4Y;
                double vectorWidth = Math.sqrt(vectorWidthSquare);
                double shift = dotProduct / vectorWidth;
                double vectorHeightSquare = vectorP1P2X * vectorP1P2X + vectorP1P2Y * vectorP1P2Y;
                double vectorHeight = Math.sqrt(vectorHeightSquare - shift * shift);

                // Text is fully opaque while translating or after a successful translation, and
                // dimmed to alpha 61 of 255 otherwise.
                if (RTRStatus.RTRTranslating.equals(getRTRStatus())
                        || RTRStatus.RTRTranslateSuccess.equals(getRTRStatus())) {
                    textPaint.setARGB(255, 255, 255, 255);
                } else {
                    textPaint.setARGB(61, 255, 255, 255);
                }

                // The font size equals the quad height in pixels, so the text fills the quad
                // vertically.
                textPaint.setTextSize((float) vectorHeight);

                Rect textRect = new Rect();
                // A temporary translation replaces the recognized text whenever it is present.
                String text = dRes.getTempTranslatedText() != null ? dRes.getTempTranslatedText() : dRes.getText();
                textPaint.getTextBounds(text, 0, text.length(), textRect);

                // Stretches the text horizontally so its measured width matches the baseline
                // length; 50-pixel-wide text on a 100-pixel baseline gets a scale of 2.
                double scale = Math.sqrt(vectorWidthSquare) / textRect.width();

                // The order matters: move to p1, turn to the baseline angle, shear by
                // -shift/height, then stretch. In the example, the shear of -0.5 moves the point
                // 20 above the origin to x 10, landing on p2.
                canvas.translate(p1.x, p1.y);
                canvas.rotate((float) angle);
                canvas.skew((float) -(shift / vectorHeight), 0);
                canvas.scale((float) scale, 1);

                // The bounds are set in the transformed canvas, so the padding is rotated, sheared
                // and stretched along with the text.
                textBackgroundNp.setBounds(this.getTextBackgroundRect(textRect));
                textBackgroundNp.draw(canvas);
                canvas.drawText(text, 0, 0, textPaint);

                canvas.restore();
            }
        }
    }

    private void drawNormal(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        canvas.save();

        // Half the side length. With a 160-pixel square and the focus at (300, 400), the bounds
        // are 220, 320, 380, 480.
        int size = focusRectangleWidth / 2;
        focusRectangle.setBounds(getFocusX() - size,
                getFocusY() - size,
                getFocusX() + size,
                getFocusY() + size);
        focusRectangle.draw(canvas);

        canvas.restore();
    }

    private float getFingerSpacing(MotionEvent event) {
        // Uses only the first two pointers and returns their straight-line distance.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // ------------------------ Helper methods ------------------------------------//

    private Point[] convertToScaledQuads(Point[] cameraPreviewQuad) {
        // Returns a new array and leaves the detection result's points untouched. Multiplying
        // before dividing keeps integer precision; for example, x 400 with ratio 1920/960 gives
        // 800.
        if(cameraPreviewQuad != null) {
            Point[] imageQuad = new Point[cameraPreviewQuad.length];
            for(int i = 0; i < cameraPreviewQuad.length; i++) {
                Point point = new Point(cameraPreviewQuad[i].x * scaleNominatorX / scaleDenominatorX , cameraPreviewQuad[i].y * scaleNominatorY / scaleDenominatorY);
                imageQuad[i] = point;
            }
            return imageQuad;
        }
        return null;
    }

    /**
     * Pads the measured text bounds by 10 pixels on every side for the nine-patch background.
     */
    private Rect getTextBackgroundRect(Rect rect) {
        return new Rect(
                rect.left - 10,
                rect.top - 10,
                rect.right + 10,
                rect.bottom + 10
        );
    }
}
