/*
 * Implemented by classes that react to each GlobalEvent passed to handleGlobalEvent.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.event;

public interface GlobalEventObserver {
    void handleGlobalEvent(GlobalEvent event);
}
