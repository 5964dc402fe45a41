/*
 * Parsed list of articles, where each article carries its body sections and may nest further
 * articles in its own article_list, forming a tree.
 */
package com.evvalio.jiagallery.model;

import java.util.List;

public class ArticleListResult extends BaseResult {
    public static class ArticleInfo {
        public int id;
        public int delete_status;
        public String main_body;
        public String create_time;
        public String update_time;
        public int display_order;
    }

    /**
     * Recursive through article_list, so nested articles have exactly the same shape as top-level
     * ones and can be walked with the same code.
     */
    public static class ArticleModel {
        public int id;
        public int is_top;
        public String create_time;
        public int article_type;
        public int delete_status;
        public int display_order;
        public String sub_title;
        public String title;
        public String update_time;
        public int page_view;
        public int status;
        public int parent_article_id;
        public String cover_image_url;
        public int is_show_title;
        public String article_introduction;
        public List<ArticleInfo> article_info_list;
        public List<ArticleModel> article_list;
    }

    public List<ArticleModel> article_list;
}
