/*
 * Detects the soft keyboard appearing and disappearing by watching this view's own size changes
 * inside an Activity window. On each resize it estimates the keyboard height from the display
 * size, the visible window frame top and the new view height. A stored flag turns that estimate
 * into one callback per transition, shown or hidden, sent to an optional registered Callback.
 */
package com.lordedor.interfree.teldetia.ui.android.adapter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class SoftKeyboardDetectorView extends View {

    private Callback callback;
    private boolean shownKeyboard;
    /**
     * Threshold in pixels; an estimate of exactly 100 matches neither branch and leaves the state
     * unchanged.
     */
    private final static int MINIMUM_SOFT_KEYBOARD_SIZE = 100;

    public SoftKeyboardDetectorView(final Context context) {
        this(context, null);
    }

    public SoftKeyboardDetectorView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(final Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        // Precondition: the view must be created with an Activity context, otherwise this cast
        // throws ClassCastException.
        final Activity activity = (Activity) getContext();
        final Point screenSize = new Point();
        final Rect rect = new Rect();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Screen height minus visible frame top minus view height, e.g. 1920 - 72 - 1848 = 0
        // (hidden) versus 1920 - 72 - 1048 = 800 (shown).
        final int keyboardHeight = screenSize.y - rect.top - h;

        if (keyboardHeight > MINIMUM_SOFT_KEYBOARD_SIZE && !shownKeyboard) { // Keyboard shown
            shownKeyboard = true;

            onShownSoftKeyboard(w, h);
        }
        else if (keyboardHeight < MINIMUM_SOFT_KEYBOARD_SIZE && shownKeyboard) { // Keyboard hidden
            shownKeyboard = false;
            onHiddenSoftKeyboard();
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void onShownSoftKeyboard(final int newWidth, final int newHeight) {
        if(callback != null) {
            callback.onShowSoftKeyboard(newWidth, newHeight);
        }
    }

    private void onHiddenSoftKeyboard() {
        if(callback != null) {
            callback.onHiddenSoftKeyboard();
        }
    }

    public interface Callback {
        void onShowSoftKeyboard(final int newWidth, final int newHeight);

        void onHiddenSoftKeyboard();
    }
}
