/*
 * Holds one feedback message as fastjson parses it and carries it through a Parcel. The Parcel
 * constructor reads type, content, time and images in the order writeToParcel writes them, and it
 * rebuilds the images with Picture.CREATOR.
 */
package com.selsavex.android.data.entity.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Picture;

import java.util.ArrayList;

/**
 * One message of the feedback conversation. type 0 is the user's own message (shown on the
 * right), type 1 the reply of the service (shown on the left).
 */
public class FeedMsg implements Parcelable {

    /**
     * Stays 0 when the JSON lacks type, which falls into the same case as an explicit 0.
     */
    private int type;

    private String content;

    /**
     * The field is named time but maps to the JSON key create_time; it keeps the raw string the
     * server sends.
     */
    @JSONField(name = "create_time")
    private String time;

    /**
     * Pictures from image_list; null when absent, and null again after a Parcel round trip.
     */
    @JSONField(name = "image_list")
    private ArrayList<Picture> images;

    public FeedMsg() {
    }

    protected FeedMsg(Parcel in) {
        type = in.readInt();
        content = in.readString();
        time = in.readString();
        images = in.createTypedArrayList(Picture.CREATOR);
    }

    public static final Creator<FeedMsg> CREATOR = new Creator<FeedMsg>() {
        @Override
        public FeedMsg createFromParcel(Parcel in) {
            return new FeedMsg(in);
        }

        @Override
        public FeedMsg[] newArray(int size) {
            return new FeedMsg[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<Picture> getImages() {
        return images;
    }

    public void setImages(ArrayList<Picture> images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(time);
        // writeTypedList relies on Picture being Parcelable; the constructor reads the list last
        // to match this order.
        dest.writeTypedList(images);
    }
}
