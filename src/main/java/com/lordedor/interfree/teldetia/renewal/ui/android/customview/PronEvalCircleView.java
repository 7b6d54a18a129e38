/*
 * Draws a full background ring and, over it, an arc that starts at the top and runs clockwise by
 * the stored sweep angle in degrees. Both are sized from the result_circle diameter and stroke
 * width dimensions. setSweepAngle only stores the value, so the new arc appears only on the next
 * draw, and the caller must request one.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lordedor.interfree.teldetia.R;

public class PronEvalCircleView extends View {
    private float mSweepAngle = 0F;

    public PronEvalCircleView(Context context) {
        super(context);
    }

    public PronEvalCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PronEvalCircleView(Context context, @Nullable AttributeSet attrs, int
            defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSweepAngle(float mSweepAngle) {
        this.mSweepAngle = mSweepAngle;
    }

    public float getSweepAngle() {
        return mSweepAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.result_circle_stroke_width)); // 선 굵기
        paint.setColor(Color.parseColor("#efefef"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // The radius is half of the diameter minus both strokes; with a 100 px diameter and a 10
        // px stroke it is 40.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getResources().getDimensionPixelOffset(R.dimen.result_circle_diameter) - (2 * getResources().getDimensionPixelOffset(R.dimen.result_circle_stroke_width))) / 2, paint);

        RectF rect = new RectF();

        paint.setColor(Color.parseColor("#796bd6"));

        // The arc box runs from one stroke width to the diameter minus one stroke width. With the
        // same numbers it is 10,10,90,90, a radius of 40 centred at 50, so it lines up with the
        // ring only when the view's centre is at half the diameter.
        rect.set(getResources().getDimensionPixelOffset(R.dimen.result_circle_stroke_width),
                getResources().getDimensionPixelOffset(R.dimen.result_circle_stroke_width),
                getResources().getDimensionPixelOffset(R.dimen.result_circle_diameter) - getResources().getDimensionPixelOffset(R.dimen.result_circle_stroke_width),
                getResources().getDimensionPixelOffset(R.dimen.result_circle_diameter) - getResources().getDimensionPixelOffset(R.dimen.result_circle_stroke_width));
        // 270 degrees points to the top on Android's clockwise angle scale, and a positive sweep
        // runs clockwise, so 360 closes the circle.
        canvas.drawArc(rect, 270, 0 + mSweepAngle, false, paint);
    }
}
