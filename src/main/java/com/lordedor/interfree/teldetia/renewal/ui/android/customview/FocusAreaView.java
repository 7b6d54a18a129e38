/*
 * A frame that shows a focus-rectangle image where the user presses down, or at its centre on
 * request. On the first size change where both sizes are non-zero, it records its own size and
 * half the rectangle's measured size. A touch and showFocusRectangleAtCenter then set the
 * rectangle's left and top margins so that its centre lands on the chosen point. The rectangle
 * starts invisible. A touch only moves it, while showFocusRectangleAtCenter and hideFocusRectangle
 * also change whether it is visible.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lordedor.interfree.teldetia.R;

public class FocusAreaView extends FrameLayout {
    private final static String TAG = "FocusAreaView";
    private int focusAreaWidth = 0;
    private int focusAreaHeight = 0;
    /**
     * This becomes true once the area size and the rectangle offsets are recorded. After that,
     * later size changes no longer update them.
     */
    private boolean calculatedCenter = false;
    private ImageView ivFocusRectangle;
    private int focusRectangleOffsetX = 0;
    private int focusRectangleOffsetY = 0;


    public FocusAreaView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FocusAreaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FocusAreaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        ivFocusRectangle = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        ivFocusRectangle.setLayoutParams(layoutParams);
        ivFocusRectangle.setImageResource(R.drawable.focus_area);
        ivFocusRectangle.setVisibility(INVISIBLE);

        addView(ivFocusRectangle);

        calculatedCenter = false;
    }

    public void release() {
        removeAllViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        calculatedCenter(w, h);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial press moves the rectangle, and the event is still passed on to
        // FrameLayout's handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            moveFocusRectangle((int)event.getX(), (int)event.getY());
        }
        return super.onTouchEvent(event);
    }

    public void hideFocusRectangle() {
        ivFocusRectangle.setVisibility(INVISIBLE);
    }

    public void showFocusRectangleAtCenter() {
        moveFocusRectangle(focusAreaWidth/2, focusAreaHeight/2);
        ivFocusRectangle.setVisibility(VISIBLE);
    }

    /**
     * Values are captured only on the first call where both sizes are non-zero. The rectangle's
     * measured size is read at that moment, so the offsets are zero if the rectangle has not been
     * measured yet.
     */
    private void calculatedCenter(int focusAreaWidth, int focusAreaHeight) {
        if (focusAreaWidth != 0 && focusAreaHeight != 0 && !calculatedCenter) {
            this.focusAreaWidth = focusAreaWidth;
            this.focusAreaHeight = focusAreaHeight;
            focusRectangleOffsetX = ivFocusRectangle.getMeasuredWidth()/2;
            focusRectangleOffsetY = ivFocusRectangle.getMeasuredHeight()/2;
            calculatedCenter = true;
        }
    }

    private void moveFocusRectangle(int x, int y) {
        LayoutParams layoutParams = (LayoutParams)ivFocusRectangle.getLayoutParams();
        // The margin is the point minus half the rectangle. For example, a 100-pixel-wide
        // rectangle pressed at x=300 gets leftMargin 250, which centres it on the press.
        layoutParams.leftMargin = x - focusRectangleOffsetX;
        layoutParams.topMargin = y - focusRectangleOffsetY;
        ivFocusRectangle.setLayoutParams(layoutParams);
    }
}
