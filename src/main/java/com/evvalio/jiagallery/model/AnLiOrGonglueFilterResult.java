/*
 * Holds a parsed filter response of label categories, each with its own list of labels that can be
 * shown and checked as filter options.
 */
package com.evvalio.jiagallery.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class AnLiOrGonglueFilterResult extends BaseResult {
    /**
     * fastjson maps the JSON key label_category_list onto this camel-case field, while the nested
     * classes use field names that match their keys directly.
     */
    @JSONField(name = "label_category_list")
    public ArrayList<LableCategory> labelCategoryList;

    public static final class LableCategory {
        public int id;
        public String name;
        public int repeat_count;
        public String is_necessary;
        public ArrayList<Label> label_list;
    }

    public static final class Label extends AbFilterResult {
        public int id;
        public String label_name;

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getShowText() {
            return label_name;
        }
    }
}
