/*
 * Wraps one analysis paragraph so that lists of it can travel in a Parcel, as DesignCasePage does
 * with createTypedArrayList.
 */
package com.selsavex.android.data.entity.designcase.detail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One paragraph of a case analysis.
 */
public class AnalyzeItem implements Parcelable {

    private String content;

    public AnalyzeItem() {
    }

    /**
     * Reads back the single string that writeToParcel wrote; a null content survives the round
     * trip.
     */
    protected AnalyzeItem(Parcel in) {
        this.content = in.readString();
    }

    /**
     * DesignCasePage passes this to createTypedArrayList to rebuild its analyzeItems list.
     */
    public static final Creator<AnalyzeItem> CREATOR = new Creator<AnalyzeItem>() {
        @Override
        public AnalyzeItem createFromParcel(Parcel source) {
            return new AnalyzeItem(source);
        }

        @Override
        public AnalyzeItem[] newArray(int size) {
            return new AnalyzeItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
