/*
 * Serializable list of image-and-text pages for one article, with an index kept alongside the
 * article id.
 */
package com.evvalio.jiagallery.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticleImageListResult implements Serializable {
    public class ArticleImage implements Serializable {
        public String imageUrl;
        public String body;
    }

    public ArrayList<ArticleImage> imageList;
    public String articleId;
    public int index;
}
