/*
 * Defines a one-shot pulse for a view: it reuses the parent's AnimatorSet pipeline but grows the
 * view to 1.1 times its size and back, once, over 300 ms.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class ListeningAnimator extends ReadyAnimator {
    public static final long DURATION = 300;

    @Override
    public void prepare(View view) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 1.1F, 1.0F),
                ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 1.1F, 1.0F));
        // Repeat count 0 means start() plays the set a single time rather than looping.
        setDuration(DURATION).setRepeatTimes(0)
                .setRepeatMode(ValueAnimator.RESTART)
                .setInterpolator(new AccelerateDecelerateInterpolator()).setStartDelay(0);
    }
}
