/*
 * Models a list of MeituBean items together with a total count and a status code, as decoded by
 * fastjson from JSON and carried between Android components as Parcelables. The outer class writes
 * its two ints and then the typed list, and reading rebuilds each item through MeituBean.CREATOR.
 * Each MeituBean is a flat record of image, page, label and design fields plus a boolean isCheck.
 * Both Parcel constructors must read exactly the fields, types and order that their writeToParcel
 * wrote.
 */
package com.selsavex.android.data.entity.inspiration.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MeituListEntity implements Parcelable{

    public MeituListEntity() {

    }

    /**
     * Filled from total_records; this class never compares it with records.size().
     */
    @JSONField(name = "total_records")
    private int totalRecords;

    private List<MeituBean> records;
    /**
     * Filled from status_code; as a primitive int it stays 0 when the key is absent.
     */
    @JSONField(name = "status_code")
    private int statusCode;

    /**
     * Order here is totalRecords, statusCode, records, matching writeToParcel; swapping the two
     * ints would exchange their values without any error, since both are read with readInt.
     */
    protected MeituListEntity(Parcel in) {
        totalRecords = in.readInt();
        statusCode = in.readInt();
        records = in.createTypedArrayList(MeituBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalRecords);
        dest.writeInt(statusCode);
        // Written last so the reader has consumed both ints before rebuilding the list; a null
        // list is written as a marker and comes back as null.
        dest.writeTypedList(records);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MeituListEntity> CREATOR = new Creator<MeituListEntity>() {
        @Override
        public MeituListEntity createFromParcel(Parcel in) {
            return new MeituListEntity(in);
        }

        @Override
        public MeituListEntity[] newArray(int size) {
            return new MeituListEntity[size];
        }
    };

    public List<MeituBean> getRecords() {
        return records;
    }

    public void setRecords(List<MeituBean> records) {
        this.records = records;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Flat item record in which every field except imgNum and isCheck is a String, so ids from the
     * JSON are kept here as text.
     */
    public static class MeituBean implements Parcelable {

        public MeituBean() {

        }

        private String id;

        /**
         * The annotation name equals the field name, so it only makes the mapping explicit.
         */
        @JSONField(name = "description")
        private String description;


        /**
         * Keeps the JSON spelling as its Java name, so its accessors are getLabel_str and
         * setLabel_str.
         */
        @JSONField(name = "label_str")
        private String label_str;

        private String title;

        @JSONField(name = "img_url")
        private String imgUrl;

        private String thumb;

        @JSONField(name = "img_info")
        private String imgInfo;

        @JSONField(name = "page_url")
        private String pageUrl;

        /**
         * The only int among the JSON fields; it is written with writeInt and read with readInt as
         * the ninth value in the parcel.
         */
        @JSONField(name = "img_num")
        private int imgNum;

        private String link;

        @JSONField(name = "layout")
        private String layout;
        @JSONField(name = "area")
        private String area;
        @JSONField(name = "genre")
        private String genre;
        @JSONField(name="design_name")
        private String designName;
        @JSONField(name = "designer_name")
        private String designerName;
        @JSONField(name = "url")
        private String url;
        /**
         * The JSON key design_case_id is stored under the shorter name caseId, which its accessors
         * also use.
         */
        @JSONField(name = "design_case_id")
        private String caseId;
        @JSONField(name = "label_id")
        private String labelId;
        @JSONField(name = "category_id")
        private String categoryId;
        @JSONField(name = "label_name")
        private String labelName;

        /**
         * Boolean state with no JSONField annotation of its own; the parcel stores it as a single
         * byte after all the other fields.
         */
        boolean isCheck;

        /**
         * Reads nineteen strings, one int and one byte in the exact order writeToParcel writes
         * them; adding a field means inserting it at the same position in both methods, or every
         * field after it shifts.
         */
        protected MeituBean(Parcel in) {
            id = in.readString();
            description = in.readString();
            label_str = in.readString();
            title = in.readString();
            imgUrl = in.readString();
            thumb = in.readString();
            imgInfo = in.readString();
            pageUrl = in.readString();
            imgNum = in.readInt();
            link = in.readString();
            layout = in.readString();
            area = in.readString();
            genre = in.readString();
            designName = in.readString();
            designerName = in.readString();
            url = in.readString();
            caseId = in.readString();
            labelId = in.readString();
            categoryId = in.readString();
            labelName = in.readString();
            // Any nonzero byte counts as true, so the 1 or 0 written by writeToParcel round-trips
            // to the same boolean.
            isCheck = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(description);
            dest.writeString(label_str);
            dest.writeString(title);
            dest.writeString(imgUrl);
            dest.writeString(thumb);
            dest.writeString(imgInfo);
            dest.writeString(pageUrl);
            dest.writeInt(imgNum);
            dest.writeString(link);
            dest.writeString(layout);
            dest.writeString(area);
            dest.writeString(genre);
            dest.writeString(designName);
            dest.writeString(designerName);
            dest.writeString(url);
            dest.writeString(caseId);
            dest.writeString(labelId);
            dest.writeString(categoryId);
            dest.writeString(labelName);
            // Encoded as 1 for true and 0 for false, the form the constructor decodes.
            dest.writeByte((byte) (isCheck ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MeituBean> CREATOR = new Creator<MeituBean>() {
            @Override
            public MeituBean createFromParcel(Parcel in) {
                return new MeituBean(in);
            }

            @Override
            public MeituBean[] newArray(int size) {
                return new MeituBean[size];
            }
        };

        /**
         * Getter and setter are named isCheck and setCheck, so JavaBeans-style tools see a boolean
         * property named check rather than isCheck.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getDesignerName() {
            return designerName;
        }

        public void setDesignerName(String designerName) {
            this.designerName = designerName;
        }

        public String getLabel_str() {
            return label_str;
        }

        public void setLabel_str(String label_str) {
            this.label_str = label_str;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLayout() {
            return layout;
        }

        public void setLayout(String layout) {
            this.layout = layout;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public String getDesignName() {
            return designName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDesignName(String designName) {
            this.designName = designName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getImgInfo() {
            return imgInfo;
        }

        public void setImgInfo(String imgInfo) {
            this.imgInfo = imgInfo;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        /**
         * Returns the value taken from img_num, or 0 when the key was absent from the JSON.
         */
        public int getImgNum() {
            return imgNum;
        }

        public void setImgNum(int imgNum) {
            this.imgNum = imgNum;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLabelId() {
            return labelId;
        }

        public void setLabelId(String labelId) {
            this.labelId = labelId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getCaseId() {
            return caseId;
        }

        /**
         * Stores any string, null included; nothing here checks the id's format.
         */
        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }
    }
}
