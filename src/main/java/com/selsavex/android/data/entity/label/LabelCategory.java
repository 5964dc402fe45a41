/*
 * Maps one label category from JSON, with its labels under label_list as Label objects from the
 * home package. It is Parcelable: the int id, the name and then the label list are written in that
 * order and read back the same way, the list through Label.CREATOR.
 */
package com.selsavex.android.data.entity.label;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.home.Label;

import java.util.List;

/**
 * One category of picture labels with its labels.
 */
public class LabelCategory implements Parcelable {

    /**
     * Numeric id; 0 when the JSON has none.
     */
    private int id;

    private String name;

    @JSONField(name = "label_list")
    private List<Label> labelList;

    public LabelCategory() {
    }

    protected LabelCategory(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        // Rebuilds each Label with its own CREATOR. A null list comes back as null, and an empty
        // one as an empty ArrayList.
        this.labelList = in.createTypedArrayList(Label.CREATOR);
    }

    public static final Creator<LabelCategory> CREATOR = new Creator<LabelCategory>() {
        @Override
        public LabelCategory createFromParcel(Parcel source) {
            return new LabelCategory(source);
        }

        @Override
        public LabelCategory[] newArray(int size) {
            return new LabelCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(this.labelList);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Label> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<Label> labelList) {
        this.labelList = labelList;
    }
}
