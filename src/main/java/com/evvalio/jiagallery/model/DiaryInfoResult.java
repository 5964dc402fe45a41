/*
 * Detail response for one diary: its owner, budget, cover, labels, graduation photos and an
 * ordered list of diary entries. Every nested class implements Serializable, and the outer result
 * is Serializable through BaseResult, so a whole diary_info object can go through Java
 * serialization.
 */
package com.evvalio.jiagallery.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 日记信息
 */

public class DiaryInfoResult extends BaseResult {

    /**
     * Has the same fields as DiaryResult.LabelInfo but is a separate Serializable type, so the two
     * are not interchangeable.
     */
    public static final class LabelInfo implements Serializable{
        public int category_id;
        public int label_id;
        public String label_name;
        public String category_name;
        public int entity_id;
    }

    public static class DiaryInfo implements Serializable{
        public int id;
        public String nick_name;
        public String designer_id;
        public String reality;
        /**
         * Held as a float here, while DiaryResult.DiaryItem holds budget as an int.
         */
        public float budget;
        public String photo;
        public String cover_url;
        public String title;
        public int collection_count;
        public String house_detail_id;
        public String community_id;
        public String decorate_company_id;

        public ArrayList<LabelInfo> label_info_list_obj;

        public static class GraduationPhoto implements Serializable {
            public String cover_url;
            public String content;
        }

        public ArrayList<GraduationPhoto> graduation_photo_list;

        public static class DiaryItem implements Serializable{
            public String cover_url;
            public String content;
            public int pending_time;
            public String modify_date;
            public String decorate_level;
        }
        public ArrayList<DiaryItem> diary_info_list;
    }

    public DiaryInfo diary_info;
}
