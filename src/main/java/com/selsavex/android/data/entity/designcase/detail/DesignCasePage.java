/*
 * Models a design case picture page as fastjson parses it and as it travels between screens in a
 * Parcel. The Parcel constructor reads the twelve fields in exactly the order writeToParcel writes
 * them. Nested Picture, Tag, AnalyzeItem and Comment objects are written through their own
 * Parcelable code. Lists are written with writeTypedList and rebuilt with each element type's
 * CREATOR.
 */
package com.selsavex.android.data.entity.designcase.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Picture;

import java.util.ArrayList;

/**
 * One picture page of a design case: picture, tags, description, analysis and comments.
 */
public class DesignCasePage implements Parcelable {

    private String id;

    private String title;

    private String description;

    private Picture picture;

    /**
     * Tags pinned on this picture; this is an ArrayList rather than a List because
     * createTypedArrayList returns one.
     */
    private ArrayList<Tag> tags;

    @JSONField(name = "analyze_items")
    private ArrayList<AnalyzeItem> analyzeItems;

    /**
     * Comments carried with the page; commentTotalCount is a separate number from the server, and
     * nothing here keeps the two equal.
     */
    private ArrayList<Comment> comments;

    @JSONField(name = "comment_total_count")
    private int commentTotalCount;

    /**
     * The category id is a String while spaceLabelId below is an int; each type follows the JSON
     * and must match its Parcel read and write calls.
     */
    @JSONField(name = "space_cate_id")
    private String spaceCateId;

    @JSONField(name = "space_label_id")
    private int spaceLabelId;

    @JSONField(name = "space_style")
    private String spaceStyle;

    @JSONField(name = "add_to_album")
    private boolean addToAlbum;

    public DesignCasePage() {
    }

    protected DesignCasePage(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        // readParcelable needs Picture's class loader to create the nested object; a null picture
        // written by writeParcelable comes back as null.
        this.picture = in.readParcelable(Picture.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null and a fresh list
        // otherwise, so a missing tags list stays missing after the round trip.
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        this.analyzeItems = in.createTypedArrayList(AnalyzeItem.CREATOR);
        this.comments = in.createTypedArrayList(Comment.CREATOR);
        this.commentTotalCount = in.readInt();
        this.spaceCateId = in.readString();
        this.spaceLabelId = in.readInt();
        this.spaceStyle = in.readString();
        // The boolean goes through a byte: any non-zero byte reads as true, and writeToParcel
        // writes only 1 or 0.
        this.addToAlbum = in.readByte() != 0;
    }

    public static final Creator<DesignCasePage> CREATOR = new Creator<DesignCasePage>() {
        @Override
        public DesignCasePage createFromParcel(Parcel source) {
            return new DesignCasePage(source);
        }

        @Override
        public DesignCasePage[] newArray(int size) {
            return new DesignCasePage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        // flags are passed on so that the nested Parcelable is written in the same context.
        dest.writeParcelable(this.picture, flags);
        dest.writeTypedList(this.tags);
        dest.writeTypedList(this.analyzeItems);
        // Lists must be written in the same order as the constructor reads them: tags, then
        // analyzeItems, then comments.
        dest.writeTypedList(this.comments);
        dest.writeInt(this.commentTotalCount);
        dest.writeString(this.spaceCateId);
        dest.writeInt(this.spaceLabelId);
        dest.writeString(this.spaceStyle);
        dest.writeByte(this.addToAlbum ? (byte) 1 : (byte) 0);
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Picture getPicture() {
        return picture;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
    }

    public ArrayList<AnalyzeItem> getAnalyzeItems() {
        return analyzeItems;
    }

    public void setAnalyzeItems(ArrayList<AnalyzeItem> analyzeItems) {
        this.analyzeItems = analyzeItems;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    public int getCommentTotalCount() {
        return commentTotalCount;
    }

    public void setCommentTotalCount(int commentTotalCount) {
        this.commentTotalCount = commentTotalCount;
    }

    public String getSpaceCateId() {
        return spaceCateId;
    }

    public void setSpaceCateId(String spaceCateId) {
        this.spaceCateId = spaceCateId;
    }

    public int getSpaceLabelId() {
        return spaceLabelId;
    }

    public void setSpaceLabelId(int spaceLabelId) {
        this.spaceLabelId = spaceLabelId;
    }

    public String getSpaceStyle() {
        return spaceStyle;
    }

    public void setSpaceStyle(String spaceStyle) {
        this.spaceStyle = spaceStyle;
    }

    public boolean isAddToAlbum() {
        return addToAlbum;
    }

    public void setAddToAlbum(boolean addToAlbum) {
        this.addToAlbum = addToAlbum;
    }
}
