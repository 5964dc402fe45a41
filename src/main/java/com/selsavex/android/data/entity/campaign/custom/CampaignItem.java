package com.selsavex.android.data.entity.campaign.custom;

/**
 * A row of the grab history list, built on the client: either a month header (group) or one
 * campaign with a description line.
 */
public class CampaignItem {

    /**
     * True for a month header row, false for a campaign row that also shows des.
     */
    private boolean group;
    private String name;
    private String des;

    public CampaignItem() {
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
