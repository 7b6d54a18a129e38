/*
 * A custom View that draws five filled circles in a horizontal row, each with its own fixed color.
 * onSizeChanged derives the radius and the five circle rectangles from the view size, and onDraw
 * paints from those rectangles. updataDot marks one dot by halving its alpha, sets every other dot
 * back to full alpha, and then triggers a redraw.
 */
package com.lordedor.interfree.teldetia.otg;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DotProgressView extends View {

    private Context mContext;
    private int mDotRadius;

    private int mDotDistance;
    private RectF mDotsDrawArea;
    private int mDotBeginPaintColor;
    private int mDotEndPaintColor;
    private int mDotNextPaintColor;
    private RectF[] mDotRects;
    private Paint mDotPaint;
    /**
     * Each row is {alpha, red, green, blue}, matching Color.argb's argument order. updataDot
     * changes only column 0.
     */
    private int[][] mDotColorsRGB;

    public DotProgressView(Context context) {
        super( context );
        mContext = context;

        initPaint( context );
    }

    public DotProgressView(Context context, AttributeSet attrs) {
        super( context, attrs );
        mContext = context;

        initPaint( context );
    }

    public DotProgressView(Context context, AttributeSet attrs, int defStyle) {
        super( context, attrs, defStyle );
        mContext = context;

        initPaint( context );
    }

    @TargetApi(21)
    public DotProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super( context, attrs, defStyleAttr, defStyleRes );
        mContext = context;

        initPaint( context );
    }

    private void initPaint(Context context) {
        mDotColorsRGB = new int[][] {{255,103,71,254},{255,139,39,252},{255,219,62,119},{255,255,132,0},{255,255,216,0}};
        // The anonymous subclass's initializer configures the shared fill paint once. Only the
        // color is changed per dot in onDotDraw.
        mDotPaint = new Paint() {{
            setDither( true );
            setStyle( Paint.Style.FILL );
            setStrokeCap( Paint.Cap.BUTT );
            setStrokeJoin( Paint.Join.BEVEL );
            setAntiAlias( true );
        }};
    }


    private void initDotRect() {
        mDotRects = new RectF[5];
        // The end dots sit in height-wide squares at each edge, and dot 2 is centered. Dot 1 is
        // centered at half of dot 2's right edge. Dot 3 starts at dot 2's left plus dot 1's left.
        // For w=200, h=20 and radius 9, the rectangles give centers at 10, 54.5, 100, 146.5 and
        // 190.
        mDotRects[0] = new RectF( 0, 0, mDotsDrawArea.height(), mDotsDrawArea.height() );
        mDotRects[2] = new RectF( mDotsDrawArea.centerX() - mDotRadius
                , 0
                , mDotsDrawArea.centerX() + mDotRadius
                , mDotsDrawArea.height() );
        mDotRects[4] = new RectF( mDotsDrawArea.width() - mDotsDrawArea.height()
                , 0
                , mDotsDrawArea.width()
                , mDotsDrawArea.height() );

        mDotRects[1] = new RectF( mDotRects[2].right / 2 - mDotRadius
                , 0
                , mDotRects[2].right / 2 + mDotRadius
                , mDotsDrawArea.height() );
        mDotRects[3] = new RectF( mDotRects[2].left + mDotRects[1].left
                , 0
                , mDotRects[2].left + mDotRects[1].left + mDotsDrawArea.height()
                , mDotsDrawArea.height() );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw( canvas );

        onDotDraw(canvas);
    }

    private void onDotDraw(Canvas canvas) {

        // The count of five matches both mDotRects and mDotColorsRGB. The rectangles must already
        // exist, which onSizeChanged guarantees once the view has a size.
        for ( int i = 0; i < 5; i++ ) {
            int color = Color.argb( mDotColorsRGB[i][0], mDotColorsRGB[i][1], mDotColorsRGB[i][2], mDotColorsRGB[i][3] );

            mDotPaint.setColor( color );
            canvas.drawCircle( mDotRects[i].centerX(), mDotRects[i].centerY(), mDotRadius, mDotPaint );
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // If one measured side is 0, the other side is copied so the view becomes square. If both
        // are 0, it stays 0 by 0.
        if(height == 0) height = width;
        if(width == 0) width = height;
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();

        setMeasuredDimension(width, height);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged( w, h, oldw, oldh );

        mDotDistance = (int) ( ( h * 0.1f ) );
        // The diameter is 90% of the height, truncated before halving, so the circle fits
        // vertically. For h=20: 18, then a radius of 9.
        mDotRadius = (int)( (int) ( ( h * 0.9f ) ) * 0.5f );
        mDotsDrawArea = new RectF( 0, 0, w, h );

        initDotRect();
    }

    /**
     * currIdx must be 0 to 4, or the array access throws. For example, updataDot(2) leaves the
     * alphas as 255, 255, 128, 255, 255.
     */
    public void updataDot(int currIdx) {
        for ( int i = 0; i < 5; i++ ) {
            mDotColorsRGB[i][0] = 255;
        }
        mDotColorsRGB[currIdx][0] = 128;

        invalidate();
        requestLayout();
    }
}
