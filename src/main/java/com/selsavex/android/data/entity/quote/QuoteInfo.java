package com.selsavex.android.data.entity.quote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The quote block ("msg_plaintext") of a QuoteInfoResult. No screen reads its contents yet, so it
 * carries no fields; it exists so the result can be parsed and parcelled whole.
 */
public class QuoteInfo implements Parcelable {

    public QuoteInfo() {
    }

    /**
     * Reads nothing because writeToParcel writes nothing. A new field must be added to both, in
     * the same order.
     */
    protected QuoteInfo(Parcel in) {
    }

    public static final Creator<QuoteInfo> CREATOR = new Creator<QuoteInfo>() {
        @Override
        public QuoteInfo createFromParcel(Parcel in) {
            return new QuoteInfo(in);
        }

        @Override
        public QuoteInfo[] newArray(int size) {
            return new QuoteInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
