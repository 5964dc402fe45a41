/*
 * Holds a label read from JSON, with its children in subLabel, and carries it across components as
 * a Parcelable. Only id, categoryId, name, image and subLabel go into the Parcel, each child
 * written and rebuilt by the same CREATOR, so a tree of labels round-trips in one pass. index,
 * source and selected are never written, so a label rebuilt from a Parcel has index 0, source null
 * and selected false.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A label of a filter, a tab or a picture: id, name and category; subLabel holds its children.
 * index and source are set by the list pages that build their own tabs.
 */
public class Label implements Parcelable {

    private int id;

    @JSONField(name = "category_id")
    private int categoryId;

    private String name;

    private String image;

    /**
     * Children of this label; a null list stays null across a Parcel and an empty list stays
     * empty.
     */
    @JSONField(name = "sub_label")
    private List<Label> subLabel;

    private int index;

    private String source;

    /**
     * Selection state kept in memory only; it is not part of the Parcel.
     */
    private boolean selected;

    public Label() {
    }

    /**
     * Builds a label from its server values only; index, source and selected keep their defaults
     * until set.
     */
    public Label(int id, int categoryId, String name, String image, List<Label> subLabel) {
        this.id = id;
        this.categoryId = categoryId;
        this.name = name;
        this.image = image;
        this.subLabel = subLabel;
    }

    /**
     * Reads the five parceled fields in write order; createTypedArrayList uses this class's own
     * CREATOR, so the children are rebuilt recursively.
     */
    protected Label(Parcel in) {
        this.id = in.readInt();
        this.categoryId = in.readInt();
        this.name = in.readString();
        this.image = in.readString();
        this.subLabel = in.createTypedArrayList(Label.CREATOR);
    }

    public static final Creator<Label> CREATOR = new Creator<Label>() {
        @Override
        public Label createFromParcel(Parcel source) {
            return new Label(source);
        }

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.categoryId);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeTypedList(this.subLabel);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<Label> getSubLabel() {
        return subLabel;
    }

    public void setSubLabel(List<Label> subLabel) {
        this.subLabel = subLabel;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
