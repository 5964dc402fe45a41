/*
 * Holds a label page parsed by fastjson: the label's id, cover image, name and subtitle, a list of
 * related design cases, and a list of recommended subject labels. It is Parcelable, so it can be
 * passed between Android components; writeToParcel and the Parcel constructor must keep the same
 * order, and the two nested lists are rebuilt through the CREATOR fields of LableEntity and
 * LableSubjectEntity.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class LableResult implements Parcelable {

    private int id;
    @JSONField(name="cover_image_url")
    private String coverImageUrl;
    @JSONField(name="label_name")
    private String labelName;
    private String subtitle;
    /**
     * Filled from relative_design_case_list, and each element is a LableEntity that must be
     * Parcelable for writeTypedList to work.
     */
    @JSONField(name="relative_design_case_list")
    private List<LableEntity> relativeDesignCaseList;
    /**
     * Filled from recommend_subjective_label_list, while the field and its accessors use the name
     * recommendubjectiveLabelList.
     */
    @JSONField(name="recommend_subjective_label_list")
    private List<LableSubjectEntity> recommendubjectiveLabelList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public List<LableEntity> getRelativeDesignCaseList() {
        return relativeDesignCaseList;
    }

    public void setRelativeDesignCaseList(List<LableEntity> relativeDesignCaseList) {
        this.relativeDesignCaseList = relativeDesignCaseList;
    }

    public List<LableSubjectEntity> getRecommendubjectiveLabelList() {
        return recommendubjectiveLabelList;
    }

    public void setRecommendubjectiveLabelList(List<LableSubjectEntity> recommendubjectiveLabelList) {
        this.recommendubjectiveLabelList = recommendubjectiveLabelList;
    }

    /**
     * Prints both lists through their own toString, so the elements appear in LableEntity and
     * LableSubjectEntity format.
     */
    @Override
    public String toString() {
        return "LableResult{" +
                "id=" + id +
                ", coverImageUrl='" + coverImageUrl + '\'' +
                ", labelName='" + labelName + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", relativeDesignCaseList=" + relativeDesignCaseList +
                ", recommendubjectiveLabelList=" + recommendubjectiveLabelList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, the three strings, then the two lists, and the Parcel constructor reads
        // in exactly this order. A null list is written as a marker and reads back as null.
        dest.writeInt(this.id);
        dest.writeString(this.coverImageUrl);
        dest.writeString(this.labelName);
        dest.writeString(this.subtitle);
        dest.writeTypedList(this.relativeDesignCaseList);
        dest.writeTypedList(this.recommendubjectiveLabelList);
    }

    /**
     * Empty constructor that fastjson and callers use to create an instance.
     */
    public LableResult() {
    }

    /**
     * Used only by CREATOR. It mirrors the write order, and each list is rebuilt through its
     * element type's CREATOR.
     */
    protected LableResult(Parcel in) {
        this.id = in.readInt();
        this.coverImageUrl = in.readString();
        this.labelName = in.readString();
        this.subtitle = in.readString();
        this.relativeDesignCaseList = in.createTypedArrayList(LableEntity.CREATOR);
        this.recommendubjectiveLabelList = in.createTypedArrayList(LableSubjectEntity.CREATOR);
    }

    public static final Parcelable.Creator<LableResult> CREATOR = new Parcelable.Creator<LableResult>() {
        @Override
        public LableResult createFromParcel(Parcel source) {
            return new LableResult(source);
        }

        @Override
        public LableResult[] newArray(int size) {
            return new LableResult[size];
        }
    };
}
