/*
 * Carries the id of the design case to switch to; the id can't change once the event is built.
 */
package com.evvalio.jiagallery.designcase.events;

/**
 * 切换到另一个设计案例：nextId 为要翻到的案例 id。
 */
public class CaseSwitchEvent {

    private final String nextId;

    public CaseSwitchEvent(String nextId) {
        this.nextId = nextId;
    }

    public String getNextId() {
        return nextId;
    }
}
