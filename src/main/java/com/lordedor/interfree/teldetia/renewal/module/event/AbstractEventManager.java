/*
 * Base event manager that keeps observers in an ObserverList; subclasses supply notifyEvent() and
 * read observerList to deliver events.
 */
package com.lordedor.interfree.teldetia.renewal.module.event;

public abstract class AbstractEventManager<T, S> implements EventManager<T, S> {
    protected ObserverList<S> observerList;

    public AbstractEventManager() {
        observerList = new ObserverList<S>();
    }

    @Override
    public void addObserver(S observer) {
        observerList.addObserver(observer);
    }

    @Override
    public boolean removeObserver(S observer) {
        // Removes repeatedly until nothing matches, so every equal entry is gone; the result is
        // true whether or not anything was removed.
        while(true) {
            if(! observerList.removeObserver(observer)) {
                break;
            }
        }
        return true;
    }
}
