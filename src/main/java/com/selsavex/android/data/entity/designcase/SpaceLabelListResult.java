/*
 * Holds a list of Label records that fastjson fills from the label_info_list key, on top of the
 * inherited BaseRecordsResult state, and can be written to and rebuilt from a Parcel. The base
 * fields go first and the list second, both when writing and when reading, and Label.CREATOR
 * builds each element on the way back.
 */
package com.selsavex.android.data.entity.designcase;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseRecordsResult;
import com.selsavex.android.data.entity.Label;

import java.util.List;

@SuppressLint("ParcelCreator")
public class SpaceLabelListResult extends BaseRecordsResult {
    /**
     * fastjson maps label_info_list onto this field, so the list is filled from that key rather
     * than from a key named records.
     */
    @JSONField(name = "label_info_list")
    private List<Label> records;

    public List<Label> getRecords() {
        return records;
    }

    public void setRecords(List<Label> records) {
        this.records = records;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.records);
    }

    public SpaceLabelListResult() {
    }

    protected SpaceLabelListResult(Parcel in) {
        // The base class reads its values first and the typed list follows, the same order
        // writeToParcel uses; reading out of order would shift every later value.
        super(in);
        this.records = in.createTypedArrayList(Label.CREATOR);
    }

    public static final Parcelable.Creator<SpaceLabelListResult> CREATOR = new Parcelable.Creator<SpaceLabelListResult>() {
        @Override
        public SpaceLabelListResult createFromParcel(Parcel source) {
            return new SpaceLabelListResult(source);
        }

        @Override
        public SpaceLabelListResult[] newArray(int size) {
            return new SpaceLabelListResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
