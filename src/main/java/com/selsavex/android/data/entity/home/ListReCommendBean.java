/*
 * Holds one recommendation record: an id, a cover image, a label name, a subtitle and a
 * source_key. fastjson fills it from JSON, and it is written to a Parcel in a fixed order.
 * ListReCommendResult carries a list of these records and rebuilds them through this class's
 * CREATOR.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class ListReCommendBean implements Parcelable {

    private int id;
    @JSONField(name="cover_image_url")
    private String coverImageUrl;
    @JSONField(name="label_name")
    private String labelName;
    private String subtitle;
    /**
     * The underscore name is used by the field, the getter, the setter and the implicit JSON key
     * alike.
     */
    private String source_key;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSource_key() {
        return source_key;
    }

    public void setSource_key(String source_key) {
        this.source_key = source_key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, coverImageUrl, labelName, subtitle, source_key. The Parcel constructor
        // reads the values back in the same order.
        dest.writeInt(this.id);
        dest.writeString(this.coverImageUrl);
        dest.writeString(this.labelName);
        dest.writeString(this.subtitle);
        dest.writeString(this.source_key);
    }

    public ListReCommendBean() {
    }

    /**
     * Called through CREATOR. Each read matches the write at the same position, ending with
     * source_key.
     */
    protected ListReCommendBean(Parcel in) {
        this.id = in.readInt();
        this.coverImageUrl = in.readString();
        this.labelName = in.readString();
        this.subtitle = in.readString();
        this.source_key = in.readString();
    }

    public static final Parcelable.Creator<ListReCommendBean> CREATOR = new Parcelable.Creator<ListReCommendBean>() {
        @Override
        public ListReCommendBean createFromParcel(Parcel source) {
            return new ListReCommendBean(source);
        }

        @Override
        public ListReCommendBean[] newArray(int size) {
            return new ListReCommendBean[size];
        }
    };

    /**
     * Prints id, coverImageUrl, labelName and subtitle; source_key is not included in the output.
     */
    @Override
    public String toString() {
        return "ListReCommendBean{" +
                "id=" + id +
                ", coverImageUrl='" + coverImageUrl + '\'' +
                ", labelName='" + labelName + '\'' +
                ", subtitle='" + subtitle + '\'' +
                '}';
    }
}
