/*
 * Holds a single recommended subject label, an id and a name taken from label_name, as used inside
 * LableResult. It is Parcelable with a fixed order: the id first, then the name.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class LableSubjectEntity implements Parcelable {
    private int id;
    @JSONField(name="label_name")
    private String labelName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    @Override
    public String toString() {
        return "LableSubjectEntity{" +
                "id=" + id +
                ", labelName='" + labelName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the id and then the name in this same order, so the two
        // calls must not be swapped.
        dest.writeInt(this.id);
        dest.writeString(this.labelName);
    }

    /**
     * Empty constructor for fastjson and for callers who fill the fields through the setters.
     */
    public LableSubjectEntity() {
    }

    /**
     * Reads the int id before the name string, matching writeToParcel.
     */
    protected LableSubjectEntity(Parcel in) {
        this.id = in.readInt();
        this.labelName = in.readString();
    }

    public static final Parcelable.Creator<LableSubjectEntity> CREATOR = new Parcelable.Creator<LableSubjectEntity>() {
        @Override
        public LableSubjectEntity createFromParcel(Parcel source) {
            return new LableSubjectEntity(source);
        }

        @Override
        public LableSubjectEntity[] newArray(int size) {
            return new LableSubjectEntity[size];
        }
    };
}
