/*
 * Holds one diary's full detail as fastjson fills it from a JSON object, and lets the whole object
 * graph be passed through an Android Parcel. @JSONField maps snake_case keys onto camelCase
 * fields. The nested sections, comments, recommendation groups and designer are Parcelable
 * themselves: writeToParcel hands each one to the Parcel, and the Parcel constructor rebuilds each
 * one through its CREATOR. A Parcel carries no field names, so the constructor must read fields in
 * exactly the sequence writeToParcel writes them. The setters store what they are given without
 * copying or checking it, and the getters return the stored lists themselves, so changes made
 * through a returned list show up in this object.
 */
package com.selsavex.android.data.entity.new_diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.comment.CommentResponse;

import java.util.List;

public class DiaryDetailBean implements Parcelable {
    private String id;
    private String title;
    @JSONField(name = "cover_url")
    private String coverUrl;
    @JSONField(name = "user_id")
    private String userId;
    private String area;
    @JSONField(name = "label_names")
    private String labelNames;
    private String city;
    private int status;
    /**
     * Filled from the template_style_name key, not from a key called template.
     */
    @JSONField(name = "template_style_name")
    private String template;
    /**
     * Filled from live_diary_info_list. It is a separate list from sections below, and each of the
     * two is written to and read from the Parcel independently.
     */
    @JSONField(name = "live_diary_info_list")
    private List<DiarySectionBean> diarySectionList;
    @JSONField(name = "nickname")
    private String nickName;
    private String avatar;
    @JSONField(name = "house_type")
    private String houseType;
    private String budget;
    private String style;
    @JSONField(name = "show_home_count")
    private int showHomeCount;
    @JSONField(name = "fans_count")
    private int fansCount;
    @JSONField(name = "reservation_count")
    private int reservationCount;
    @JSONField(name = "user_identity")
    private int userIdentity;
    @JSONField(name = "has_attention")
    private boolean hasAttention;
    @JSONField(name = "collect_count")
    private int collectCount;
    @JSONField(name = "vote_count")
    private int voteCount;
    @JSONField(name = "share_count")
    private int shareCount;
    @JSONField(name = "comment_count")
    private int commentCount;
    /**
     * Bound from is_vote. Its accessors are isVote and setVote, and isCollect below follows the
     * same pattern.
     */
    @JSONField(name = "is_vote")
    private boolean isVote;
    @JSONField(name = "is_collect")
    private boolean isCollect;
    @JSONField(name = "comment_list")
    private List<CommentResponse.CommentItem> commentList;
    @JSONField(name = "designer")
    private Designer designer;
    @JSONField(name = "editor_recommend")
    private int editorRecommend;

    @JSONField(name = "recommend_list")
    private List<LiveDiaryRecommendListBean> recommendList;

    private List<DiarySectionBean> sections;

    public int getReservationCount() {
        return reservationCount;
    }

