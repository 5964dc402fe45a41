/*
 * Result of a favorites listing: each entry pairs a favorites id with one picture, and
 * total_records gives the size of the whole set.
 */
package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

import java.util.ArrayList;

public class CollectionDetailListModel extends BaseResult {

    private static final long serialVersionUID = 1L;

    public ArrayList<CollectionDetail> favorite;
    public int total_records;

    public static final class CollectionDetail {
        public int favorites_id;
        public Picture Picture;
    }

    public static final class Picture {

        public int id;

        // 图片url
        public String image_url;

        public int picture_type;

        /**
         * Collection count is kept as a string, not a number.
         */
        public String collectionCount;

        public boolean hasAdd;
    }

}
