/*
 * Holds a total count and a list of ShowHome groups, each pairing a string key with a list of
 * OwnerItem; fastjson fills them from the total_count and simple_show_home_map_list JSON fields.
 * Both levels implement Parcelable so the result can pass between Android components. The outer
 * writeToParcel writes the count and then the group list, and each ShowHome writes its key and
 * then its OwnerItem list. The reading constructors take those values back in the same order, so a
 * new field has to be added to the writer and the reader together.
 */
package com.selsavex.android.data.entity.showhome;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class OwnerListResult implements Parcelable {

    @JSONField(name = "total_count")
    private int total_count;
    @JSONField(name = "simple_show_home_map_list")
    private ArrayList<ShowHome> simple_show_home_map_list;

    /**
     * Leaves the count at 0 and the list null until fastjson or the setters fill them.
     */
    public OwnerListResult() {
    }

    public int getTotalCount() {
        return total_count;
    }

    public void setTotalCount(int total_count) {
        this.total_count = total_count;
    }

    public ArrayList<ShowHome> getSimpleShowHomeMapList() {
        return simple_show_home_map_list;
    }

    public void setSimpleShowHomeMapList(ArrayList<ShowHome> simple_show_home_map_list) {
        this.simple_show_home_map_list = simple_show_home_map_list;
    }

    /**
     * Reads the int first and the list second, matching writeToParcel; a list that was written as
     * null comes back as null, not as an empty list.
     */
    protected OwnerListResult(Parcel in) {
        setTotalCount(in.readInt());
        setSimpleShowHomeMapList(in.createTypedArrayList(ShowHome.CREATOR));
    }

    public static final Creator<OwnerListResult> CREATOR = new Creator<OwnerListResult>() {
        @Override
        public OwnerListResult createFromParcel(Parcel in) {
            return new OwnerListResult(in);
        }

        @Override
        public OwnerListResult[] newArray(int size) {
            return new OwnerListResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(getTotalCount());
        parcel.writeTypedList(getSimpleShowHomeMapList());
    }

    public static class ShowHome implements Parcelable{
        private String key;
        @JSONField(name = "simple_show_home_list")
        private ArrayList<OwnerItem> simple_show_home_list;

        public ShowHome() {
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public ArrayList<OwnerItem> getSimpleShowHomeList() {
            return simple_show_home_list;
        }

        public void setSimpleShowHomeList(ArrayList<OwnerItem> simple_show_home_list) {
            this.simple_show_home_list = simple_show_home_list;
        }

        /**
         * Reads the key before the list, the same order this class's writeToParcel uses.
         */
        protected ShowHome(Parcel in) {
            key = in.readString();
            simple_show_home_list = in.createTypedArrayList(OwnerItem.CREATOR);
        }

        public static final Creator<ShowHome> CREATOR = new Creator<ShowHome>() {
            @Override
            public ShowHome createFromParcel(Parcel in) {
                return new ShowHome(in);
            }

            @Override
            public ShowHome[] newArray(int size) {
                return new ShowHome[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(key);
            parcel.writeTypedList(simple_show_home_list);
        }
    }


}
