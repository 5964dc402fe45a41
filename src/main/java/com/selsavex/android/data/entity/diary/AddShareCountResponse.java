/*
 * Carries the status_code string of a share-count response on top of BaseResult, read by fastjson
 * and passed on as a Parcelable.
 */
package com.selsavex.android.data.entity.diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

public class AddShareCountResponse extends BaseResult implements Parcelable {
    /**
     * The field is public and also reachable through the accessors; fastjson maps the status_code
     * key here.
     */
    @JSONField(name = "status_code")
    public String statusCode;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }



    @Override
    public String toString() {
        return "AddShareCountResponse{" +
                "statusCode='" + statusCode + '\'' +
                '}';
    }

    /**
     * Writes only statusCode, and the Parcel constructor below reads back that single string, so
     * any new parceled field must be added to both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.statusCode);
    }

    public AddShareCountResponse() {
    }

    protected AddShareCountResponse(Parcel in) {
        this.statusCode = in.readString();
    }

    public static final Parcelable.Creator<AddShareCountResponse> CREATOR = new Parcelable.Creator<AddShareCountResponse>() {
        @Override
        public AddShareCountResponse createFromParcel(Parcel source) {
            return new AddShareCountResponse(source);
        }

        @Override
        public AddShareCountResponse[] newArray(int size) {
            return new AddShareCountResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
