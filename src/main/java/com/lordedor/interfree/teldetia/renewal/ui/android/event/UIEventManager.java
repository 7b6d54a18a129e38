/*
 * Single shared manager that hands each UIEvent, on the caller's thread, to every observer in the
 * inherited observer list.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.event;

import com.lordedor.interfree.teldetia.renewal.module.event.AbstractEventManager;

public class UIEventManager extends AbstractEventManager<UIEvent, UIEventObserver> {
    private static UIEventManager instance;

    private UIEventManager() {}

    /**
     * Creates the single instance lazily, taking the class lock only while the instance is still
     * null.
     */
    public static UIEventManager getInstance() {
        if (instance == null) {
            synchronized (UIEventManager.class) {
                if (instance == null) {
                    instance = new UIEventManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void notifyEvent(UIEvent event) {
        // Observers are called one after another in list order. An exception thrown by one of them
        // stops delivery to the rest.
        for (UIEventObserver observer : observerList.getCloneList()) {
            observer.handleUIEvent(event);
        }
    }
}
