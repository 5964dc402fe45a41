/*
 * Groups the parts of a home strategy response: a banner, a stage tag, a list of tags and a
 * decoration-tools tag. fastjson binds each part from its snake_case JSON key. The object can be
 * passed as a Parcelable, and the parcel constructor reads the four parts in the same order
 * writeToParcel writes them. It also declares Serializable.
 */
package com.selsavex.android.data.entity.new_strategy;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class HomeStrategyResult implements Parcelable, Serializable {
    @JSONField(name = "banner_response")
    private StrategyBanner bannerResponse;
    @JSONField(name = "stage_tag_response")
    private StrategyTag stageTagResponse;
    @JSONField(name = "tag_response_list")
    private List<StrategyTag> tagList;
    @JSONField(name = "decoration_tools_response")
    private StrategyTag decorationToolsResponse;

    public HomeStrategyResult() {
    }

    /**
     * Reads the banner, the stage tag, the tag list and then the tools tag, the exact order of
     * writeToParcel. Single objects and the list use different parcel encodings, so their
     * positions cannot be swapped.
     */
    protected HomeStrategyResult(Parcel in) {
        bannerResponse = in.readParcelable(StrategyBanner.class.getClassLoader());
        stageTagResponse = in.readParcelable(StrategyTag.class.getClassLoader());
        tagList = in.createTypedArrayList(StrategyTag.CREATOR);
        decorationToolsResponse = in.readParcelable(StrategyTag.class.getClassLoader());
    }

    public StrategyBanner getBannerResponse() {
        return bannerResponse;
    }

    public void setBannerResponse(StrategyBanner bannerResponse) {
        this.bannerResponse = bannerResponse;
    }

    public StrategyTag getStageTagResponse() {
        return stageTagResponse;
    }

    public void setStageTagResponse(StrategyTag stageTagResponse) {
        this.stageTagResponse = stageTagResponse;
    }

    public List<StrategyTag> getTagList() {
        return tagList;
    }

    public void setTagList(List<StrategyTag> tagList) {
        this.tagList = tagList;
    }

    public StrategyTag getDecorationToolsResponse() {
        return decorationToolsResponse;
    }

    public void setDecorationToolsResponse(StrategyTag decorationToolsResponse) {
        this.decorationToolsResponse = decorationToolsResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Single objects carry their class name through writeParcelable, while the typed list
        // writes no per-item class names.
        dest.writeParcelable(bannerResponse, flags);
        dest.writeParcelable(stageTagResponse, flags);
        dest.writeTypedList(tagList);
        dest.writeParcelable(decorationToolsResponse, flags);
    }

    public static final Creator<HomeStrategyResult> CREATOR = new Creator<HomeStrategyResult>() {
        @Override
        public HomeStrategyResult createFromParcel(Parcel in) {
            return new HomeStrategyResult(in);
        }

        @Override
        public HomeStrategyResult[] newArray(int size) {
            return new HomeStrategyResult[size];
        }
    };
}
