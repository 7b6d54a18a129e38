/*
 * Implemented by translation screens, so shared code can show or hide an error panel and enable or
 * disable the controls.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation;

/**
 * A translation screen that can show an error panel in place of its content and lock its controls.
 */
public interface ErrorUIController {
    void showError(boolean show, int iconResId, String message);

    boolean isErrorShowing();

    void setControlEnabled(boolean enabled);
}
