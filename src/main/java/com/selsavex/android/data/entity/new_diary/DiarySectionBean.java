/*
 * Describes one diary section: text content, a picture URL with its width and height, a status, a
 * refusal reason and labels, as parsed from JSON. It also holds operation and initialContent,
 * which carry no @JSONField. All ten fields make a round trip through a Parcel, and
 * DiaryDetailBean and DiarySectionListResult rebuild lists of sections through its CREATOR.
 */
package com.selsavex.android.data.entity.new_diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DiarySectionBean implements Parcelable {
    /**
     * This group and the operation group below reuse the same numbers: DEFAULT and CHECK are both
     * 0, and PASS and ADD are both 1. An int on its own therefore does not show which group it
     * belongs to.
     */
    public static final int DEFAULT = 0;
    public static final int PASS = 1;
    public static final int REFUSE = 2;

    public static final int CHECK = 0;
    public static final int ADD = 1;
    public static final int MODIFY = 2;
    public static final int DELETE = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Operation {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {

    }

    private String id;
    /**
     * Starts non-null, so a newly built section returns text even before setContent is called. A
     * setter call or a Parcel read can still store null.
     */
    private String content = "";
    @JSONField(name = "pic_url")
    private String picUrl;
    private int status;
    @JSONField(name = "refuse_reason")
    private String refuseReason;
    @JSONField(name = "label_names")
    private String labelNames;
    /**
     * Starts at CHECK (0). A section parsed from JSON that has no operation key keeps this value.
     */
    private int operation = CHECK;
    @JSONField(name = "img_width")
    private int imgWidth;
    @JSONField(name = "img_height")
    private int imgHeight;
    private String initialContent;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getLabelNames() {
        return labelNames;
    }

    public void setLabelNames(String labelNames) {
        this.labelNames = labelNames;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public String getInitialContent() {
        return initialContent;
    }

    public void setInitialContent(String initialContent) {
        this.initialContent = initialContent;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public static final Parcelable.Creator<DiarySectionBean> CREATOR = new Parcelable.Creator<DiarySectionBean>() {
        @Override
        public DiarySectionBean createFromParcel(Parcel source) {
            return new DiarySectionBean(source);
        }

        @Override
        public DiarySectionBean[] newArray(int size) {
            return new DiarySectionBean[size];
        }
    };

    public DiarySectionBean() {
    }

    /**
     * Reads the ten fields in the order writeToParcel writes them: id, content, picUrl, status,
     * refuseReason, labelNames, operation, imgWidth, imgHeight, initialContent. The values read
     * here replace the content and operation defaults, and content becomes null if null was
     * written.
     */
    protected DiarySectionBean(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.picUrl = in.readString();
        this.status = in.readInt();
        this.refuseReason = in.readString();
        this.labelNames = in.readString();
        this.operation = in.readInt();
        this.imgWidth = in.readInt();
        this.imgHeight = in.readInt();
        this.initialContent = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be added at the same position here and in the Parcel constructor. The
        // ints status, operation, imgWidth and imgHeight would be misread without any error if
        // only one side changed.
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.picUrl);
        dest.writeInt(this.status);
        dest.writeString(this.refuseReason);
        dest.writeString(this.labelNames);
        dest.writeInt(this.operation);
        dest.writeInt(this.imgWidth);
        dest.writeInt(this.imgHeight);
        dest.writeString(this.initialContent);
    }

    @Override
    public String toString() {
        return "DiarySectionBean{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", status=" + status +
                ", refuseReason='" + refuseReason + '\'' +
                ", labelNames='" + labelNames + '\'' +
                ", operation=" + operation +
                ", imgWidth=" + imgWidth +
                ", imgHeight=" + imgHeight +
                ", initialContent='" + initialContent + '\'' +
                '}';
    }
}
