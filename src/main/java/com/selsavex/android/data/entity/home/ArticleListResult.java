/*
 * Holds one page of article results parsed from JSON: paging counters, the StrategyItem records of
 * the page and a separate list of StrategyRecommendItem entries. StrategyItem is a nested static
 * type that carries the per-article fields and has its own Parcelable support. The outer
 * writeToParcel writes three ints and then both typed lists, and the Parcel constructor reads them
 * back in the same order with each element type's CREATOR. Any change in order on one side must be
 * made on the other as well.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class ArticleListResult implements Parcelable {

    /**
     * These counters come from the snake_case keys named in each annotation; a missing key leaves
     * the value at 0.
     */
    @JSONField(name = "total_records")
    private int totalRecords;

    @JSONField(name = "page_index")
    private int pageIndex;

    @JSONField(name = "page_size")
    private int pageSize;

    /**
     * Has no JSONField, so fastjson fills it by matching the property name records, which is the
     * same key the annotated list fields in this package use.
     */
    private ArrayList<StrategyItem> records;

    /**
     * Kept apart from records under its own key and parcelled after records with
     * StrategyRecommendItem.CREATOR.
     */
    @JSONField(name = "recommend_article_list")
    private ArrayList<StrategyRecommendItem> recommendItems;

    public ArticleListResult() {
    }

    public ArrayList<StrategyRecommendItem> getRecommendItems() {
        return recommendItems;
    }

    public void setRecommendItems(ArrayList<StrategyRecommendItem> recommendItems) {
        this.recommendItems = recommendItems;
    }

    public ArrayList<StrategyItem> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<StrategyItem> records) {
        this.records = records;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is three ints, then records, then recommendItems; the constructor below depends on
     * this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalRecords);
        dest.writeInt(this.pageIndex);
        dest.writeInt(this.pageSize);
        dest.writeTypedList(this.records);
        dest.writeTypedList(this.recommendItems);
    }

    /**
     * Each list is rebuilt with its element type's CREATOR, so the order of the two lists cannot
     * be swapped. A null list written earlier comes back null.
     */
    protected ArticleListResult(Parcel in) {
        this.totalRecords = in.readInt();
        this.pageIndex = in.readInt();
        this.pageSize = in.readInt();
        this.records = in.createTypedArrayList(StrategyItem.CREATOR);
        this.recommendItems = in.createTypedArrayList(StrategyRecommendItem.CREATOR);
    }

    /**
     * This field is declared after the constructor it calls. Its placement does not matter,
     * because createFromParcel runs only when a Parcel is read.
     */
    public static final Creator<ArticleListResult> CREATOR = new Creator<ArticleListResult>() {
        @Override
        public ArticleListResult createFromParcel(Parcel source) {
            return new ArticleListResult(source);
        }

        @Override
        public ArticleListResult[] newArray(int size) {
            return new ArticleListResult[size];
        }
    };

    /**
     * A static nested class, so instances need no enclosing ArticleListResult. It describes one
     * article entry with an id, titles, a cover image, a type and a page view count.
     */
    public static final class StrategyItem implements Parcelable {

        @JSONField(name = "article_id")
        private int articleId;
        /**
         * Has no JSONField, so it is matched by the property name title.
         */
        private String title;
        @JSONField(name = "cover_image")
        private String coverImage;
        @JSONField(name = "article_type")
        private int articleType;
        @JSONField(name = "page_view")
        private int pageView;
        @JSONField(name = "sub_title")
        private String subTitle;
        /**
         * An int flag, not a boolean. Whatever number the JSON carries is stored and parcelled
         * unchanged, so values other than 0 and 1 survive a round trip.
         */
        @JSONField(name = "is_show_title")
        private int isShowTitle;

        public StrategyItem() {
        }

        public int getArticleId() {
            return articleId;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }


        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public int getPageView() {
            return pageView;
        }

        public void setPageView(int pageView) {
            this.pageView = pageView;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public int getIsShowTitle() {
            return isShowTitle;
        }

        public void setIsShowTitle(int isShowTitle) {
            this.isShowTitle = isShowTitle;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the seven fields in declaration order. The Parcel constructor reads them in the
         * same order, alternating int and String reads exactly as they were written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.articleId);
            dest.writeString(this.title);
            dest.writeString(this.coverImage);
            dest.writeInt(this.articleType);
            dest.writeInt(this.pageView);
            dest.writeString(this.subTitle);
            dest.writeInt(this.isShowTitle);
        }

        /**
         * Reachable only through CREATOR. It expects the layout written by writeToParcel and
         * nothing else.
         */
        protected StrategyItem(Parcel in) {
            this.articleId = in.readInt();
            this.title = in.readString();
            this.coverImage = in.readString();
            this.articleType = in.readInt();
            this.pageView = in.readInt();
            this.subTitle = in.readString();
            this.isShowTitle = in.readInt();
        }

        /**
         * The outer class passes this to createTypedArrayList to rebuild each StrategyItem of
         * records.
         */
        public static final Creator<StrategyItem> CREATOR = new Creator<StrategyItem>() {
            @Override
            public StrategyItem createFromParcel(Parcel source) {
                return new StrategyItem(source);
            }

            @Override
            public StrategyItem[] newArray(int size) {
                return new StrategyItem[size];
            }
        };
    }
}
