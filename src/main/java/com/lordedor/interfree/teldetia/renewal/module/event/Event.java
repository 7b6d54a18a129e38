/*
 * Carries an event type plus a string-keyed map of arbitrary values; the type stays null after the
 * no-argument constructor until setEventType() is called.
 */
package com.lordedor.interfree.teldetia.renewal.module.event;

import java.util.HashMap;
import java.util.Map;

/**
 * 이벤트 타입과 키-값 데이터를 담는 이벤트 객체
 */
public class Event<T> {
    private T event;
    private Map<String, Object> dataMap;

    public Event() {
        dataMap = new HashMap<>();
    }

    public Event(T event) {
        this.event = event;
        dataMap = new HashMap<>();
    }

    public T getEventType() {
        return event;
    }

    public void setEventType(T event) {
        this.event = event;
    }

    /**
     * Returns null for a missing key; putData() with an existing key replaces its value.
     */
    public Object getData(String key) {
        if(dataMap != null) {
            return dataMap.get(key);
        }
        return null;
    }

    public void putData(String key, Object value) {
        if(dataMap != null) {
            dataMap.put(key, value);
        }
    }
}
