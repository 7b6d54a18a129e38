/*
 * Draws a row of five filled circles for a loading indicator, with one dimmed at a time. The
 * constructors set up a fixed colour table and a shared paint. onSizeChanged derives the radius
 * and five dot boxes from the height, and onDraw paints one circle per box. Layout must run before
 * drawing, because the boxes only exist after onSizeChanged.
 */
package com.lordedor.interfree.teldetia.renewal.otg.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class DotProgressView extends View {

    // Paint
    private Paint mDotPaint;
    private Context mContext;

    private RectF mDotsDrawArea;
    private RectF[] mDotRects;
    private int mDotRadius;
    /**
     * One row per dot in {alpha, red, green, blue} order, as Color.argb takes them; only the alpha
     * column changes later, in updataDot.
     */
    private int[][] mDotColorsRGB;

    private int mDotBeginPaintColor;
    private int mDotNextPaintColor;
    private int mDotEndPaintColor;
    private int mDotDistance;

    public DotProgressView(Context context) {
        super(context);
        mContext = context;
        initPaint(context);
    }

    public DotProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaint(context);
    }

    public DotProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaint(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DotProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initPaint(context);
    }

    private void initPaint(Context context) {
        mDotColorsRGB = new int[][]{
                {255, 103, 71, 254},
                {255, 139, 39, 252},
                {255, 219, 62, 119},
                {255, 255, 132, 00},
                {255, 255, 216, 00}
        };

        // One paint is shared by all five dots, and onDotDraw resets its colour before each
        // circle.
        mDotPaint = new Paint() {
            {
                setDither(true);
                setStyle(Style.FILL);
                setStrokeCap(Cap.BUTT);
                setStrokeJoin(Join.BEVEL);
                setAntiAlias(true);
            }
        };

    }

    /**
     * Needs mDotsDrawArea and mDotRadius set first. With w=500 and h=50 the radius is 22 and the
     * box centres fall at x=25, 136, 250, 367 and 475: edge boxes at both ends, box 2 at centerX,
     * box 1 at half of box 2's right edge, and box 3 starting at the sum of the left edges of
     * boxes 1 and 2.
     */
    private void initDotRect() {
        mDotRects = new RectF[5];
        // 동그라미 좌표 만들기
        mDotRects[0] = new RectF(0, 0, mDotsDrawArea.height(), mDotsDrawArea.height());
        mDotRects[2] = new RectF((mDotsDrawArea.centerX()) - mDotRadius, 0, (mDotsDrawArea.centerX()) + mDotRadius, mDotsDrawArea.height());
        mDotRects[4] = new RectF((mDotsDrawArea.width() - mDotsDrawArea.height()), 0, mDotsDrawArea.width(), mDotsDrawArea.height());
        mDotRects[1] = new RectF((mDotRects[2].right / 2) - mDotRadius, 0, (mDotRects[2].right / 2) + mDotRadius, mDotsDrawArea.height());
        mDotRects[3] = new RectF((mDotRects[2].left + mDotRects[1].left), 0, (mDotRects[2].left + mDotRects[1].left) + mDotsDrawArea.height(), mDotsDrawArea.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDotDraw(canvas);
    }

    private void onDotDraw(Canvas canvas) {
        int[] dotColor;
        for (int i = 0; i < 5; i++) {
            dotColor = mDotColorsRGB[i];
            int dotArgb = Color.argb(dotColor[0], dotColor[1], dotColor[2], dotColor[3]);
            mDotPaint.setColor(dotArgb);
            canvas.drawCircle(mDotRects[i].centerX(), mDotRects[i].centerY(), mDotRadius, mDotPaint);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // setting a square view
        if (width == 0) {
            width = height;
        }
        if (height == 0) {
            height = width;
        }

        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mDotDistance = (int) (h * 0.1f);
        mDotRadius = (int) ((int) (h * 0.9f) * 0.5f);

        mDotsDrawArea = new RectF(0, 0, w, h);
        initDotRect();
    }

    /**
     * updata must be 0 to 4 or the index throws. Every dot first returns to alpha 255, so
     * updataDot(2) leaves only dot 2 at 128.
     */
    public void updataDot(int updata) {
        for (int i = 0; i < 5; i++) {
            mDotColorsRGB[i][0] = 255;
        }

        mDotColorsRGB[updata][0] = 128;
        invalidate();
        requestLayout();
    }
}
