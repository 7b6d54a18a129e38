/*
 * Draws the container's children, then covers them with a full-size bitmap. The bitmap is filled
 * with the white color resource except for a transparent circle at the centre, so only the
 * children under that circle show through. The bitmap is built on the first draw after each layout
 * pass and reused until the next layout drops it.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lordedor.interfree.teldetia.R;

public class PronEvalOverlayView extends LinearLayout {
    /**
     * Cached overlay at the view's current size; null means it must be rebuilt before the next
     * draw.
     */
    private Bitmap windowFrame;

    public PronEvalOverlayView(Context context) {
        super(context);
    }

    public PronEvalOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PronEvalOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PronEvalOverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    //투명 열린 원 그려주는 function
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The overlay is drawn after super.dispatchDraw so it lies on top of the children.
        if (windowFrame == null)
            createWindowFrame();

        canvas.drawBitmap(windowFrame, 0, 0, null);
    }

    //투명 열린 원 설정
    protected void createWindowFrame() {
        // Needs a laid-out view, because Bitmap.createBitmap rejects a width or height of zero.
        windowFrame = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas osCanvas = new Canvas(windowFrame);

        RectF outerRectangle = new RectF(0, 0, getWidth(), getHeight());

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.color_white));
        osCanvas.drawRect(outerRectangle, paint);

        paint.setColor(0);
        // SRC_OUT with a fully transparent colour turns every pixel the circle covers transparent,
        // cutting a hole in the white fill.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        // The radius is half the diameter minus the stroke width plus half a pixel; a 200 px
        // diameter with a 10 px stroke gives 100 - 10 + 0.5 = 90.5 px.
        osCanvas.drawCircle(getWidth() / 2,
                            getHeight() / 2,
                            getResources().getDimensionPixelSize(R.dimen.result_circle_diameter) / 2 - getResources().getDimensionPixelSize(R.dimen.result_circle_stroke_width) + 0.5f,
                            paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Clearing the cache makes the next dispatchDraw rebuild the overlay at the new size.
        windowFrame = null;
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }
}
