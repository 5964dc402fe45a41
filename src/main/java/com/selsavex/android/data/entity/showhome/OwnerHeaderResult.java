/*
 * Holds a header's id, title, show home count, vote total and comment total, which fastjson reads
 * from JSON, and makes them Parcelable. writeToParcel writes the five fields as int, String, int,
 * int, int, and the Parcel constructor reads them back in that exact order.
 */
package com.selsavex.android.data.entity.showhome;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class OwnerHeaderResult implements Parcelable {

    /**
     * id and title have no JSONField annotation, so fastjson binds them by their own names, while
     * the other three fields use snake_case keys.
     */
    private int id;
    private String title;
    @JSONField(name = "show_home_count")
    private int showHomeCount;
    @JSONField(name = "vote_total")
    private int voteTotal;
    @JSONField(name = "comment_total")
    private int commentTotal;

    public OwnerHeaderResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in the Parcel constructor at the same
        // position, or the later ints would take the wrong values.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.showHomeCount);
        dest.writeInt(this.voteTotal);
        dest.writeInt(this.commentTotal);
    }

    protected OwnerHeaderResult(Parcel in) {
        this.id = in.readInt();
        // readString returns null when a null title was written, so a null title stays null after
        // the round trip.
        this.title = in.readString();
        this.showHomeCount = in.readInt();
        this.voteTotal = in.readInt();
        this.commentTotal = in.readInt();
    }

    public static final Parcelable.Creator<OwnerHeaderResult> CREATOR = new Parcelable.Creator<OwnerHeaderResult>() {
        @Override
        public OwnerHeaderResult createFromParcel(Parcel source) {
            return new OwnerHeaderResult(source);
        }

        @Override
        public OwnerHeaderResult[] newArray(int size) {
            return new OwnerHeaderResult[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShowHomeCount() {
        return showHomeCount;
    }

    public void setShowHomeCount(int showHomeCount) {
        this.showHomeCount = showHomeCount;
    }

    public int getVoteTotal() {
        return voteTotal;
    }

    public void setVoteTotal(int voteTotal) {
        this.voteTotal = voteTotal;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }
}
