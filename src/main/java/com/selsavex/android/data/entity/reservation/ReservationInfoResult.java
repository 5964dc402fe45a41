/*
 * Collects the data a reservation form starts from, as fastjson parses it. That covers the phone's
 * city, an optional designer, budget choices, decoration time labels, a daily bid count and
 * entries, default picks, an Alipay fee and article id, a BidConfig, and decorate-time values. It
 * nests TimeLabel, a small id-and-name pair used both in the time list and as the default time.
 * Every nested object is itself Parcelable, so writeToParcel hands each one to its own writer. The
 * Parcel constructor rebuilds them with the matching Creator or class loader, in the same fixed
 * order of fifteen values.
 */
package com.selsavex.android.data.entity.reservation;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.DailyInfoItem;
import com.selsavex.android.data.entity.Designer;

import java.util.Arrays;
import java.util.List;

public class ReservationInfoResult implements Parcelable {

    @JSONField(name = "phone_city")
    private String phoneCity;

    /**
     * Has no JSONField, so fastjson binds it to a JSON key named designer.
     */
    private Designer designer;

    /**
     * A plain array of budget strings, parcelled with writeStringArray, which keeps a null array
     * distinct from an empty one.
     */
    @JSONField(name = "budget_list")
    private String[] budgetList;

    @JSONField(name = "decoration_time_list")
    private List<TimeLabel> decorationTimeList;

    @JSONField(name = "daily_bid_qty")
    private int bidQty;

    @JSONField(name = "bid_detail_list")
    private List<DailyInfoItem> bidDetailList;

    @JSONField(name = "default_time")
    private TimeLabel defaultTimeLabel;

    @JSONField(name = "default_area")
    private String defaultArea;

    @JSONField(name = "default_budget")
    private String defaultBudget;

    @JSONField(name = "alipay_fee")
    private double alipayFee;

    @JSONField(name = "alipay_article_id")
    private int articleId;

    @JSONField(name = "decorate_default_time")
    private String decorateDefaultTime;

    /**
     * A nested object that fastjson parses into a BidConfig, whose own parcel order covers its
     * contents.
     */
    @JSONField(name = "bid_artificial_order_config_response")
    private BidConfig bidConfig;


    /**
     * A boolean from is_real_decorate_time, whose getter and setter drop the is prefix of the
     * field name.
     */
    @JSONField(name = "is_real_decorate_time")
    private boolean isRealDecorateTime;

    @JSONField(name = "decorate_time")
    private String decorateTime;

    public String getPhoneCity() {
        return phoneCity;
    }

    public void setPhoneCity(String phoneCity) {
        this.phoneCity = phoneCity;
    }

    public Designer getDesigner() {
        return designer;
    }

    public void setDesigner(Designer designer) {
        this.designer = designer;
    }

    public String[] getBudgetList() {
        return budgetList;
    }

    public void setBudgetList(String[] budgetList) {
        this.budgetList = budgetList;
    }

    public List<TimeLabel> getDecorationTimeList() {
        return decorationTimeList;
    }

    public void setDecorationTimeList(List<TimeLabel> decorationTimeList) {
        this.decorationTimeList = decorationTimeList;
    }

    public int getBidQty() {
        return bidQty;
    }

    public void setBidQty(int bidQty) {
        this.bidQty = bidQty;
    }

    public List<DailyInfoItem> getBidDetailList() {
        return bidDetailList;
    }

    public void setBidDetailList(List<DailyInfoItem> bidDetailList) {
        this.bidDetailList = bidDetailList;
    }

    public TimeLabel getDefaultTimeLabel() {
        return defaultTimeLabel;
    }

    public void setDefaultTimeLabel(TimeLabel defaultTimeLabel) {
        this.defaultTimeLabel = defaultTimeLabel;
    }

    public String getDefaultArea() {
        return defaultArea;
    }

    public void setDefaultArea(String defaultArea) {
        this.defaultArea = defaultArea;
    }

    public String getDefaultBudget() {
        return defaultBudget;
    }

    public void setDefaultBudget(String defaultBudget) {
        this.defaultBudget = defaultBudget;
    }

    public double getAlipayFee() {
        return alipayFee;
    }

