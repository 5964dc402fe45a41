/*
 * Holds one score change parsed from JSON, where only create_time needs a key mapping. It
 * implements Parcelable so it can travel between Android components. The Parcel constructor and
 * writeToParcel move the three strings in one fixed order, and both must keep it.
 */
package com.selsavex.android.data.entity.score;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One change of a designer's credit score: what happened, when, and the score as the server
 * formats it (e.g. "+5").
 */
public class ScoreRecordItem implements Parcelable {

    private String message;

    @JSONField(name = "create_time")
    private String createTime;

    /**
     * Kept as text so the server's sign and formatting survive. Parse it before doing any
     * arithmetic.
     */
    private String score;

    public ScoreRecordItem() {
    }

    /**
     * Reads message, createTime and score in exactly writeToParcel's order. Adding or moving a
     * field means changing both methods the same way, or values land in the wrong fields.
     */
    protected ScoreRecordItem(Parcel in) {
        message = in.readString();
        createTime = in.readString();
        score = in.readString();
    }

    /**
     * Android uses this to rebuild items, and arrays of them, from a Parcel. It must stay public,
     * static and named CREATOR.
     */
    public static final Creator<ScoreRecordItem> CREATOR = new Creator<ScoreRecordItem>() {
        @Override
        public ScoreRecordItem createFromParcel(Parcel in) {
            return new ScoreRecordItem(in);
        }

        @Override
        public ScoreRecordItem[] newArray(int size) {
            return new ScoreRecordItem[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(createTime);
        dest.writeString(score);
    }
}
