/*
 * Wraps the custom_view_pron_eval_graph layout in a LinearLayout. Both shorter constructors chain
 * to the three-argument one, which inflates the layout once and adds it as the only child.
 * Inflating against this parent without attaching, and then calling addView, keeps the layout
 * width and height that the inflated root declares.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lordedor.interfree.teldetia.R;

public class PronEvalGraphView extends LinearLayout {

    public PronEvalGraphView(Context context) {
        this(context, null);
    }

    public PronEvalGraphView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PronEvalGraphView(Context context, @Nullable AttributeSet attrs, int
            defStyle) {
        super(context, attrs, defStyle);

        setupView();
    }

    private void setupView() {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
        View v = li.inflate(R.layout.custom_view_pron_eval_graph, this, false);
        addView(v);
    }
}