    public void setAlipayFee(double alipayFee) {
        this.alipayFee = alipayFee;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getDecorateDefaultTime() {
        return decorateDefaultTime;
    }

    public void setDecorateDefaultTime(String decorateDefaultTime) {
        this.decorateDefaultTime = decorateDefaultTime;
    }

    public BidConfig getBidConfig() {
        return bidConfig;
    }

    public void setBidConfig(BidConfig bidConfig) {
        this.bidConfig = bidConfig;
    }

    public boolean isRealDecorateTime() {
        return isRealDecorateTime;
    }

    public void setRealDecorateTime(boolean realDecorateTime) {
        isRealDecorateTime = realDecorateTime;
    }

    public String getDecorateTime() {
        return decorateTime;
    }

    public void setDecorateTime(String decorateTime) {
        this.decorateTime = decorateTime;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the budget entries, so an array holding a and b gives [a, b]
        // instead of an array identity. The time label and list print through TimeLabel.toString,
        // so they show label names only.
        return "ReservationInfoResult{" +
                "phoneCity='" + phoneCity + '\'' +
                ", designer=" + designer +
                ", budgetList=" + Arrays.toString(budgetList) +
                ", decorationTimeList=" + decorationTimeList +
                ", bidQty=" + bidQty +
                ", bidDetailList=" + bidDetailList +
                ", defaultTimeLabel=" + defaultTimeLabel +
                ", defaultArea='" + defaultArea + '\'' +
                ", defaultBudget='" + defaultBudget + '\'' +
                ", alipayFee=" + alipayFee +
                ", articleId=" + articleId +
                ", decorateDefaultTime='" + decorateDefaultTime + '\'' +
                ", bidConfig=" + bidConfig +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phoneCity);
        // writeParcelable records the designer's class name and data, or a null marker, so
        // readParcelable with the Designer class loader either rebuilds it or returns null.
        dest.writeParcelable(this.designer, flags);
        dest.writeStringArray(this.budgetList);
        // writeTypedList writes the size and then each element through its own writeToParcel. A
        // null list is written as -1, which createTypedArrayList turns back into null.
        dest.writeTypedList(decorationTimeList);
        dest.writeInt(this.bidQty);
        dest.writeTypedList(this.bidDetailList);
        // writeParcelable also stores the class name, so the reader passes TimeLabel's class
        // loader rather than its CREATOR.
        dest.writeParcelable(this.defaultTimeLabel, flags);
        dest.writeString(this.defaultArea);
        dest.writeString(this.defaultBudget);
        dest.writeDouble(this.alipayFee);
        dest.writeInt(this.articleId);
        dest.writeString(this.decorateDefaultTime);
        dest.writeParcelable(this.bidConfig, flags);
        // Written as 1 for true and 0 for false, and read back as true for any non-zero byte.
        dest.writeByte(this.isRealDecorateTime ? (byte) 1 : (byte) 0);
        dest.writeString(this.decorateTime);
    }

    public ReservationInfoResult() {
    }

    protected ReservationInfoResult(Parcel in) {
        this.phoneCity = in.readString();
        this.designer = in.readParcelable(Designer.class.getClassLoader());
        this.budgetList = in.createStringArray();
        // Comes back as an ArrayList built with TimeLabel.CREATOR, whatever List type was written.
        this.decorationTimeList = in.createTypedArrayList(TimeLabel.CREATOR);
        this.bidQty = in.readInt();
        // Relies on DailyInfoItem exposing a CREATOR, and entries are read in the order
        // writeTypedList wrote them.
        this.bidDetailList = in.createTypedArrayList(DailyInfoItem.CREATOR);
        this.defaultTimeLabel = in.readParcelable(TimeLabel.class.getClassLoader());
        this.defaultArea = in.readString();
        this.defaultBudget = in.readString();
        this.alipayFee = in.readDouble();
        this.articleId = in.readInt();
        this.decorateDefaultTime = in.readString();
        // BidConfig is restored through its own Parcel constructor, which reads the quota, two
        // flags and the tip in that order.
        this.bidConfig = in.readParcelable(BidConfig.class.getClassLoader());
        this.isRealDecorateTime = in.readByte() != 0;
        this.decorateTime = in.readString();
    }

    public static final Parcelable.Creator<ReservationInfoResult> CREATOR = new Parcelable.Creator<ReservationInfoResult>() {
        @Override
        public ReservationInfoResult createFromParcel(Parcel source) {
            return new ReservationInfoResult(source);
        }

        @Override
        public ReservationInfoResult[] newArray(int size) {
            return new ReservationInfoResult[size];
        }
    };

    /**
     * An id and display-name pair for one decoration time choice, with public fields bound to
     * label_id and label_name.
     */
    public static class TimeLabel implements Parcelable {

        @JSONField(name = "label_id")
        public int labelId;

        @JSONField(name = "label_name")
        public String labelName;

        @Override
        public String toString() {
            // Returns the bare name, which may be null, so turning a TimeLabel into text, as the
            // outer toString does, shows only its name.
            return labelName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the id first and then the name, and the Parcel constructor reads them back in
            // this order.
            dest.writeInt(this.labelId);
            dest.writeString(this.labelName);
        }

        public TimeLabel() {
        }

        protected TimeLabel(Parcel in) {
            this.labelId = in.readInt();
            this.labelName = in.readString();
        }

        /**
         * The outer class's createTypedArrayList uses this to rebuild each entry of the decoration
         * time list.
         */
        public static final Parcelable.Creator<TimeLabel> CREATOR = new Parcelable.Creator<TimeLabel>() {
            @Override
            public TimeLabel createFromParcel(Parcel source) {
                return new TimeLabel(source);
            }

            @Override
            public TimeLabel[] newArray(int size) {
                return new TimeLabel[size];
            }
        };
    }
}
