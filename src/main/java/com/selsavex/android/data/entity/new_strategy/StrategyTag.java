/*
 * Describes one strategy tag section: a title, a subtitle, a count, a list of StrategyLabel
 * entries and a banner image URL. fastjson binds it from JSON, and it can be passed as a
 * Parcelable. It also declares Serializable, like HomeStrategyResult, which holds instances of it.
 */
package com.selsavex.android.data.entity.new_strategy;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class StrategyTag implements Parcelable, Serializable {
    private String title;
    @JSONField(name = "sub_title")
    private String subTitle;
    @JSONField(name = "strategy_count")
    private int strategyCount;
    /**
     * The list is filled from the JSON key novice_article_list, not from a key matching the field
     * name.
     */
    @JSONField(name = "novice_article_list")
    private List<StrategyLabel> tagList;
    @JSONField(name = "banner_image_url")
    private String bannerImageUrl;

    public StrategyTag() {
    }

    /**
     * The field order matches writeToParcel: two strings, the count, the typed label list, then
     * the URL.
     */
    protected StrategyTag(Parcel in) {
        title = in.readString();
        subTitle = in.readString();
        strategyCount = in.readInt();
        // Pairs with writeTypedList below. A null list is written as length -1 and reads back as
        // null, while an empty list reads back empty.
        tagList = in.createTypedArrayList(StrategyLabel.CREATOR);
        bannerImageUrl = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getStrategyCount() {
        return strategyCount;
    }

    public void setStrategyCount(int strategyCount) {
        this.strategyCount = strategyCount;
    }

    public List<StrategyLabel> getTagList() {
        return tagList;
    }

    public void setTagList(List<StrategyLabel> tagList) {
        this.tagList = tagList;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel stores values without names. Reordering or adding a field here therefore needs the
     * same change in the parcel constructor, or every later value is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeInt(strategyCount);
        dest.writeTypedList(tagList);
        dest.writeString(bannerImageUrl);
    }

    public static final Creator<StrategyTag> CREATOR = new Creator<StrategyTag>() {
        @Override
        public StrategyTag createFromParcel(Parcel in) {
            return new StrategyTag(in);
        }

        @Override
        public StrategyTag[] newArray(int size) {
            return new StrategyTag[size];
        }
    };
}
