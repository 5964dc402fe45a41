package com.selsavex.android.data.entity.base;

/**
 * Collect state of one target for the collect button: the target id, its kind ("case", "diary",
 * "livediary", "article", "showhome"), whether the user has collected it, and the count.
 */
public class CollectEntity {

    private String id;
    private String type;
    /**
     * hasCollected and collectCount are set separately, so toggling one does not update the other.
     */
    private boolean hasCollected;
    private int collectCount;

    /**
     * Built on the client, not parsed from JSON; no check is made on type.
     */
    public CollectEntity(String id, String type, boolean hasCollected, int collectCount) {
        this.id = id;
        this.type = type;
        this.hasCollected = hasCollected;
        this.collectCount = collectCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isHasCollected() {
        return hasCollected;
    }

    public void setHasCollected(boolean hasCollected) {
        this.hasCollected = hasCollected;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }
}
