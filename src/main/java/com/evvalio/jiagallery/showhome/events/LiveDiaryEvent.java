/*
 * Bundles an EventType with a DiaryDetailBean into one event object; the constructor sets both
 * public fields.
 */
package com.evvalio.jiagallery.showhome.events;

import com.selsavex.android.data.entity.new_diary.DiaryDetailBean;

/**
 * showhome eventbus
 */

public class LiveDiaryEvent {
    public EventType type;
    public DiaryDetailBean entity;

    public LiveDiaryEvent(EventType type, DiaryDetailBean entity) {
        this.type = type;
        this.entity = entity;
    }
}
