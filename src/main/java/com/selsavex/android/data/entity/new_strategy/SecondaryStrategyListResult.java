/*
 * One page of guides for a guide tag: the tag id, a total count and this page's StrategyLabel
 * items, read by fastjson with strategy_list mapped through JSONField and parcelled between
 * screens. writeToParcel and the Parcel constructor handle id, total and the list in the same
 * order, and the list elements go through StrategyLabel.CREATOR.
 */
package com.selsavex.android.data.entity.new_strategy;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * One page of guides under a guide tag.
 */
public class SecondaryStrategyListResult implements Parcelable {

    private String id;

    /**
     * Taken from the total key and independent of strategyList's size; the class never derives one
     * from the other.
     */
    private int total;

    @JSONField(name = "strategy_list")
    private ArrayList<StrategyLabel> strategyList;

    public SecondaryStrategyListResult() {
    }

    protected SecondaryStrategyListResult(Parcel in) {
        this.id = in.readString();
        this.total = in.readInt();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        this.strategyList = in.createTypedArrayList(StrategyLabel.CREATOR);
    }

    public static final Creator<SecondaryStrategyListResult> CREATOR = new Creator<SecondaryStrategyListResult>() {
        @Override
        public SecondaryStrategyListResult createFromParcel(Parcel source) {
            return new SecondaryStrategyListResult(source);
        }

        @Override
        public SecondaryStrategyListResult[] newArray(int size) {
            return new SecondaryStrategyListResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.total);
        dest.writeTypedList(this.strategyList);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<StrategyLabel> getStrategyList() {
        return strategyList;
    }

    public void setStrategyList(ArrayList<StrategyLabel> strategyList) {
        this.strategyList = strategyList;
    }
}
