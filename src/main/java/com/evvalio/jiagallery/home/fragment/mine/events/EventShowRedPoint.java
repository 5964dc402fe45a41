package com.evvalio.jiagallery.home.fragment.mine.events;

/**
 * Shows or hides a red point. Type 0: the message/user-centre point driven by unread counts (acted
 * on only for a logged-in user); type 1: the user-centre point driven by the coupon state.
 */
public class EventShowRedPoint {

    private boolean visible;
    /**
     * Only types 0 and 1 are described above. type has no setter, while visible can be changed
     * later.
     */
    private int type;

    public EventShowRedPoint(boolean visible, int type) {
        this.visible = visible;
        this.type = type;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getType() {
        return type;
    }
}
