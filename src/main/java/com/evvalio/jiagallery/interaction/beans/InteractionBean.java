/*
 * Holds one interaction list row. fastjson fills it from the JSON keys named in each field's
 * annotation, and it moves between screens as a Parcelable. The parcel constructor reads the
 * fields back in exactly the order writeToParcel writes them: two ints, then eight strings, then
 * two ints. Adding, removing or reordering a field means changing both methods the same way;
 * otherwise every later field is read from the wrong slot. Strings may be null, and Parcel carries
 * null strings, so a value missing from the JSON stays null after the round trip.
 */
package com.evvalio.jiagallery.interaction.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One row of the user's interaction lists: who commented on, liked or collected which of the user's contents (entity_type 1 case, 4 guide, 15 diary, else show-home; -1 cannot be opened).
 */
public class InteractionBean implements Parcelable {

    /**
     * Chooses which kind of page the row opens; the class comment lists what each value means.
     */
    @JSONField(name = "entity_type")
    private int entityType;

    /**
     * Id of the content item, read within the kind that entityType gives.
     */
    @JSONField(name = "entity_id")
    private int entityId;

    @JSONField(name = "user_name")
    private String userName;

    @JSONField(name = "photo_url")
    private String photoUrl;

    @JSONField(name = "identity")
    private String identity;

    @JSONField(name = "create_date_str")
    private String createDateStr;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "content")
    private String content;

    @JSONField(name = "parent_comment_content")
    private String parentCommentContent;

    @JSONField(name = "image_url")
    private String imageUrl;

    /**
     * Read from vote_new and vote_total; both stay 0 when the JSON lacks them, since int fields
     * default to 0.
     */
    @JSONField(name = "vote_new")
    private int voteNew;

    @JSONField(name = "vote_total")
    private int voteTotal;

    /**
     * fastjson needs this no-argument constructor; it builds the object first and then fills it
     * through the setters.
     */
    public InteractionBean() {
    }

    /**
     * Reached only through CREATOR.
     */
    protected InteractionBean(Parcel in) {
        entityType = in.readInt();
        entityId = in.readInt();
        userName = in.readString();
        photoUrl = in.readString();
        identity = in.readString();
        createDateStr = in.readString();
        title = in.readString();
        content = in.readString();
        parentCommentContent = in.readString();
        imageUrl = in.readString();
        voteNew = in.readInt();
        voteTotal = in.readInt();
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParentCommentContent() {
        return parentCommentContent;
    }

    public void setParentCommentContent(String parentCommentContent) {
        this.parentCommentContent = parentCommentContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getVoteNew() {
        return voteNew;
    }

    public void setVoteNew(int voteNew) {
        this.voteNew = voteNew;
    }

    public int getVoteTotal() {
        return voteTotal;
    }

    public void setVoteTotal(int voteTotal) {
        this.voteTotal = voteTotal;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(entityType);
        dest.writeInt(entityId);
        dest.writeString(userName);
        dest.writeString(photoUrl);
        dest.writeString(identity);
        dest.writeString(createDateStr);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(parentCommentContent);
        dest.writeString(imageUrl);
        dest.writeInt(voteNew);
        dest.writeInt(voteTotal);
    }

    /**
     * Android uses this to rebuild the bean from a parcel, for example when it is read back from
     * Intent extras; newArray supplies typed arrays of the bean.
     */
    public static final Creator<InteractionBean> CREATOR = new Creator<InteractionBean>() {
        @Override
        public InteractionBean createFromParcel(Parcel in) {
            return new InteractionBean(in);
        }

        @Override
        public InteractionBean[] newArray(int size) {
            return new InteractionBean[size];
        }
    };
}
