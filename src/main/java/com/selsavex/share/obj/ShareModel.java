/*
 * Holds the content of one share and travels as a Parcelable Intent extra to the platform screens,
 * where it is rebuilt field by field.
 */
package com.selsavex.share.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享内容：标题、描述、链接、图片(本地路径或网络地址)、应用图标、小程序路径，
 * 以及统计用的分享页名和用户id。在Intent里以Parcelable传给各平台的分享页。
 */
public class ShareModel implements Parcelable {
    public String title;
    public String description;
    public String shareUrl;
    /** 本地图片路径 */
    public String imagePath;
    /** 网络图片地址 */
    public String imageUrl;
    /** 没有图片时用作缩略图的应用图标 */
    public int applogoId;
    /** 微信小程序页面路径 */
    public String path;
    public String sharePageName;
    public String userId;
    public String type;

    public ShareModel() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. A new field must go at the
     * same position in both methods, or every later field is read into the wrong place.
     */
    protected ShareModel(Parcel in) {
        title = in.readString();
        description = in.readString();
        shareUrl = in.readString();
        imagePath = in.readString();
        imageUrl = in.readString();
        applogoId = in.readInt();
        path = in.readString();
        sharePageName = in.readString();
        userId = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string field round-trips as null through writeString and readString.
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(shareUrl);
        dest.writeString(imagePath);
        dest.writeString(imageUrl);
        dest.writeInt(applogoId);
        dest.writeString(path);
        dest.writeString(sharePageName);
        dest.writeString(userId);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the object when the Intent
     * extra is read.
     */
    public static final Creator<ShareModel> CREATOR = new Creator<ShareModel>() {
        @Override
        public ShareModel createFromParcel(Parcel in) {
            return new ShareModel(in);
        }

        @Override
        public ShareModel[] newArray(int size) {
            return new ShareModel[size];
        }
    };
}
