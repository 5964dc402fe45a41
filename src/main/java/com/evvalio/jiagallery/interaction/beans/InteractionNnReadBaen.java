package com.evvalio.jiagallery.interaction.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Unread and total counters for comments, likes, collections and messages, filled from JSON
 * through the JSONField names.
 */
public class InteractionNnReadBaen  implements Parcelable {
    /**
     * Defaults to 4; nothing in this class derives it from the counters, and it is neither written
     * to nor read from the parcel.
     */
    int count = 4;
    @JSONField(name = "new_comment_count")
    private int newcommentcount;

    @JSONField(name = "new_vote_count")
    private int newvotecount;

    @JSONField(name = "new_collect_count")
    private int newcollectcount;

    @JSONField(name = "total_comment_count")
    private int totalcommentcount;

    @JSONField(name = "total_vote_count")
    private int totalvotecount;

    @JSONField(name = "total_collect_count")
    private int totalcollectcount;

    @JSONField(name = "new_message_count")
    private int newmessagecount;

    @JSONField(name = "total_message_count")
    private int totalmessagecount;



    public InteractionNnReadBaen() {
    }

    /**
     * Reads six ints in exactly the order writeToParcel writes them; reordering either side swaps
     * values between fields.
     */
    protected InteractionNnReadBaen(Parcel in) {
        newcommentcount = in.readInt();
        newvotecount = in.readInt();
        newcollectcount = in.readInt();
        totalcommentcount = in.readInt();
        totalvotecount = in.readInt();
        // The two message counters are not restored here, so after a parcel round trip they are 0.
        totalcollectcount = in.readInt();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNewcommentcount() {
        return newcommentcount;
    }

    public void setNewcommentcount(int newcommentcount) {
        this.newcommentcount = newcommentcount;
    }

    public int getNewvotecount() {
        return newvotecount;
    }

    public void setNewvotecount(int newvotecount) {
        this.newvotecount = newvotecount;
    }

    public int getNewcollectcount() {
        return newcollectcount;
    }

    public void setNewcollectcount(int newcollectcount) {
        this.newcollectcount = newcollectcount;
    }

    public int getTotalcommentcount() {
        return totalcommentcount;
    }

    public void setTotalcommentcount(int totalcommentcount) {
        this.totalcommentcount = totalcommentcount;
    }

    public int getTotalvotecount() {
        return totalvotecount;
    }

    public void setTotalvotecount(int totalvotecount) {
        this.totalvotecount = totalvotecount;
    }

    public int getTotalcollectcount() {
        return totalcollectcount;
    }

    public void setTotalcollectcount(int totalcollectcount) {
        this.totalcollectcount = totalcollectcount;
    }

    public int getNewmessagecount() {
        return newmessagecount;
    }

    public void setNewmessagecount(int newmessagecount) {
        this.newmessagecount = newmessagecount;
    }

    public int getTotalmessagecount() {
        return totalmessagecount;
    }

    public void setTotalmessagecount(int totalmessagecount) {
        this.totalmessagecount = totalmessagecount;
    }

    @Override
    public String toString() {
        return "InteractionNnReadBaen{" +
                "newcommentcount=" + newcommentcount +
                ", newvotecount=" + newvotecount +
                ", newcollectcount=" + newcollectcount +
                ", totalcommentcount=" + totalcommentcount +
                ", totalvotecount=" + totalvotecount +
                ", totalcollectcount=" + totalcollectcount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field.
        dest.writeInt(newcommentcount);
        dest.writeInt(newvotecount);
        dest.writeInt(newcollectcount);
        dest.writeInt(totalcommentcount);
        dest.writeInt(totalvotecount);
        dest.writeInt(totalcollectcount);
    }

    public static final Creator<InteractionNnReadBaen> CREATOR = new Creator<InteractionNnReadBaen>() {
        @Override
        public InteractionNnReadBaen createFromParcel(Parcel in) {
            return new InteractionNnReadBaen(in);
        }

        @Override
        public InteractionNnReadBaen[] newArray(int size) {
            return new InteractionNnReadBaen[size];
        }
    };
}
