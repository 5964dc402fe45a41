/*
 * Holds one show-home campaign's detail, read from JSON by fastjson and carried through an Android
 * Parcel. The outer result wraps a single nested entity and parcels it as one nested Parcelable,
 * so the entity's own write order sets the byte layout. Each class pairs a parcel-reading
 * constructor with writeToParcel and a CREATOR, and each constructor must read fields in exactly
 * the order they are written.
 */
package com.selsavex.android.data.entity.showhome;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class ShowHomeSpecialDetailResult implements Parcelable {
    /**
     * fastjson fills this field from the show_home_campaign key rather than from the Java field
     * name.
     */
    @JSONField(name = "show_home_campaign")
    private ShowHomeSpecialDetailEntity showHomeCampaign;

    protected ShowHomeSpecialDetailResult(Parcel in) {
        // Reading a nested Parcelable needs a class loader that can find the entity class, and a
        // null written by writeParcelable comes back as null here.
        showHomeCampaign = in.readParcelable(ShowHomeSpecialDetailEntity.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the exact name CREATOR when unparceling, so it must
     * stay public, static and final under that name.
     */
    public static final Creator<ShowHomeSpecialDetailResult> CREATOR = new Creator<ShowHomeSpecialDetailResult>() {
        @Override
        public ShowHomeSpecialDetailResult createFromParcel(Parcel in) {
            return new ShowHomeSpecialDetailResult(in);
        }

        @Override
        public ShowHomeSpecialDetailResult[] newArray(int size) {
            return new ShowHomeSpecialDetailResult[size];
        }
    };

    /**
     * Leaves the campaign null until fastjson or a caller sets it.
     */
    public ShowHomeSpecialDetailResult() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the entity's class name followed by its own writeToParcel output, and passes the
        // flags through unchanged.
        dest.writeParcelable(showHomeCampaign, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ShowHomeSpecialDetailEntity getShowHomeCampaign() {
        return showHomeCampaign;
    }

    public void setShowHomeCampaign(ShowHomeSpecialDetailEntity showHomeCampaign) {
        this.showHomeCampaign = showHomeCampaign;
    }

    /**
     * Static nested, so it can be created and parcelled without an outer instance.
     */
    public static class ShowHomeSpecialDetailEntity implements Parcelable {

        /**
         * id and title have no annotation, so fastjson matches them to JSON keys of the same name.
         */
        private String id;
        private String title;
        @JSONField(name = "m_sub_title")
        private String subTitle;
        @JSONField(name = "cover_image_url")
        private String coverImage;
        @JSONField(name = "m_description")
        private String description;
        @JSONField(name = "article_id")
        private String articleId;
        @JSONField(name = "article_title")
        private String articleTitle;
        @JSONField(name = "reward_status")
        private int rewardStatus;
        @JSONField(name = "join_count")
        private int joinCount;
        @JSONField(name = "cover_source")
        private String coverSource;
        /**
         * Unlike joinCount, this count is stored as a String.
         */
        @JSONField(name = "show_home_count")
        private String showHomeCount;
        @JSONField(name = "link_url")
        private String linkUrl;

        /**
         * Reads seven strings, then two ints, then coverSource, in the same order writeToParcel
         * writes them. Here description comes before coverImage, although the declarations list
         * coverImage first.
         */
        protected ShowHomeSpecialDetailEntity(Parcel in) {
            id = in.readString();
            title = in.readString();
            subTitle = in.readString();
            description = in.readString();
            coverImage = in.readString();
            articleId = in.readString();
            articleTitle = in.readString();
            rewardStatus = in.readInt();
            joinCount = in.readInt();
            coverSource = in.readString();
        }

        /**
         * Lets readParcelable in the outer class rebuild the entity, and lets arrays of it be
         * allocated by size.
         */
        public static final Creator<ShowHomeSpecialDetailEntity> CREATOR = new Creator<ShowHomeSpecialDetailEntity>() {
            @Override
            public ShowHomeSpecialDetailEntity createFromParcel(Parcel in) {
                return new ShowHomeSpecialDetailEntity(in);
            }

            @Override
            public ShowHomeSpecialDetailEntity[] newArray(int size) {
                return new ShowHomeSpecialDetailEntity[size];
            }
        };

        public ShowHomeSpecialDetailEntity() {

        }

        /**
         * Any field added to this class must be written here and read back at the same position in
         * the constructor, or every later field shifts.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(subTitle);
            dest.writeString(description);
            dest.writeString(coverImage);
            dest.writeString(articleId);
            dest.writeString(articleTitle);
            dest.writeInt(rewardStatus);
            dest.writeInt(joinCount);
            dest.writeString(coverSource);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        public int getRewardStatus() {
            return rewardStatus;
        }

        public void setRewardStatus(int rewardStatus) {
            this.rewardStatus = rewardStatus;
        }

        public int getJoinCount() {
            return joinCount;
        }

        public void setJoinCount(int joinCount) {
            this.joinCount = joinCount;
        }

        public String getCoverSource() {
            return coverSource;
        }

        public void setCoverSource(String coverSource) {
            this.coverSource = coverSource;
        }

        public String getShowHomeCount() {
            return showHomeCount;
        }

        public void setShowHomeCount(String showHomeCount) {
            this.showHomeCount = showHomeCount;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

    }
}
