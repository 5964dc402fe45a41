/*
 * Holds the parsed reply of the ad request; fastjson maps the "start_ad_list" array onto the item
 * list, which stays null when that key is missing.
 */
package com.evvalio.jiagallery.ad;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class AdvertisementResponse {
    @JSONField(name = "start_ad_list")
    private ArrayList<AdvertisementItem> advertisementItems;

    public ArrayList<AdvertisementItem> getAdvertisementItems() {
        return advertisementItems;
    }

    public void setAdvertisementItems(ArrayList<AdvertisementItem> advertisementItems) {
        this.advertisementItems = advertisementItems;
    }
}
