/*
 * Parsed page of diary summaries with paging fields. Each summary carries its labels and a list of
 * graduation photo groups, where each group only holds a further list of labels.
 */
package com.evvalio.jiagallery.model;

import java.util.ArrayList;

/**
 * 日记列表
 */

public class DiaryResult extends BaseResult {

    public static final class LabelInfo {
        public int category_id;
        public int label_id;
        public String label_name;
        public String category_name;
        public int entity_id;
    }

    public static final class GraduationPhoto {
        public ArrayList<LabelInfo> label_info_list_obj;
    }

    /**
     * Unlike DiaryInfoResult.DiaryInfo, reality, budget and community_id are ints here, and none
     * of the nested classes in this file implement Serializable.
     */
    public static final class DiaryItem {
        public int id;
        public String photo;
        public int top_status;
        public String cover_url;
        public String nick_name;
        public String title;
        public int budget;
        public int reality;
        public String designer_id;
        public int level;
        public int browse_count;
        public String house_detail_id;
        public int community_id;
        public int status;
        public String designer_city;
        public String modify_time;

        public ArrayList<LabelInfo> label_info_list_obj;

        public ArrayList<GraduationPhoto> graduation_photo_list;
    }

    public int total_records;

    public int page_size;

    public int page_index;

    public ArrayList<DiaryItem> diary_list;
}
