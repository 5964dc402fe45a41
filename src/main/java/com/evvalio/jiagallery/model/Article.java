/*
 * Serializable article with a title, an ordered list of image-and-text pages, and share and
 * collection details.
 */
package com.evvalio.jiagallery.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Article implements Serializable {
    /**
     * Treats only the value 1 in isShowTitle as true, so 0 or any other number hides the title.
     */
    public boolean isShowTitle(){
        return 1 == isShowTitle;
    }

    public int isShowTitle;

    public String title;
    public String subTitle;
    public int index;

    public class ArticlePage implements Serializable {
        public String imageUrl;
        public String body;
    }

    public ArrayList<ArticlePage> imageList;
    public String articleId;
    public String shareImage;
    public int collectCount;
    public boolean isCollected;
}
