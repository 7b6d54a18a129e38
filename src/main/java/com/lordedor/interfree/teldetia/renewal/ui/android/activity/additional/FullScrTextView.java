/*
 * Text view that reports each layout pass to an optional listener, so a caller can react once the
 * view's size is set.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class FullScrTextView extends AppCompatTextView {

    private OnLayoutListener mOnLayoutListener;

    public FullScrTextView(Context context) {
        super(context);
    }

    public FullScrTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScrTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnLayoutListener(OnLayoutListener layoutListener) {
        mOnLayoutListener = layoutListener;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Called after super.onLayout so the listener sees the final bounds; with no listener set,
        // nothing happens.
        if (mOnLayoutListener != null) {
            mOnLayoutListener.onLayouted(this);
        }
    }

    public interface OnLayoutListener {
        void onLayouted(TextView view);
    }
}
