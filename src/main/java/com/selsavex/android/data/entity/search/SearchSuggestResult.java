/*
 * Adds a list of SearchSuggestItem records to BaseRecordsResult and makes it Parcelable.
 * writeToParcel writes the base fields first and then the typed list. The Parcel constructor calls
 * super(in) before it reads the list through SearchSuggestItem.CREATOR, which keeps both sides in
 * step.
 */
package com.selsavex.android.data.entity.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

public class SearchSuggestResult extends BaseRecordsResult implements Parcelable {

    /**
     * Has no JSONField annotation, so fastjson fills it from a records key by name; it stays null
     * until it is set or parsed.
     */
    private List<SearchSuggestItem> records;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.records);
    }

    public SearchSuggestResult() {
    }

    protected SearchSuggestResult(Parcel in) {
        super(in);
        this.records = in.createTypedArrayList(SearchSuggestItem.CREATOR);
    }

    public static final Parcelable.Creator<SearchSuggestResult> CREATOR = new Parcelable.Creator<SearchSuggestResult>() {
        @Override
        public SearchSuggestResult createFromParcel(Parcel source) {
            return new SearchSuggestResult(source);
        }

        @Override
        public SearchSuggestResult[] newArray(int size) {
            return new SearchSuggestResult[size];
        }
    };

    public List<SearchSuggestItem> getRecords() {
        return records;
    }

    public void setRecords(List<SearchSuggestItem> records) {
        this.records = records;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
