/*
 * Builds a pulsing scale animation for a single view and wraps one AnimatorSet with fluent
 * setters. Callers use setTarget to reset the view and build the animators, then call animate or
 * start. Duration, repeat count and repeat mode are kept in fields and applied to the set and to
 * its children only when start runs, so setters called after start take effect on the next start.
 * Subclasses override prepare to change the scale amount or the repeat behaviour.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

public class ReadyAnimator {
    public static final long DURATION = 600;
    /**
     * This set is replaced by restart(), so callers that keep the result of getAnimatorAgent() may
     * end up holding an older set.
     */
    private AnimatorSet mAnimatorSet = new AnimatorSet();
    private long mDuration = DURATION;
    private int mRepeatTimes = 0;
    private int mRepeatMode = ValueAnimator.RESTART;

    /**
     * The default pulse grows the view to 1.02 times its size and back over 600 ms, and INFINITE
     * makes it loop until cancel() is called.
     */
    public void prepare(View view) {
        getAnimatorAgent()
                .playTogether(ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 1.02F, 1.0F),
                        ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 1.02F, 1.0F));
        setDuration(DURATION).setRepeatTimes(ValueAnimator.INFINITE)
                .setRepeatMode(ValueAnimator.RESTART)
                .setInterpolator(new AccelerateDecelerateInterpolator()).setStartDelay(0);
    }

    /**
     * Resetting comes first so that prepare() starts from the view's neutral scale, position and
     * rotation and not from wherever a previous animation left it.
     */
    public ReadyAnimator setTarget(View view) {
        reset(view);
        prepare(view);
        return this;
    }

    public void animate() {
        start();
    }

    /**
     * The running set is swapped for a clone, and start() then re-applies the stored repeat
     * settings and duration to the new set.
     */
    public void restart() {
        mAnimatorSet = mAnimatorSet.clone();
        start();
    }

    /**
     * Puts the view back to full opacity, unit scale and zero translation and rotation on every
     * axis.
     */
    public void reset(View view) {
        ViewCompat.setAlpha(view, 1F);
        ViewCompat.setScaleX(view, 1F);
        ViewCompat.setScaleY(view, 1F);
        ViewCompat.setTranslationX(view, 0F);
        ViewCompat.setTranslationY(view, 0F);
        ViewCompat.setRotation(view, 0F);
        ViewCompat.setRotationY(view, 0F);
        ViewCompat.setRotationX(view, 0F);
    }

    public void start() {
        // An AnimatorSet has no repeat count of its own, so the stored repeat count and mode are
        // copied onto each ValueAnimator child, and ObjectAnimator is one of these.
        for (Animator item : mAnimatorSet.getChildAnimations()) {
            if (item instanceof ValueAnimator) {
                ValueAnimator animator = (ValueAnimator) item;
                animator.setRepeatCount(mRepeatTimes);
                animator.setRepeatMode(mRepeatMode);
            }
        }
        // A duration set on an AnimatorSet overrides the duration of every child, so both scale
        // animators run for mDuration.
        mAnimatorSet.setDuration(mDuration);
        mAnimatorSet.start();
    }

    public ReadyAnimator setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    /**
     * Unlike the duration, the delay goes straight onto the current set and is not stored in a
     * field.
     */
    public ReadyAnimator setStartDelay(long delay) {
        getAnimatorAgent().setStartDelay(delay);
        return this;
    }

    public long getStartDelay() {
        return mAnimatorSet.getStartDelay();
    }

    public ReadyAnimator addAnimatorListener(Animator.AnimatorListener listener) {
        mAnimatorSet.addListener(listener);
        return this;
    }

    public void cancel() {
        mAnimatorSet.cancel();
    }

    public boolean isRunning() {
        return mAnimatorSet.isRunning();
    }

    public boolean isStarted() {
        return mAnimatorSet.isStarted();
    }

    public void removeAnimatorListener(Animator.AnimatorListener listener) {
        mAnimatorSet.removeListener(listener);
    }

    public void removeAllListener() {
        mAnimatorSet.removeAllListeners();
    }

    public ReadyAnimator setInterpolator(Interpolator interpolator) {
        mAnimatorSet.setInterpolator(interpolator);
        return this;
    }

    public long getDuration() {
        return mDuration;
    }

    public AnimatorSet getAnimatorAgent() {
        return mAnimatorSet;
    }

    /**
     * Pass ValueAnimator.INFINITE to loop until cancelled or 0 to play once, and the value is used
     * only on the next start().
     */
    public ReadyAnimator setRepeatTimes(int repeatTimes) {
        mRepeatTimes = repeatTimes;
        return this;
    }

    public ReadyAnimator setRepeatMode(int repeatMode) {
        mRepeatMode = repeatMode;
        return this;
    }
}
