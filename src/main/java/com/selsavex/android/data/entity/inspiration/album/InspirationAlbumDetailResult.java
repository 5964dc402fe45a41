/*
 * Holds a response made of a status code and one InspirationPictureBean, filled by fastjson from
 * JSON and passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must keep the same order, status code first and then the bean, or each later read
 * gets the wrong bytes.
 */
package com.selsavex.android.data.entity.inspiration.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class InspirationAlbumDetailResult implements Parcelable {

    public InspirationAlbumDetailResult() {

    }

    /**
     * fastjson maps the JSON key status_code onto this camel-case field; a missing key leaves the
     * int at 0.
     */
    @JSONField(name = "status_code")
    private int statusCode;
    InspirationPictureBean result;
    protected InspirationAlbumDetailResult(Parcel in) {
        statusCode = in.readInt();
        // The bean's class loader is passed so the nested Parcelable class can be resolved on
        // read; a null bean written by writeParcelable comes back as null.
        result = in.readParcelable(InspirationPictureBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeParcelable(result,flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InspirationAlbumDetailResult> CREATOR = new Creator<InspirationAlbumDetailResult>() {
        @Override
        public InspirationAlbumDetailResult createFromParcel(Parcel in) {
            return new InspirationAlbumDetailResult(in);
        }

        @Override
        public InspirationAlbumDetailResult[] newArray(int size) {
            return new InspirationAlbumDetailResult[size];
        }
    };

    public InspirationPictureBean getResult() {
        return result;
    }

    public void setResult(InspirationPictureBean result) {
        this.result = result;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
