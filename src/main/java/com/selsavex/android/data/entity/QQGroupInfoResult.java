/*
 * Carries a name and value pair from JSON, with the value read from "item_value", and nests
 * QQGroupInfo, which keeps a group number from "number" and a key from "android_key". Both classes
 * are Parcelable, and each one writes its two strings in the same order its Parcel constructor
 * reads them back. The outer class holds no QQGroupInfo field, so the two are parsed and parcelled
 * separately.
 */
package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class QQGroupInfoResult implements Parcelable {

    private String item_name;

    public static class QQGroupInfo implements Parcelable {

        @JSONField(name = "number")
        private String qqGroup;

        @JSONField(name = "android_key")
        private String qqGroupKey;

        public QQGroupInfo() {
        }

        /**
         * qqGroup is read first, then qqGroupKey, the same order writeToParcel uses; swapping them
         * would exchange the number and the key.
         */
        protected QQGroupInfo(Parcel in) {
            qqGroup = in.readString();
            qqGroupKey = in.readString();
        }

        public static final Creator<QQGroupInfo> CREATOR = new Creator<QQGroupInfo>() {
            @Override
            public QQGroupInfo createFromParcel(Parcel in) {
                return new QQGroupInfo(in);
            }

            @Override
            public QQGroupInfo[] newArray(int size) {
                return new QQGroupInfo[size];
            }
        };

        public String getQqGroup() {
            return qqGroup;
        }

        public void setQqGroup(String qqGroup) {
            this.qqGroup = qqGroup;
        }

        public String getQqGroupKey() {
            return qqGroupKey;
        }

        public void setQqGroupKey(String qqGroupKey) {
            this.qqGroupKey = qqGroupKey;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(qqGroup);
            dest.writeString(qqGroupKey);
        }
    }


    @JSONField(name = "item_value")
    private String itemValue;

    public QQGroupInfoResult() {
    }

    /**
     * Mirrors writeToParcel: item_name first, then itemValue.
     */
    protected QQGroupInfoResult(Parcel in) {
        item_name = in.readString();
        itemValue = in.readString();
    }

    public static final Creator<QQGroupInfoResult> CREATOR = new Creator<QQGroupInfoResult>() {
        @Override
        public QQGroupInfoResult createFromParcel(Parcel in) {
            return new QQGroupInfoResult(in);
        }

        @Override
        public QQGroupInfoResult[] newArray(int size) {
            return new QQGroupInfoResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(item_name);
        dest.writeString(itemValue);
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }
}
