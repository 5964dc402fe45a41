/*
 * Event payload wrapping one View, set at construction and replaceable through setTag.
 */
package com.evvalio.jiagallery.home.events;

import android.view.View;

public class EventClickDesignSelect {
    View tag;

    public View getTag() {
        return tag;
    }

    public void setTag(View tag) {
        this.tag = tag;
    }

    public EventClickDesignSelect(View tag) {
        this.tag = tag;
    }
}
