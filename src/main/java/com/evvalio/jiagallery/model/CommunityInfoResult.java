/*
 * Result wrapping one residential community: descriptive fields kept as strings plus a list of
 * floor-plan entries. Within this class, only the floor-plan entries declare Serializable.
 */
package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.diary.Community;

import java.io.Serializable;
import java.util.ArrayList;

public class CommunityInfoResult extends BaseResult {
    public CommunityInfo community_info;

    /**
     * 小区信息和它的户型图列表。
     */
    public static class CommunityInfo extends Community {
        /**
         * Numeric-looking values such as year, ratio, rate, parking and cost are raw strings;
         * nothing in this class parses them.
         */
        public String name;
        public String city;
        public String area;
        public String buildings_category;
        public String property_type;
        public String buildings_year;
        public String floor_area_ratio;
        public String greening_rate;
        public String parking_spaces;
        public String property_company;
        public String property_cost;
        public String property_description;
        public ArrayList<HouseDetail> house_detail_list;

        /**
         * 一张户型图；放进 Intent 传给户型详情页。
         */
        public static class HouseDetail implements Serializable {
            /**
             * A fixed serialization version lets stored or passed entries still read back after
             * unrelated edits to the class.
             */
            private static final long serialVersionUID = 1L;

            public String name;
            public String type;
            public String cover_url;
        }
    }
}
