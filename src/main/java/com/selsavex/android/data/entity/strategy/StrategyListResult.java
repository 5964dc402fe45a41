/*
 * Holds one page of a guide listing: where the page sits (index, size, total) plus two lists of
 * Strategy cards, the page's own cards and the recommended ones. It extends BaseResult and parcels
 * the base class's part first through super, then its own five fields. That is why the Parcel
 * constructor must call super(in) before reading anything else.
 */
package com.selsavex.android.data.entity.strategy;

import android.os.Parcel;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

import java.util.ArrayList;

/**
 * One page of guides plus recommended guides.
 */
public class StrategyListResult extends BaseResult {

    @JSONField(name = "page_index")
    private int pageIndex;

    @JSONField(name = "page_size")
    private int pageSize;

    @JSONField(name = "total_count")
    private int totalCount;

    /**
     * Both lists start empty rather than null, so code that reads them before any data arrives
     * gets an empty list. A setter or unparcelling a null list can still put null here.
     */
    private ArrayList<Strategy> strategies = new ArrayList<>();

    @JSONField(name = "recommand_strategies")
    private ArrayList<Strategy> recommandStrategies = new ArrayList<>();

    public StrategyListResult() {
    }

    protected StrategyListResult(Parcel in) {
        // The base class's fields come first in the Parcel, matching the super.writeToParcel call
        // at the start of writeToParcel.
        super(in);
        this.pageIndex = in.readInt();
        this.pageSize = in.readInt();
        this.totalCount = in.readInt();
        // Strategies are rebuilt through Strategy.CREATOR in list order; a list written as null
        // comes back as null and replaces the empty default.
        this.strategies = in.createTypedArrayList(Strategy.CREATOR);
        this.recommandStrategies = in.createTypedArrayList(Strategy.CREATOR);
    }

    public static final Creator<StrategyListResult> CREATOR = new Creator<StrategyListResult>() {
        @Override
        public StrategyListResult createFromParcel(Parcel source) {
            return new StrategyListResult(source);
        }

        @Override
        public StrategyListResult[] newArray(int size) {
            return new StrategyListResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.pageIndex);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.totalCount);
        dest.writeTypedList(this.strategies);
        dest.writeTypedList(this.recommandStrategies);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<Strategy> getStrategies() {
        return strategies;
    }

    public void setStrategies(ArrayList<Strategy> strategies) {
        this.strategies = strategies;
    }

    public ArrayList<Strategy> getRecommandStrategies() {
        return recommandStrategies;
    }

    public void setRecommandStrategies(ArrayList<Strategy> recommandStrategies) {
        this.recommandStrategies = recommandStrategies;
    }
}
