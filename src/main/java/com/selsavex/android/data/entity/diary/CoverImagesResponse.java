/*
 * Holds two lists of image strings parsed from recommend_cover_list and user_info_image_list, and
 * passes them as a Parcelable. The lists go into the Parcel as recommended covers first, then user
 * images, and the constructor reads them back in that order.
 */
package com.selsavex.android.data.entity.diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class CoverImagesResponse implements Parcelable {
    @JSONField(name = "recommend_cover_list")
    private ArrayList<String> recommendCoverList;
    @JSONField(name = "user_info_image_list")
    private ArrayList<String> userInfoImageList;

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public ArrayList<String> getUserInfoImageList() {
        return userInfoImageList;
    }

    public void setUserInfoImageList(ArrayList<String> userInfoImageList) {
        this.userInfoImageList = userInfoImageList;
    }

    public ArrayList<String> getRecommendCoverList() {
        return recommendCoverList;
    }

    public void setRecommendCoverList(ArrayList<String> recommendCoverList) {
        this.recommendCoverList = recommendCoverList;
    }


    public CoverImagesResponse() {
    }

    protected CoverImagesResponse(Parcel in) {
        // createStringArrayList returns null when a null list was written, so a missing JSON list
        // stays null across the Parcel; an empty list comes back empty.
        this.recommendCoverList = in.createStringArrayList();
        this.userInfoImageList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList records a null list differently from an empty one, which is what lets
        // the constructor tell them apart.
        dest.writeStringList(this.recommendCoverList);
        dest.writeStringList(this.userInfoImageList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CoverImagesResponse> CREATOR = new Parcelable.Creator<CoverImagesResponse>() {
        @Override
        public CoverImagesResponse createFromParcel(Parcel source) {
            return new CoverImagesResponse(source);
        }

        @Override
        public CoverImagesResponse[] newArray(int size) {
            return new CoverImagesResponse[size];
        }
    };
}
