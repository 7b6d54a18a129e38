/*
 * Implemented by any class that UIEventManager.notifyEvent should call with each published
 * UIEvent.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.event;

public interface UIEventObserver {
    void handleUIEvent(UIEvent event);
}
