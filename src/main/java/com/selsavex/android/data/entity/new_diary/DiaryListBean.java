/*
 * One diary card in a list, filled by fastjson from snake_case keys mapped with JSONField and
 * parcelled so it can be handed between screens. writeToParcel and the Parcel constructor process
 * the nineteen fields in one fixed order, so any new field must be added to both at the same
 * position. The two booleans, vote and hasCollect, travel as single bytes, 1 for true and 0 for
 * false, and any non-zero byte reads back as true. The vote, comment, share and collection
 * counters are ints stored as received; the class never recalculates them.
 */
package com.selsavex.android.data.entity.new_diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A live or whole-course diary card (diaryType 1 is a whole-course diary).
 */
public class DiaryListBean implements Parcelable {

    private String id;

    @JSONField(name = "diary_type")
    private int diaryType;

    private String title;

    @JSONField(name = "cover_url")
    private String coverUrl;

    private String avatar;

    private String nickname;

    private String area;

    private String style;

    private String budget;

    @JSONField(name = "house_type")
    private String houseType;

    private int status;

    @JSONField(name = "popularity_recommend_status")
    private int popularityRecommendStatus;

    @JSONField(name = "vote_count")
    private int voteCount;

    /**
     * No JSONField here, so fastjson binds it by its property name vote, the name the isVote and
     * setVote accessors expose.
     */
    private boolean vote;

    @JSONField(name = "comment_count")
    private int commentCount;

    @JSONField(name = "share_count")
    private int shareCount;

    /**
     * collectCount and collectionCount come from two separate keys, collect_count and
     * collection_count, and are stored and parcelled independently; nothing here keeps them equal.
     */
    @JSONField(name = "collect_count")
    private int collectCount;

    @JSONField(name = "collection_count")
    private int collectionCount;

    /**
     * The annotation fixes the JSON key as has_collect rather than leaving it to be derived from
     * the isHasCollect getter.
     */
    @JSONField(name = "has_collect")
    private boolean hasCollect;

    public DiaryListBean() {
    }

    /**
     * Reads in the same order writeToParcel writes: the ten strings and ints up to houseType, then
     * status, popularityRecommendStatus, voteCount, the vote byte, the four counters and finally
     * the hasCollect byte.
     */
    protected DiaryListBean(Parcel in) {
        this.id = in.readString();
        this.diaryType = in.readInt();
        this.title = in.readString();
        this.coverUrl = in.readString();
        this.avatar = in.readString();
        this.nickname = in.readString();
        this.area = in.readString();
        this.style = in.readString();
        this.budget = in.readString();
        this.houseType = in.readString();
        this.status = in.readInt();
        this.popularityRecommendStatus = in.readInt();
        this.voteCount = in.readInt();
        // Matches writeByte(vote ? 1 : 0) at the same slot; a stored byte of 1 gives true, 0 gives
        // false.
        this.vote = in.readByte() != 0;
        this.commentCount = in.readInt();
        this.shareCount = in.readInt();
        this.collectCount = in.readInt();
        this.collectionCount = in.readInt();
        this.hasCollect = in.readByte() != 0;
    }

    public static final Creator<DiaryListBean> CREATOR = new Creator<DiaryListBean>() {
        @Override
        public DiaryListBean createFromParcel(Parcel source) {
            return new DiaryListBean(source);
        }

        @Override
        public DiaryListBean[] newArray(int size) {
            return new DiaryListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order for the whole object; the constructor above depends on this exact sequence.
        dest.writeString(this.id);
        dest.writeInt(this.diaryType);
        dest.writeString(this.title);
        dest.writeString(this.coverUrl);
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        dest.writeString(this.area);
        dest.writeString(this.style);
        dest.writeString(this.budget);
        dest.writeString(this.houseType);
        dest.writeInt(this.status);
        dest.writeInt(this.popularityRecommendStatus);
        dest.writeInt(this.voteCount);
        // The boolean goes out as one byte, 1 or 0, and the constructor turns it back with
        // readByte() != 0 at the same position.
        dest.writeByte(this.vote ? (byte) 1 : (byte) 0);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.shareCount);
        dest.writeInt(this.collectCount);
        dest.writeInt(this.collectionCount);
        // hasCollect is last both here and in the constructor, so a field appended after it must
        // also be appended after its read.
        dest.writeByte(this.hasCollect ? (byte) 1 : (byte) 0);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDiaryType() {
        return diaryType;
    }

    public void setDiaryType(int diaryType) {
        this.diaryType = diaryType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPopularityRecommendStatus() {
        return popularityRecommendStatus;
    }

    public void setPopularityRecommendStatus(int popularityRecommendStatus) {
        this.popularityRecommendStatus = popularityRecommendStatus;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public boolean isVote() {
        return vote;
    }

    public void setVote(boolean vote) {
        this.vote = vote;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }
}
