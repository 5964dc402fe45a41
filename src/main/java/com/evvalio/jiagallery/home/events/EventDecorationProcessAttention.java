/*
 * Event payload pairing a StrategyLabel with an int, hasdCode. The label is also a public field,
 * so it can be read without the getter.
 */
package com.evvalio.jiagallery.home.events;

import com.selsavex.android.data.entity.new_strategy.StrategyLabel;

public class EventDecorationProcessAttention {

    public StrategyLabel label;
    int hasdCode;
    public StrategyLabel getLabel() {
        return label;
    }

    public void setLabel(StrategyLabel label) {
        this.label = label;
    }

    public int getHasdCode() {
        return hasdCode;
    }

    public void setHasdCode(int hasdCode) {
        this.hasdCode = hasdCode;
    }
}
