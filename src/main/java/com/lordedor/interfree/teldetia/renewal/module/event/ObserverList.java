/*
 * Observer list in which every change and every copy locks the instance, so callers can iterate a
 * snapshot from getCloneList() while other threads add or remove observers.
 */
package com.lordedor.interfree.teldetia.renewal.module.event;

import java.util.ArrayList;
import java.util.List;

public class ObserverList<T> {
    List<T>         observers;

    public ObserverList() {
        observers = new ArrayList<T>();
    }

    /**
     * Returns a new list, so changes to the copy and later changes to the observers do not affect
     * each other.
     */
    public List<T> getCloneList() {
        synchronized (this) { // 잠깐 동안 lock 후 unlock
            // 리스트를 재 생성
            List<T> cloneList = new ArrayList<T>();
            for (T observer : observers) {
                cloneList.add(observer);
            }
            return cloneList;
        }
    }

    public void addObserver(T observer) {
        synchronized (this) { // 잠깐 동안 lock 후 unlock
            // Duplicates are rejected by identity (==), while removeObserver() matches with
            // equals().
            for (T o : observers) {
                if (o == observer) {
                    return;
                }
            }
            observers.add(observer);
        }
    }

    public boolean removeObserver(T observer) {
        synchronized (this) { // 잠깐 동안 lock 후 unlock
            return observers.remove(observer);
        }
    }

    public void clear() {
        synchronized (this) {
            observers.clear();
        }
    }
}
