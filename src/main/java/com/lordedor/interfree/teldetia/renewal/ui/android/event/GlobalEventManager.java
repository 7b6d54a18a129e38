/*
 * Hands every posted GlobalEvent to each observer in the inherited observerList, one after
 * another, before notifyEvent returns.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.event;

import com.lordedor.interfree.teldetia.renewal.module.event.AbstractEventManager;

/**
 * Process-wide singleton that delivers global events to registered observers on the caller's
 * thread.
 */
public class GlobalEventManager extends AbstractEventManager<GlobalEvent, GlobalEventObserver> {
    private static volatile GlobalEventManager instance;

    private GlobalEventManager() {}

    /**
     * Double-checked locking: volatile lets the unlocked check see a fully built instance, and the
     * second check under the lock stops two threads from each creating one.
     */
    public static GlobalEventManager getInstance() {
        if (instance == null) {
            synchronized (GlobalEventManager.class) {
                if (instance == null) {
                    instance = new GlobalEventManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void notifyEvent(GlobalEvent event) {
        // A copy lets observers register or unregister while the event is delivered.
        for (GlobalEventObserver observer : observerList.getCloneList()) {
            observer.handleGlobalEvent(event);
        }
    }
}
