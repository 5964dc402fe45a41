/*
 * Bundles a banner, one tag and a secondary strategy list into one Parcelable, with fastjson
 * binding each field from its snake_case JSON key. writeToParcel and the parcel constructor handle
 * the three nested objects in the same order, each through writeParcelable and readParcelable.
 */
package com.selsavex.android.data.entity.new_strategy;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class SecondaryStrategyResult implements Parcelable {

    @JSONField(name = "banner_response")
    private StrategyBanner bannerResponse;
    @JSONField(name = "tag_response")
    private StrategyTag tagResponse;
    @JSONField(name = "strategy_data_response")
    private SecondaryStrategyListResult dataResponse;

    /**
     * This no-argument constructor lets fastjson create the object before it fills the fields.
     */
    public SecondaryStrategyResult() {

    }

    public StrategyBanner getBannerResponse() {
        return bannerResponse;
    }

    public void setBannerResponse(StrategyBanner bannerResponse) {
        this.bannerResponse = bannerResponse;
    }

    public StrategyTag getTagResponse() {
        return tagResponse;
    }

    public void setTagResponse(StrategyTag tagResponse) {
        this.tagResponse = tagResponse;
    }

    public SecondaryStrategyListResult getDataResponse() {
        return dataResponse;
    }

    public void setDataResponse(SecondaryStrategyListResult dataResponse) {
        this.dataResponse = dataResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested value is written together with its class name, so any of the three may be
        // null and will read back as null.
        dest.writeParcelable(this.bannerResponse, flags);
        dest.writeParcelable(this.tagResponse, flags);
        dest.writeParcelable(this.dataResponse, flags);
    }

    /**
     * Must read in the order writeToParcel writes: banner, tag, then data. Each class loader
     * resolves the class name stored with its value.
     */
    protected SecondaryStrategyResult(Parcel in) {
        this.bannerResponse = in.readParcelable(StrategyBanner.class.getClassLoader());
        this.tagResponse = in.readParcelable(StrategyTag.class.getClassLoader());
        this.dataResponse = in.readParcelable(SecondaryStrategyListResult.class.getClassLoader());
    }

    public static final Creator<SecondaryStrategyResult> CREATOR = new Creator<SecondaryStrategyResult>() {
        @Override
        public SecondaryStrategyResult createFromParcel(Parcel source) {
            return new SecondaryStrategyResult(source);
        }

        @Override
        public SecondaryStrategyResult[] newArray(int size) {
            return new SecondaryStrategyResult[size];
        }
    };
}
