/*
 * Describes one featured guide article from JSON, with snake_case keys mapped to camelCase fields
 * through JSONField. It can be written to and rebuilt from an Android Parcel. The Parcel
 * constructor and writeToParcel share one fixed field order, so a field added to either one must
 * be added to the other at the same position.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 精选攻略item实体
 */
public class StrategyRecommendItem implements Parcelable {

    public String id;

    @JSONField(name = "sub_title")
    public String subTitle;

    @JSONField(name = "parent_article_id")
    public int parentArticleId;

    public String title;

    @JSONField(name = "page_view")
    public long pageView;

    /**
     * Raw flag taken from is_show_title. isShowTitle() turns it into a boolean.
     */
    @JSONField(name = "is_show_title")
    public int isShowTitle;

    @JSONField(name = "cover_image_url")
    public String coverImageUrl;

    @JSONField(name = "article_introduction")
    public String articleIntroduction;

    @JSONField(name = "article_type")
    public int articleType;

    public StrategyRecommendItem() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them. A mismatch in type or
     * position would shift every later value, for example putting the cover URL into
     * articleIntroduction.
     */
    protected StrategyRecommendItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        isShowTitle = in.readInt();
        coverImageUrl = in.readString();
        articleIntroduction = in.readString();
        parentArticleId = in.readInt();
        articleType = in.readInt();
        pageView = in.readLong();
    }

    public static final Creator<StrategyRecommendItem> CREATOR = new Creator<StrategyRecommendItem>() {
        @Override
        public StrategyRecommendItem createFromParcel(Parcel in) {
            return new StrategyRecommendItem(in);
        }

        @Override
        public StrategyRecommendItem[] newArray(int size) {
            return new StrategyRecommendItem[size];
        }
    };

    /**
     * Only the value 1 counts as true, so 0, 2 or -1 all give false.
     */
    public boolean isShowTitle() {
        return isShowTitle == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(isShowTitle);
        dest.writeString(coverImageUrl);
        dest.writeString(articleIntroduction);
        dest.writeInt(parentArticleId);
        dest.writeInt(articleType);
        dest.writeLong(pageView);

    }

}
