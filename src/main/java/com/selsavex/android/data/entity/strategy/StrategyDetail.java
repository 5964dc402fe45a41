/*
 * Models one strategy article's detail as delivered in JSON, with fastjson annotations mapping
 * snake_case keys onto fields. The whole object travels through an Android Parcel, including its
 * comment list, record list, designer and image. The parcel constructor and writeToParcel are a
 * pair that must list the same fields in the same order and with the same types. Booleans travel
 * as single bytes, and nested objects travel through their own CREATOR or class loader. Getters
 * and setters expose the fields directly, with no validation or copying.
 */
package com.selsavex.android.data.entity.strategy;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.comment.CommentResponse;

import java.util.ArrayList;

public class StrategyDetail implements Parcelable {

    @JSONField(name = "id")
    private String id;
    private String title;
    @JSONField(name = "sub_title")
    private String subTitle;
    @JSONField(name = "article_type")
    private int type;
    @JSONField(name = "designer")
    private Designer designer;
    @JSONField(name = "image")
    private Picture image;
    @JSONField(name = "is_product_article")
    private boolean isProductArticle;
    @JSONField(name = "comment_count")
    private int commentCount;
    /**
     * The JSON key reads like a flag, but the value is held as an int and parcelled with writeInt,
     * not as a byte like the boolean fields.
     */
    @JSONField(name = "is_show_title")
    private int showTitle;
    @JSONField(name = "is_collect")
    private boolean isCollect;
    @JSONField(name = "collect_count")
    private int collectCount;
    @JSONField(name = "has_product")
    private boolean hasProduct;
    @JSONField(name = "article_introduction")
    private String articleIntroduction;
    /**
     * Either list stays null when its key is absent from the JSON. Both are parcelled as typed
     * lists, which also carry a null list across.
     */
    @JSONField(name = "comment_list")
    private ArrayList<CommentResponse.CommentItem> comments;
    @JSONField(name = "record_list")
    private ArrayList<StrategyItem> strategyItems;
    @JSONField(name = "is_vote")
    private boolean isVote;
    @JSONField(name = "vote_count")
    private int voteCount;

    @JSONField(name = "user_photo")
    private String userPhoto;

    @JSONField(name = "user_name")
    private String userName;

    @JSONField(name = "designer_id")
    private int designerId;

    @JSONField(name = "user_identity")
    private int userIdentity;

    @JSONField(name = "editor_recommend")
    private int editorRecommend;

    /**
     * Mirrors writeToParcel step by step: strings and ints first, then the two typed lists, then
     * type, designer and image, and last the voting and author fields. Changing one side without
     * the other misreads every field after the change.
     */
    protected StrategyDetail(Parcel in) {
        id = in.readString();
        title = in.readString();
        subTitle = in.readString();
        showTitle = in.readInt();
        articleIntroduction = in.readString();
        // Each boolean is stored as one byte, and any non-zero byte reads as true, matching the 1
        // or 0 written on the other side.
        hasProduct = in.readByte() != 0;
        isCollect = in.readByte() != 0;
        collectCount = in.readInt();
        commentCount = in.readInt();
        // createTypedArrayList rebuilds each item with the given CREATOR and returns null when a
        // null list was written, so callers must handle a null comments or record list.
        comments = in.createTypedArrayList(CommentResponse.CommentItem.CREATOR);
        strategyItems = in.createTypedArrayList(StrategyItem.CREATOR);
        type = in.readInt();
        // readParcelable needs the class loader of the nested type to create it from the class
        // name that writeParcelable stored.
        designer = in.readParcelable(Designer.class.getClassLoader());
        image = in.readParcelable(Picture.class.getClassLoader());
        isProductArticle = in.readByte() != 0;
        isVote = in.readByte() != 0;
        voteCount = in.readInt();
        userPhoto = in.readString();
        userName = in.readString();
        designerId = in.readInt();
        userIdentity = in.readInt();
        editorRecommend = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeInt(showTitle);
        dest.writeString(articleIntroduction);
        // True becomes byte 1 and false byte 0; for example, hasProduct true and isCollect false
        // write the bytes 1 then 0.
        dest.writeByte((byte) (hasProduct ? 1 : 0));
        dest.writeByte((byte) (isCollect ? 1 : 0));
        dest.writeInt(collectCount);
        dest.writeInt(commentCount);
        // writeTypedList writes the size and then each item without class names, which is why the
        // reader must supply the matching CREATOR.
        dest.writeTypedList(comments);
        dest.writeTypedList(strategyItems);
        dest.writeInt(type);
        // Unlike the lists, these nested objects are written with their class name, so the reader
        // resolves the type from the stream.
        dest.writeParcelable(designer, flags);
        dest.writeParcelable(image, flags);
        dest.writeByte((byte) (isProductArticle ? 1 : 0));
        dest.writeByte((byte) (isVote ? 1 : 0));
        dest.writeInt(voteCount);
        dest.writeString(userPhoto);
        dest.writeString(userName);
        dest.writeInt(designerId);
        dest.writeInt(userIdentity);
        dest.writeInt(editorRecommend);
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by the exact name CREATOR when rebuilding a StrategyDetail, for
     * example from an Intent extra or a Bundle.
     */
    public static final Creator<StrategyDetail> CREATOR = new Creator<StrategyDetail>() {
        @Override
        public StrategyDetail createFromParcel(Parcel in) {
            return new StrategyDetail(in);
        }

        @Override
        public StrategyDetail[] newArray(int size) {
            return new StrategyDetail[size];
        }
    };

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getDesignerId() {
        return designerId;
    }

    public void setDesignerId(int designerId) {
        this.designerId = designerId;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public boolean isVote() {
        return isVote;
    }

    public void setVote(boolean vote) {
        isVote = vote;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getEditorRecommend() {
        return editorRecommend;
    }

    public void setEditorRecommend(int editorRecommend) {
        this.editorRecommend = editorRecommend;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this object's
     * comments.
     */
    public ArrayList<CommentResponse.CommentItem> getComments() {
        return comments;
    }

    public void setComments(ArrayList<CommentResponse.CommentItem> comments) {
        this.comments = comments;
    }

    public ArrayList<StrategyItem> getStrategyItems() {
        return strategyItems;
    }

    public void setStrategyItems(ArrayList<StrategyItem> strategyItems) {
        this.strategyItems = strategyItems;
    }

    /**
     * Leaves every field at its Java default: null references, zero ints and false booleans.
     */
    public StrategyDetail() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }

    public String getArticleIntroduction() {
        return articleIntroduction;
    }

    public void setArticleIntroduction(String articleIntroduction) {
        this.articleIntroduction = articleIntroduction;
    }


    public boolean isHasProduct() {
        return hasProduct;
    }

    public void setHasProduct(boolean hasProduct) {
        this.hasProduct = hasProduct;
    }

    public Designer getDesigner() {
        return designer;
    }

    public void setDesigner(Designer designer) {
        this.designer = designer;
    }

    public Picture getImage() {
        return image;
    }

    public void setImage(Picture image) {
        this.image = image;
    }

    public boolean isProductArticle() {
        return isProductArticle;
    }

    public void setProductArticle(boolean productArticle) {
        isProductArticle = productArticle;
    }

}