    public void setReservationCount(int reservationCount) {
        this.reservationCount = reservationCount;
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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLabelNames() {
        return labelNames;
    }

    public void setLabelNames(String labelNames) {
        this.labelNames = labelNames;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public List<DiarySectionBean> getDiarySectionList() {
        return diarySectionList;
    }

    public void setDiarySectionList(List<DiarySectionBean> diarySectionList) {
        this.diarySectionList = diarySectionList;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getShowHomeCount() {
        return showHomeCount;
    }

    public void setShowHomeCount(int showHomeCount) {
        this.showHomeCount = showHomeCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public boolean isHasAttention() {
        return hasAttention;
    }

    public void setHasAttention(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isVote() {
        return isVote;
    }

    public void setVote(boolean vote) {
        isVote = vote;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public List<CommentResponse.CommentItem> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentResponse.CommentItem> commentList) {
        this.commentList = commentList;
    }

    public List<DiarySectionBean> getSections() {
        return sections;
    }

    public void setSections(List<DiarySectionBean> sections) {
        this.sections = sections;
    }

    public List<LiveDiaryRecommendListBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<LiveDiaryRecommendListBean> recommendList) {
        this.recommendList = recommendList;
    }

    public Designer getDesigner() {
        return designer;
    }

    public void setDesigner(Designer designer) {
        this.designer = designer;
    }

    public int getEditorRecommend() {
        return editorRecommend;
    }

    public void setEditorRecommend(int editorRecommend) {
        this.editorRecommend = editorRecommend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed sequence that differs from their declaration order; for
        // example, diarySectionList is written before template. The Parcel constructor must mirror
        // this sequence exactly, so a new field has to be added at the same position in both
        // methods.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.coverUrl);
        dest.writeString(this.userId);
        dest.writeString(this.area);
        dest.writeString(this.labelNames);
        dest.writeString(this.city);
        dest.writeInt(this.status);
        // writeTypedList writes the list length and then each element's own writeToParcel output.
        // A null list is written as -1 and comes back null rather than empty.
        dest.writeTypedList(this.diarySectionList);
        dest.writeString(this.template);
        dest.writeString(this.nickName);
        dest.writeString(this.avatar);
        dest.writeString(this.houseType);
        dest.writeString(this.budget);
        dest.writeString(this.style);
        dest.writeInt(this.showHomeCount);
        dest.writeInt(this.fansCount);
        dest.writeInt(this.reservationCount);
        dest.writeInt(this.userIdentity);
        // Each boolean is written as a single byte, 1 for true and 0 for false. The reader treats
        // any non-zero byte as true.
        dest.writeByte(this.hasAttention ? (byte) 1 : (byte) 0);
        dest.writeInt(this.collectCount);
        dest.writeInt(this.voteCount);
        dest.writeInt(this.shareCount);
        dest.writeInt(this.commentCount);
        dest.writeByte(this.isVote ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.commentList);
        dest.writeTypedList(this.sections);
        dest.writeTypedList(this.recommendList);
        // writeParcelable also writes the designer's class name so that readParcelable can find
        // its creator. A null designer is read back as null.
        dest.writeParcelable(this.designer, flags);
        dest.writeInt(this.editorRecommend);
    }

    /**
     * Leaves every field at its Java default (null, 0 or false) for callers or a JSON parser to
     * fill in through the setters.
     */
    public DiaryDetailBean() {
    }

    /**
     * Rebuilds an instance from a Parcel positioned at data that writeToParcel wrote. Reading any
     * field out of sequence would shift every value after it. For example, reading template before
     * diarySectionList would take the list's length int as the start of a string.
     */
    protected DiaryDetailBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.coverUrl = in.readString();
        this.userId = in.readString();
        this.area = in.readString();
        this.labelNames = in.readString();
        this.city = in.readString();
        this.status = in.readInt();
        // Each element is rebuilt through DiarySectionBean.CREATOR. A -1 length written for a null
        // list yields null here.
        this.diarySectionList = in.createTypedArrayList(DiarySectionBean.CREATOR);
        this.template = in.readString();
        this.nickName = in.readString();
        this.avatar = in.readString();
        this.houseType = in.readString();
        this.budget = in.readString();
        this.style = in.readString();
        this.showHomeCount = in.readInt();
        this.fansCount = in.readInt();
        this.reservationCount = in.readInt();
        this.userIdentity = in.readInt();
        this.hasAttention = in.readByte() != 0;
        this.collectCount = in.readInt();
        this.voteCount = in.readInt();
        this.shareCount = in.readInt();
        this.commentCount = in.readInt();
        this.isVote = in.readByte() != 0;
        this.isCollect = in.readByte() != 0;
        // Comment items are rebuilt through the CREATOR of CommentResponse.CommentItem.
        this.commentList = in.createTypedArrayList(CommentResponse.CommentItem.CREATOR);
        this.sections = in.createTypedArrayList(DiarySectionBean.CREATOR);
        this.recommendList = in.createTypedArrayList(LiveDiaryRecommendListBean.CREATOR);
        // Designer's class loader is passed so that readParcelable can load the class named in the
        // Parcel.
        this.designer = in.readParcelable(Designer.class.getClassLoader());
        this.editorRecommend = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild the type; DiaryDetailResultBean, for
     * instance, uses it when reading liveDiary. newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<DiaryDetailBean> CREATOR = new Parcelable.Creator<DiaryDetailBean>() {
        @Override
        public DiaryDetailBean createFromParcel(Parcel source) {
            return new DiaryDetailBean(source);
        }

        @Override
        public DiaryDetailBean[] newArray(int size) {
            return new DiaryDetailBean[size];
        }
    };
}
