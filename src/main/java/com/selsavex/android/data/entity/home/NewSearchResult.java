/*
 * Holds a search response: the JSON records array, mapped to recommendList as HomeItem objects,
 * and designer_list as ItemDesignerRecmd objects. Both lists are parceled in that order.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class NewSearchResult implements Parcelable {

    /**
     * The JSON key records fills a field named recommendList.
     */
    @JSONField(name = "records")
    public List<HomeItem> recommendList;
    @JSONField(name = "designer_list")
    public List<ItemDesignerRecmd> designerList;

    public NewSearchResult(){

    }

    /**
     * Reads recommendList before designerList, in the same order as writeToParcel. Each list is
     * rebuilt through its element type's CREATOR, and a list written as null comes back as null.
     */
    protected NewSearchResult(Parcel in) {
        this.recommendList = in.createTypedArrayList(HomeItem.CREATOR);
        this.designerList = in.createTypedArrayList(ItemDesignerRecmd.CREATOR);
    }

    public static final Creator<NewSearchResult> CREATOR = new Creator<NewSearchResult>() {
        @Override
        public NewSearchResult createFromParcel(Parcel in) {
            return new NewSearchResult(in);
        }

        @Override
        public NewSearchResult[] newArray(int size) {
            return new NewSearchResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.recommendList);
        dest.writeTypedList(this.designerList);
    }

}
