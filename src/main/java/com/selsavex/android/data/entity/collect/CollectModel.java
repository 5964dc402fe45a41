package com.selsavex.android.data.entity.collect;

/**
 * Reply to a like, unlike, collect or uncollect request: the status string ("success" when done)
 * and the target's new count.
 */
public class CollectModel {

    /**
     * Compare with "success"; any other value means the action was not done.
     */
    private String status;
    private String message;
    /**
     * The target's new count, to replace the shown count rather than adjust it locally.
     */
    private int count;

    public CollectModel() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
