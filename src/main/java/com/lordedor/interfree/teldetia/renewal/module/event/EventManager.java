package com.lordedor.interfree.teldetia.renewal.module.event;

/**
 * 이벤트 발송을 관리하기 위한 Manager
 * addObserver 로 등록된 관찰자는
 * notifyEvent 로 발생한 이벤트를 전달 받는다.
 */
public interface EventManager<T, S> {
    public void addObserver(S observer);

    public boolean removeObserver(S observer);

    public void notifyEvent(T event);
}
