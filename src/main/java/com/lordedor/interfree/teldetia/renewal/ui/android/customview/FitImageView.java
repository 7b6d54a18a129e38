/*
 * Measures the view at the width it is offered and derives the height from the drawable's aspect
 * ratio. Without a drawable it measures like a normal image view.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * 너비에 맞춰 drawable의 비율대로 높이를 정하는 커스텀 ImageView
 */
public class FitImageView extends androidx.appcompat.widget.AppCompatImageView {
    public FitImageView(Context context) {
        super(context);
    }

    public FitImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public FitImageView(Context context, AttributeSet attr, int def) {
        super(context, attr, def);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if(d!=null){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height is computed with integer math on the intrinsic sizes. For example, a
            // 200x100 drawable at width 300 gives 100*300/200 = 150. Multiplying before dividing
            // keeps precision.
            int height = d.getIntrinsicHeight() * width / d.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
