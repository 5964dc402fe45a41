/*
 * Holds one search suggestion and implements Parcelable so it can be passed between Android
 * components. The title and type are written and read back in the same fixed order.
 */
package com.selsavex.android.data.entity.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A search suggestion: the word and which kind of result it leads to.
 */
public class SearchSuggestItem implements Parcelable {

    private String title;

    /**
     * Kind of result the suggestion leads to, as an int code. It is 0 when unset.
     */
    private int type;

    public SearchSuggestItem() {
    }

    /**
     * Reads title before type to mirror writeToParcel. Swapping either side would misread both
     * values.
     */
    protected SearchSuggestItem(Parcel in) {
        this.title = in.readString();
        this.type = in.readInt();
    }

    public static final Creator<SearchSuggestItem> CREATOR = new Creator<SearchSuggestItem>() {
        @Override
        public SearchSuggestItem createFromParcel(Parcel source) {
            return new SearchSuggestItem(source);
        }

        @Override
        public SearchSuggestItem[] newArray(int size) {
            return new SearchSuggestItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.type);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
