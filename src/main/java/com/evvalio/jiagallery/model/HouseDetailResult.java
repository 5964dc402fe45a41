/*
 * Result holding one floor plan's type, cover url and name, nested as house_detail.house_info
 * through two non-static inner classes.
 */
package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

public class HouseDetailResult extends BaseResult {

    public HouseDetail house_detail;

    public class HouseDetail{
        public HouseInfo house_info;

        public class HouseInfo{
            public String type;
            public String cover_url;
            public String name;
        }
    }
}
