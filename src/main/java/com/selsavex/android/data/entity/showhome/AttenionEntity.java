/*
 * Describes one feed card that fastjson fills from JSON: its author, counts of views,
 * reservations, votes, comments and collections, boolean flags such as has_vote and has_collect,
 * and nested lists of comments, vote strings and images. It implements MultiItemEntity, so a list
 * adapter can ask getItemType for the view type, and that value comes from the object_type key.
 * Unlike most of the entities beside it, it does not implement Parcelable.
 */
package com.selsavex.android.data.entity.showhome;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.new_diary.DiaryImageBean;
import com.selsavex.android.helper.entity.MultiItemEntity;

import java.util.List;

public class AttenionEntity implements MultiItemEntity {

    /**
     * Mapped from object_type and returned by getItemType; when the JSON lacks the key, the
     * initializer keeps 0, so such cards get view type 0.
     */
    @JSONField(name = "object_type")
    private int itemType = 0;

    /**
     * This field, voteList and imageList are package-private, so classes in this package can read
     * the three lists without the getters.
     */
    @JSONField(name = "comment_list")
    List<CommentResponse.CommentItem> commentList;

    @JSONField(name = "vote_list")
    List<String> voteList;

    /**
     * Its element type, DiaryImageBean, is the same one CollectionActivityEntity uses for its
     * cover image list.
     */
    @JSONField(name = "image_list")
    List<DiaryImageBean> imageList;

    /**
     * id and title have no JSONField annotation, so fastjson binds them by their own names.
     */
    private int id;
    private String title;
    @JSONField(name = "user_id")
    private int userId;
    @JSONField(name = "user_name")
    private String userName;
    @JSONField(name = "user_photo")
    private String userPhoto;
    @JSONField(name = "page_view")
    private int pageView;
    @JSONField(name = "reservation_quantity")
    private int reservationQuantity;
    @JSONField(name = "attention_quantity")
    private int attentionQuantity;
    /**
     * The boolean flags are exposed through isHas getters, and each flag keeps its snake_case JSON
     * key through its annotation.
     */
    @JSONField(name = "has_template")
    private boolean hasTemplate;
    @JSONField(name = "user_identity")
    private int userIdentity;
    @JSONField(name = "has_vote")
    private boolean hasVote;
    @JSONField(name = "has_collect")
    private boolean hasCollect;
    @JSONField(name = "vote_count")
    private int voteCount;
    @JSONField(name = "comment_count")
    private int commentCount;
    @JSONField(name = "collection_count")
    private int collectionCount;
    /**
     * The key has a capital S, create_time_String, and must match the JSON exactly; it is separate
     * from create_time below, which is also kept as a String.
     */
    @JSONField(name = "create_time_String")
    private String createTimeString;
    @JSONField(name = "create_time")
    private String createTime;
    @JSONField(name = "show_home_count")
    private int showHomeCount;
    @JSONField(name = "fans_count")
    private int fansCount;

    /**
     * Any list stays null when its key is missing, because the getters return the field as it is
     * and never replace null with an empty list.
     */
    public List<String> getVoteList() {
        return voteList;
    }

    public void setVoteList(List<String> voteList) {
        this.voteList = voteList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Overwrites the value parsed from object_type, and getItemType returns the new value from
     * then on.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns the stored int unchanged, with no mapping and no check of its range.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public int getReservationQuantity() {
        return reservationQuantity;
    }

    public void setReservationQuantity(int reservationQuantity) {
        this.reservationQuantity = reservationQuantity;
    }

    public int getAttentionQuantity() {
        return attentionQuantity;
    }

    public void setAttentionQuantity(int attentionQuantity) {
        this.attentionQuantity = attentionQuantity;
    }

    public boolean isHasTemplate() {
        return hasTemplate;
    }

    public void setHasTemplate(boolean hasTemplate) {
        this.hasTemplate = hasTemplate;
    }

    public boolean isHasVote() {
        return hasVote;
    }

    public void setHasVote(boolean hasVote) {
        this.hasVote = hasVote;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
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

    public List<DiaryImageBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<DiaryImageBean> imageList) {
        this.imageList = imageList;
    }

    public List<CommentResponse.CommentItem> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentResponse.CommentItem> commentList) {
        this.commentList = commentList;
    }
}
