/*
 * Groups recommended diaries under one title and target label, which fastjson fills from
 * recommend_title, target_label and live_diary_list. The group travels through a Parcel as an
 * element of DiaryDetailBean's recommendList.
 */
package com.selsavex.android.data.entity.new_diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class LiveDiaryRecommendListBean  implements Parcelable {

    @JSONField(name = "recommend_title")
    private String recommendTitle;

    @JSONField(name = "target_label")
    private String targetLabel;


    /**
     * The elements are LiveDiaryRecommendBean objects, which the Parcel constructor rebuilds
     * through that class's CREATOR.
     */
    @JSONField(name = "live_diary_list")
    private List<LiveDiaryRecommendBean> liveDiaryList;

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    public String getTargetLabel() {
        return targetLabel;
    }

    public void setTargetLabel(String targetLabel) {
        this.targetLabel = targetLabel;
    }

    public List<LiveDiaryRecommendBean> getLiveDiaryList() {
        return liveDiaryList;
    }

    public void setLiveDiaryList(List<LiveDiaryRecommendBean> liveDiaryList) {
        this.liveDiaryList = liveDiaryList;
    }

    @Override
    public String toString() {
        // Appending the list calls each element's toString, so the output grows with the number of
        // recommended diaries.
        return "LiveDiaryRecommendListBean{" +
                "recommendTitle='" + recommendTitle + '\'' +
                ", targetLabel='" + targetLabel + '\'' +
                ", liveDiaryList=" + liveDiaryList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes two strings and then the typed list, and the Parcel constructor reads them back
        // in the same order. A null list is written as -1 and read back as null.
        dest.writeString(this.recommendTitle);
        dest.writeString(this.targetLabel);
        dest.writeTypedList(this.liveDiaryList);
    }

    public LiveDiaryRecommendListBean() {
    }

    protected LiveDiaryRecommendListBean(Parcel in) {
        this.recommendTitle = in.readString();
        this.targetLabel = in.readString();
        this.liveDiaryList = in.createTypedArrayList(LiveDiaryRecommendBean.CREATOR);
    }

    /**
     * DiaryDetailBean passes this CREATOR to createTypedArrayList when it rebuilds recommendList.
     */
    public static final Parcelable.Creator<LiveDiaryRecommendListBean> CREATOR = new Parcelable.Creator<LiveDiaryRecommendListBean>() {
        @Override
        public LiveDiaryRecommendListBean createFromParcel(Parcel source) {
            return new LiveDiaryRecommendListBean(source);
        }

        @Override
        public LiveDiaryRecommendListBean[] newArray(int size) {
            return new LiveDiaryRecommendListBean[size];
        }
    };
}
