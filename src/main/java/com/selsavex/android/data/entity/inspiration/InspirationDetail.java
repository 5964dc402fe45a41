/*
 * Models the response for one inspiration picture's detail: a status, a message, the picture
 * itself and a list of label categories from FilterResult. Snake_case keys are bound through
 * JSONField, and each of the three classes here can be written to and rebuilt from an Android
 * Parcel. The outer class writes its two strings, then the nested InspirationPicture as a
 * Parcelable, then the category list. InspirationPicture in turn writes its own fields and then a
 * typed list of LabelInfoObjListEntity. Every Parcel constructor reads in the same order its
 * writeToParcel writes, so any change must be made in both places together.
 */
package com.selsavex.android.data.entity.inspiration;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.home.FilterResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 灵感图详情数据类
 */
public class InspirationDetail implements Parcelable {

    /**
     * status and message have no JSONField, so they bind under their own names.
     */
    private String status;
    private String message;
    @JSONField(name = "inspiration_picture")
    private InspirationPicture inspirationPicture;
    @JSONField(name = "label_category_list")
    private ArrayList<FilterResult.LabelCategory> labelCategoryList;

    public InspirationDetail() {
    }

    /**
     * Reads status, message, the picture and the categories, which is the order writeToParcel
     * uses. readParcelable is given InspirationPicture's class loader so it can load the class
     * named in the parcel and find its CREATOR.
     */
    protected InspirationDetail(Parcel in) {
        status = in.readString();
        message = in.readString();
        inspirationPicture = in.readParcelable(InspirationPicture.class.getClassLoader());
        // The list is rebuilt through LabelCategory.CREATOR. A list written as null comes back as
        // null.
        labelCategoryList = in.createTypedArrayList(FilterResult.LabelCategory.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
        // writeParcelable records the class name ahead of the object's data, and readParcelable
        // needs that name. A null picture is written as a marker and read back as null.
        dest.writeParcelable(inspirationPicture, flags);
        dest.writeTypedList(labelCategoryList);
    }

    public static final Creator<InspirationDetail> CREATOR = new Creator<InspirationDetail>() {
        @Override
        public InspirationDetail createFromParcel(Parcel in) {
            return new InspirationDetail(in);
        }

        @Override
        public InspirationDetail[] newArray(int size) {
            return new InspirationDetail[size];
        }
    };

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setInspirationPicture(InspirationPicture inspirationPicture) {
        this.inspirationPicture = inspirationPicture;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public InspirationPicture getInspirationPicture() {
        return inspirationPicture;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public ArrayList<FilterResult.LabelCategory> getLabelCategoryList() {
        return labelCategoryList;
    }

    public void setLabelCategoryList(ArrayList<FilterResult.LabelCategory> labelCategoryList) {
        this.labelCategoryList = labelCategoryList;
    }

    /**
     * One picture with its size, two app link fields, a collection flag, a designer id, an audit
     * state, a refusal reason, a description and its labels. The three constants name the values
     * of auditStatus that the is-methods test.
     */
    public static class InspirationPicture implements Parcelable {
        /**
         * 审核中
         */
        public final static int EXAMINING = 1;
        /**
         * 已审核
         */
        public final static int EXAMINED = 2;

        /**
         * 拒绝
         */
        public final static int REFUSE = 3;

        private int id;
        @JSONField(name = "image_url")
        private String imageUrl;
        /**
         * Width and height as sent in img_width and img_height. Both stay 0 when the keys are
         * absent.
         */
        @JSONField(name = "img_width")
        private int imgWidth;
        @JSONField(name = "img_height")
        private int imgHeight;
        /**
         * These two fields have no JSONField, so they bind under their camelCase names,
         * appSchemaUrl and appSearchParam.
         */
        private String appSchemaUrl;
        private String appSearchParam;
        @JSONField(name = "has_collected")
        private boolean hasCollected;
        @JSONField(name = "designer_id")
        private int designerId;
        /**
         * Compared against EXAMINING, EXAMINED and REFUSE by the three is-methods. A value outside
         * 1 to 3, such as the default 0, makes all three return false.
         */
        @JSONField(name = "audit_status")
        private int auditStatus;
        @JSONField(name = "refuse_reason")
        private String refuseReason;
        private String description;
        @JSONField(name = "label_info_obj_list")
        private List<LabelInfoObjListEntity> labelInfoObjList;

        public InspirationPicture() {
        }

        /**
         * For example, auditStatus 2 returns true here and false from isExamining and isRefuse.
         */
        public boolean isExamined() {
            return auditStatus == EXAMINED;
        }

        public boolean isExamining() {
            return auditStatus == EXAMINING;
        }

        public boolean isRefuse() {
            return auditStatus == REFUSE;
        }

        protected InspirationPicture(Parcel in) {
            id = in.readInt();
            imageUrl = in.readString();
            imgWidth = in.readInt();
            imgHeight = in.readInt();
            appSchemaUrl = in.readString();
            appSearchParam = in.readString();
            // The flag travels as one byte, and any nonzero byte reads as true. writeToParcel
            // writes 1 for true and 0 for false.
            hasCollected = in.readByte() != 0;
            designerId = in.readInt();
            auditStatus = in.readInt();
            refuseReason = in.readString();
            description = in.readString();
            // This list is the last field in both methods. It is rebuilt through
            // LabelInfoObjListEntity.CREATOR and comes back null if it was written as null.
            labelInfoObjList = in.createTypedArrayList(LabelInfoObjListEntity.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes twelve values in the same order the Parcel constructor reads them. Inserting
            // a field in only one of the two methods would shift every later read.
            dest.writeInt(id);
            dest.writeString(imageUrl);
            dest.writeInt(imgWidth);
            dest.writeInt(imgHeight);
            dest.writeString(appSchemaUrl);
            dest.writeString(appSearchParam);
            dest.writeByte((byte) (hasCollected ? 1 : 0));
            dest.writeInt(designerId);
            dest.writeInt(auditStatus);
            dest.writeString(refuseReason);
            dest.writeString(description);
            dest.writeTypedList(labelInfoObjList);
        }

        /**
         * readParcelable in the outer Parcel constructor looks this up to rebuild the picture.
         */
        public static final Creator<InspirationPicture> CREATOR = new Creator<InspirationPicture>() {
            @Override
            public InspirationPicture createFromParcel(Parcel in) {
                return new InspirationPicture(in);
            }

            @Override
            public InspirationPicture[] newArray(int size) {
                return new InspirationPicture[size];
            }
        };

        public void setId(int id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImgWidth(int imgWidth) {
            this.imgWidth = imgWidth;
        }

        public void setImgHeight(int imgHeight) {
            this.imgHeight = imgHeight;
        }

        public void setAppSchemaUrl(String appSchemaUrl) {
            this.appSchemaUrl = appSchemaUrl;
        }

        public void setAppSearchParam(String appSearchParam) {
            this.appSearchParam = appSearchParam;
        }

        public void setHasCollected(boolean hasCollected) {
            this.hasCollected = hasCollected;
        }

        public void setDesignerId(int designerId) {
            this.designerId = designerId;
        }

        /**
         * Accepts any int. Only 1, 2 and 3 match the named constants.
         */
        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setRefuseReason(String refuseReason) {
            this.refuseReason = refuseReason;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setLabelInfoObjList(List<LabelInfoObjListEntity> labelInfoObjList) {
            this.labelInfoObjList = labelInfoObjList;
        }

        public int getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getImgWidth() {
            return imgWidth;
        }

        public int getImgHeight() {
            return imgHeight;
        }

        public String getAppSchemaUrl() {
            return appSchemaUrl;
        }

        public String getAppSearchParam() {
            return appSearchParam;
        }

        public boolean isHasCollected() {
            return hasCollected;
        }

        public int getDesignerId() {
            return designerId;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public String getDescription() {
            return description;
        }

        public List<LabelInfoObjListEntity> getLabelInfoObjList() {
            return labelInfoObjList;
        }
    }

    /**
     * One label attached to a picture, holding the ids and names of the label and its category,
     * bound from snake_case keys. Because categoryId is a String while entityId and labelId are
     * ints, the Parcel layout mixes int and string slots.
     */
    public static class LabelInfoObjListEntity implements Parcelable {
        @JSONField(name = "entity_id")
        private int entityId;
        /**
         * The category id is kept as a String, unlike the int entityId and labelId.
         */
        @JSONField(name = "category_id")
        private String categoryId;
        @JSONField(name = "category_name")
        private String categoryName;
        @JSONField(name = "label_id")
        private int labelId;
        @JSONField(name = "label_name")
        private String labelName;

        public LabelInfoObjListEntity() {
        }

        /**
         * Reads int, String, String, int, String, matching the types and order writeToParcel
         * writes. Reading an int where a String was written would corrupt the rest of the record.
         */
        protected LabelInfoObjListEntity(Parcel in) {
            entityId = in.readInt();
            categoryId = in.readString();
            categoryName = in.readString();
            labelId = in.readInt();
            labelName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(entityId);
            dest.writeString(categoryId);
            dest.writeString(categoryName);
            dest.writeInt(labelId);
            dest.writeString(labelName);
        }

        /**
         * InspirationPicture's createTypedArrayList uses this to build each list element.
         */
        public static final Creator<LabelInfoObjListEntity> CREATOR = new Creator<LabelInfoObjListEntity>() {
            @Override
            public LabelInfoObjListEntity createFromParcel(Parcel in) {
                return new LabelInfoObjListEntity(in);
            }

            @Override
            public LabelInfoObjListEntity[] newArray(int size) {
                return new LabelInfoObjListEntity[size];
            }
        };

        public void setEntityId(int entityId) {
            this.entityId = entityId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setLabelId(int labelId) {
            this.labelId = labelId;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public int getEntityId() {
            return entityId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getLabelId() {
            return labelId;
        }

        public String getLabelName() {
            return labelName;
        }
    }
}
