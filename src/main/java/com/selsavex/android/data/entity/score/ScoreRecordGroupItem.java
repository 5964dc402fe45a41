/*
 * Pairs a month number with the list of score records for that month, and makes the pair
 * Parcelable so it can be carried inside ScoreDetailsResult's parcelled group list.
 */
package com.selsavex.android.data.entity.score;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ScoreRecordGroupItem implements Parcelable {

    /**
     * Neither field has a JSONField annotation, so fastjson binds the keys month and
     * scoreGroupByMonthList by property name; the month's range is never checked.
     */
    private int month;

    private List<ScoreRecordItem> scoreGroupByMonthList;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public List<ScoreRecordItem> getScoreGroupByMonthList() {
        return scoreGroupByMonthList;
    }

    public void setScoreGroupByMonthList(List<ScoreRecordItem> scoreGroupByMonthList) {
        this.scoreGroupByMonthList = scoreGroupByMonthList;
    }

    public ScoreRecordGroupItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The month is written before the list and read back in the same order, so both methods
        // must change together.
        dest.writeInt(this.month);
        dest.writeTypedList(this.scoreGroupByMonthList);
    }

    protected ScoreRecordGroupItem(Parcel in) {
        this.month = in.readInt();
        this.scoreGroupByMonthList = in.createTypedArrayList(ScoreRecordItem.CREATOR);
    }

    public static final Parcelable.Creator<ScoreRecordGroupItem> CREATOR = new Parcelable.Creator<ScoreRecordGroupItem>() {
        @Override
        public ScoreRecordGroupItem createFromParcel(Parcel source) {
            return new ScoreRecordGroupItem(source);
        }

        @Override
        public ScoreRecordGroupItem[] newArray(int size) {
            return new ScoreRecordGroupItem[size];
        }
    };
}
