/*
 * Wraps a list of ReleaseStyleFragment.Item values. The list is given at construction and can be
 * replaced through the setter. toString prints the list, so its text depends on each item's own
 * toString.
 */
package com.evvalio.jiagallery.diary.events;

import com.evvalio.jiagallery.diary.release.ReleaseStyleFragment;

import java.util.List;

public class ReleaseStyleEvent {

    List<ReleaseStyleFragment.Item> items;

    public List<ReleaseStyleFragment.Item> getItems() {
        return items;
    }

    public void setItems(List<ReleaseStyleFragment.Item> items) {
        this.items = items;
    }

    public ReleaseStyleEvent(List<ReleaseStyleFragment.Item> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "ReleaseStyleEvent{"
                + "items=" + items
                + '}';
    }
}
