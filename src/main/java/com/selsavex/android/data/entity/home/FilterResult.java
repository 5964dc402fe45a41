/*
 * Carries the filter categories and sort options of a list page from JSON into the filter UI and
 * across Parcels. The outer result writes the BaseResult part first through super, then the
 * category list and the sort list, and its Parcel constructor reads them back in that same order.
 * Each category holds labels of the nested Label type, which extends the filter library's
 * AbFilterResult so the UI can show its name and track its checked state; that flag travels in the
 * Parcel as one byte.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.evvalio.jiagallery.model.AbFilterResult;
import com.selsavex.android.data.entity.BaseResult;

import java.util.ArrayList;

/**
 * Filter categories of a list page (style, area, house type, budget ...) and its sort options.
 */
public class FilterResult extends BaseResult {

    @JSONField(name = "label_category_list")
    public ArrayList<LabelCategory> labelCategoryList;

    /**
     * Sort options share the LabelCategory shape, so each sort option is a label inside a category
     * and is parceled with the same CREATOR.
     */
    @JSONField(name = "sort_list")
    public ArrayList<LabelCategory> sortList;

    public FilterResult() {
    }

    /**
     * super(in) has to run first because BaseResult's values sit at the front of the Parcel; the
     * two lists follow in the order writeToParcel wrote them.
     */
    protected FilterResult(Parcel in) {
        super(in);
        this.labelCategoryList = in.createTypedArrayList(LabelCategory.CREATOR);
        this.sortList = in.createTypedArrayList(LabelCategory.CREATOR);
    }

    public static final Creator<FilterResult> CREATOR = new Creator<FilterResult>() {
        @Override
        public FilterResult createFromParcel(Parcel source) {
            return new FilterResult(source);
        }

        @Override
        public FilterResult[] newArray(int size) {
            return new FilterResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the base part first keeps the layout the Parcel constructor expects.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.labelCategoryList);
        dest.writeTypedList(this.sortList);
    }

    public ArrayList<LabelCategory> getLabelCategoryList() {
        return labelCategoryList;
    }

    public void setLabelCategoryList(ArrayList<LabelCategory> labelCategoryList) {
        this.labelCategoryList = labelCategoryList;
    }

    /**
     * One filter category and its labels.
     */
    public static class LabelCategory implements Parcelable {

        private int id;

        private String name;

        /**
         * The field and accessor names give the JSON key label_list without an annotation. Inside
         * this file Label means the nested FilterResult.Label, which shadows the home package's
         * Label class, so these are filter labels with a checked flag.
         */
        private ArrayList<Label> label_list;

        public LabelCategory() {
        }

        /**
         * Reads id, name and labels in the order writeToParcel writes them.
         */
        protected LabelCategory(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.label_list = in.createTypedArrayList(Label.CREATOR);
        }

        public static final Creator<LabelCategory> CREATOR = new Creator<LabelCategory>() {
            @Override
            public LabelCategory createFromParcel(Parcel source) {
                return new LabelCategory(source);
            }

            @Override
            public LabelCategory[] newArray(int size) {
                return new LabelCategory[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeTypedList(this.label_list);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<Label> getLabel_list() {
            return label_list;
        }

        public void setLabel_list(ArrayList<Label> label_list) {
            this.label_list = label_list;
        }
    }

    /**
     * One label of a filter category; its name is the text the filter UI shows, and the inherited
     * check flag marks it selected.
     */
    public static class Label extends AbFilterResult implements Parcelable {

        /**
         * Returned through getId, which overrides the AbFilterResult method, so the filter library
         * reads the id from this field.
         */
        private int id;

        private String label_name;

        public Label() {
        }

        /**
         * Restores the checked state after id and name; any non-zero byte counts as checked.
         */
        protected Label(Parcel in) {
            this.id = in.readInt();
            this.label_name = in.readString();
            setCheck(in.readByte() != 0);
        }

        public static final Creator<Label> CREATOR = new Creator<Label>() {
            @Override
            public Label createFromParcel(Parcel source) {
                return new Label(source);
            }

            @Override
            public Label[] newArray(int size) {
                return new Label[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.label_name);
            // Stores the inherited checked flag as 1 or 0, the last value the Parcel constructor
            // reads.
            dest.writeByte(isCheck() ? (byte) 1 : (byte) 0);
        }

        @Override
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns label_name, so getShowText and getLabel_name give the same value.
         */
        @Override
        public String getShowText() {
            return label_name;
        }

        public String getLabel_name() {
            return label_name;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }
    }
}
