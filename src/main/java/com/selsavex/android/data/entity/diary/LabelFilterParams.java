/*
 * Pairs a label id with a category id as a Parcelable, writing label_id and then category_id as
 * two ints and reading them back in that order.
 */
package com.selsavex.android.data.entity.diary;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelFilterParams implements Parcelable {

    /**
     * Both fields are package-private and named in snake_case, so classes in the same package can
     * set them without the setters; each defaults to 0.
     */
    int label_id;
    int category_id;

    public int getLabel_id() {
        return label_id;
    }

    public void setLabel_id(int label_id) {
        this.label_id = label_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    /**
     * For example, label 3 in category 7 prints as LabelFilterParams{label_id=3, category_id=7}.
     */
    @Override
    public String toString() {
        return "LabelFilterParams{" +
                "label_id=" + label_id +
                ", category_id=" + category_id +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order matters: if these two writes were swapped without swapping the reads in the
        // constructor, the receiving side would get the two ids exchanged.
        dest.writeInt(this.label_id);
        dest.writeInt(this.category_id);
    }

    public LabelFilterParams() {
    }

    protected LabelFilterParams(Parcel in) {
        this.label_id = in.readInt();
        this.category_id = in.readInt();
    }

    public static final Parcelable.Creator<LabelFilterParams> CREATOR = new Parcelable.Creator<LabelFilterParams>() {
        @Override
        public LabelFilterParams createFromParcel(Parcel source) {
            return new LabelFilterParams(source);
        }

        @Override
        public LabelFilterParams[] newArray(int size) {
            return new LabelFilterParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
