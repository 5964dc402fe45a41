/*
 * Describes one picture inside a design case, together with its size, neighbouring picture ids,
 * vote, comment and collect state, and the enclosing DesignCase. fastjson fills it from JSON, and
 * the Parcelable methods move it between components. The enclosing DesignCase travels inside its
 * parcel through DesignCase's own parcelling. The Parcel constructor and writeToParcel must keep
 * the same field order.
 */
package com.selsavex.android.data.entity.designcase.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.comment.CommentResponse;

import java.util.List;

public class DesignCasePicDetail implements Parcelable {

    private String id;
    @JSONField(name = "image_url")
    private String imageUrl;
    @JSONField(name = "img_width")
    private int imgWidth;
    @JSONField(name = "img_height")
    private int imgHeight;
    private String description;
    @JSONField(name = "pre_id")
    private String preId;
    @JSONField(name = "next_id")
    private String nextId;
    /**
     * The whole enclosing case, taken from design_case_detail. It may be null when the key is
     * absent.
     */
    @JSONField(name = "design_case_detail")
    private DesignCase designCase;
    @JSONField(name = "comment_list")
    private List<CommentResponse.CommentItem> commentList;
    @JSONField(name = "vote_count")
    private int voteCount;
    @JSONField(name = "comment_count")
    private int commentCount;
    @JSONField(name = "is_vote")
    private boolean isVote;
    /**
     * Uses JSON key collection_count. DesignCase uses collect_count for its own count, so the two
     * must not be mixed up when mapping.
     */
    @JSONField(name = "collection_count")
    private int collectCount;
    /**
     * Uses JSON key is_collect, while DesignCase's matching flag uses is_collected.
     */
    @JSONField(name = "is_collect")
    private boolean isCollected;
    @JSONField(name = "add_to_album")
    private boolean addToAlbum;

    /**
     * Reads fields in the order writeToParcel wrote them: six strings and ints, then the nested
     * DesignCase, then the comment list, then counts and flags.
     */
    protected DesignCasePicDetail(Parcel in) {
        id = in.readString();
        imageUrl = in.readString();
        imgWidth = in.readInt();
        imgHeight = in.readInt();
        description = in.readString();
        preId = in.readString();
        nextId = in.readString();
        // Delegates to DesignCase.CREATOR via the class loader. A null designCase written by
        // writeParcelable comes back as null.
        designCase = in.readParcelable(DesignCase.class.getClassLoader());
        commentList = in.createTypedArrayList(CommentResponse.CommentItem.CREATOR);
        voteCount =in.readInt();;
        commentCount =in.readInt();;
        // Flags come back from a single byte, where any non-zero byte is true.
        isVote =in.readByte() != 0;;
        collectCount =in.readInt();;
        isCollected =in.readByte() != 0;;
        addToAlbum =in.readByte() != 0;;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(imageUrl);
        dest.writeInt(imgWidth);
        dest.writeInt(imgHeight);
        dest.writeString(description);
        dest.writeString(preId);
        dest.writeString(nextId);
        dest.writeParcelable(designCase,flags);
        // A null commentList writes a -1 marker and reads back as null.
        dest.writeTypedList(commentList);
        dest.writeInt(voteCount);
        dest.writeInt(commentCount);
        dest.writeByte((byte) (isVote ? 1 : 0));
        dest.writeInt(collectCount);
        dest.writeByte((byte) (isCollected ? 1 : 0));
        dest.writeByte((byte) (addToAlbum ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DesignCasePicDetail> CREATOR = new Creator<DesignCasePicDetail>() {
        @Override
        public DesignCasePicDetail createFromParcel(Parcel in) {
            return new DesignCasePicDetail(in);
        }

        @Override
        public DesignCasePicDetail[] newArray(int size) {
            return new DesignCasePicDetail[size];
        }
    };

    /**
     * No-arg constructor for fastjson. All fields stay null, zero or false until set.
     */
    public DesignCasePicDetail() {
    }

    /**
     * This is the list of loaded comments. commentCount is a separate server value and need not
     * equal this list's size.
     */
    public List<CommentResponse.CommentItem> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentResponse.CommentItem> commentList) {
        this.commentList = commentList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPreId() {
        return preId;
    }

    public void setPreId(String preId) {
        this.preId = preId;
    }

    public String getNextId() {
        return nextId;
    }

    public void setNextId(String nextId) {
        this.nextId = nextId;
    }

    public DesignCase getDesignCase() {
        return designCase;
    }

    public void setDesignCase(DesignCase designCase) {
        this.designCase = designCase;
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

    public boolean isVote() {
        return isVote;
    }

    public void setVote(boolean vote) {
        isVote = vote;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public boolean isAddToAlbum() {
        return addToAlbum;
    }

    public void setAddToAlbum(boolean addToAlbum) {
        this.addToAlbum = addToAlbum;
    }
}
