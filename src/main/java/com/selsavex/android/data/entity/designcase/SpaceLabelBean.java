package com.selsavex.android.data.entity.designcase;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A space label of a design case picture.
 */
public class SpaceLabelBean implements Parcelable {

    private String id;

    private String name;

    public SpaceLabelBean() {
    }

    protected SpaceLabelBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Creator<SpaceLabelBean> CREATOR = new Creator<SpaceLabelBean>() {
        @Override
        public SpaceLabelBean createFromParcel(Parcel source) {
            return new SpaceLabelBean(source);
        }

        @Override
        public SpaceLabelBean[] newArray(int size) {
            return new SpaceLabelBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
