/*
 * A CardView that drops its shadow and rounded corners, so it draws as a flat, square container.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public class DefaultCardView extends CardView {
    public DefaultCardView(@NonNull Context context) {
        super(context);

        init();
    }

    public DefaultCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public DefaultCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Every constructor calls this after super, so the zero elevation and radius replace any
     * values set by attributes or a style.
     */
    private void init() {
        setCardElevation(0f);
        setRadius(0);
        setMaxCardElevation(0f);
    }
}
