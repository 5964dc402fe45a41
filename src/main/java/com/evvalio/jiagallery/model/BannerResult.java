/*
 * Parsed banner response: a list of ads, each with an image, title, target address and start and
 * end times kept as strings, plus a total count.
 */
package com.evvalio.jiagallery.model;

import java.util.ArrayList;

public class BannerResult extends BaseResult {

    public static class Banner {
        public String ad_id;
        public String image_url;
        public String title;
        public String platform;
        public String address;
        public String app_version;
        public String start_time;
        public String end_time;
    }

    public int total_count;
    public ArrayList<Banner> event_ad_list;
}
