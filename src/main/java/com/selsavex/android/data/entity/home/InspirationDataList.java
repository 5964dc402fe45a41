package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseRecordsResult;
import com.selsavex.android.data.entity.designcase.detail.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged inspiration pictures. The base class's parcel fields precede the picture list.
 */
public class InspirationDataList extends BaseRecordsResult implements Parcelable {

    @JSONField(name = "inspiration_picture_list")
    private List<PictureDataModel> inspirationPictures;

    public InspirationDataList() {
    }

    protected InspirationDataList(Parcel in) {
        super(in);
        // Must stay after super(in), mirroring writeToParcel, or the base fields would be read
        // from the wrong offset.
        inspirationPictures = in.createTypedArrayList(PictureDataModel.CREATOR);
    }

    public static final Creator<InspirationDataList> CREATOR = new Creator<InspirationDataList>() {
        @Override
        public InspirationDataList createFromParcel(Parcel in) {
            return new InspirationDataList(in);
        }

        @Override
        public InspirationDataList[] newArray(int size) {
            return new InspirationDataList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(inspirationPictures);
    }

    public List<PictureDataModel> getInspirationPictures() {
        return inspirationPictures;
    }

    public void setInspirationPictures(List<PictureDataModel> inspirationPictures) {
        this.inspirationPictures = inspirationPictures;
    }

    /**
     * One inspiration picture. The parcel field order in the constructor and writeToParcel must
     * stay identical; note that statusText comes before auditStatus in both.
     */
    public static final class PictureDataModel implements Parcelable {
        private int id;
        @JSONField(name = "image_url")
        private String imageUrl;
        @JSONField(name = "has_collected")
        private boolean isCollected;
        @JSONField(name = "item_product_mapping_list")
        private ArrayList<Tag> tags;
        @JSONField(name = "collection_count")
        private int collectionCount;
        @JSONField(name = "img_height")
        private int imgHeight;
        @JSONField(name = "img_width")
        private int imgWidth;
        private String description;
        @JSONField(name = "designer_id")
        private int designerId;
        @JSONField(name = "designer_name")
        private String designerName;
        @JSONField(name = "designer_photo")
        private String designerPhoto;
        @JSONField(name = "designer_serve_city")
        private String designerServeCity;
        @JSONField(name = "audit_status")
        private int auditStatus;
        private String statusText;
        private int type;

        /**
         * Fresh objects start with an empty tag list and type 1, so isRegisterDesigner() is false
         * until type is set to 0.
         */
        public PictureDataModel() {
            tags = new ArrayList<>();
            type = 1;
        }

        /**
         * Reads each value in the exact order writeToParcel writes it. Swapping two reads of the
         * same type would silently mix values.
         */
        protected PictureDataModel(Parcel in) {
            id = in.readInt();
            imageUrl = in.readString();
            isCollected = in.readByte() != 0;
            // The type value written here is restored as written; the default of 1 from the no-arg
            // constructor does not apply.
            tags = in.createTypedArrayList(Tag.CREATOR);
            collectionCount = in.readInt();
            imgHeight = in.readInt();
            imgWidth = in.readInt();
            description = in.readString();
            designerId = in.readInt();
            designerName = in.readString();
            designerPhoto = in.readString();
            designerServeCity = in.readString();
            // statusText is read before auditStatus, matching the write order. Its value is
            // recomputed by getStatusText anyway.
            statusText = in.readString();
            auditStatus = in.readInt();
            type = in.readInt();
        }

        public static final Creator<PictureDataModel> CREATOR = new Creator<PictureDataModel>() {
            @Override
            public PictureDataModel createFromParcel(Parcel in) {
                return new PictureDataModel(in);
            }

            @Override
            public PictureDataModel[] newArray(int size) {
                return new PictureDataModel[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public boolean isCollected() {
            return isCollected;
        }

        public void setCollected(boolean collected) {
            isCollected = collected;
        }

        public ArrayList<Tag> getTags() {
            return tags;
        }

        public void setTags(ArrayList<Tag> tags) {
            this.tags = tags;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }

        public int getImgHeight() {
            return imgHeight;
        }

        public void setImgHeight(int imgHeight) {
            this.imgHeight = imgHeight;
        }

        public int getImgWidth() {
            return imgWidth;
        }

        public void setImgWidth(int imgWidth) {
            this.imgWidth = imgWidth;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getDesignerId() {
            return designerId;
        }

        public void setDesignerId(int designerId) {
            this.designerId = designerId;
        }

        public String getDesignerName() {
            return designerName;
        }

        public void setDesignerName(String designerName) {
            this.designerName = designerName;
        }

        public String getDesignerPhoto() {
            return designerPhoto;
        }

        public void setDesignerPhoto(String designerPhoto) {
            this.designerPhoto = designerPhoto;
        }

        public String getDesignerServeCity() {
            return designerServeCity;
        }

        public void setDesignerServeCity(String designerServeCity) {
            this.designerServeCity = designerServeCity;
        }

        /**
         * Any value stored here is overwritten the next time getStatusText() runs.
         */
        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        /**
         * Derives the text from auditStatus on every call and stores it back into statusText. For
         * example, auditStatus 2 gives "审核通过". Any other value, including 0, gives an empty
         * string.
         */
        public String getStatusText() {
            int status = getAuditStatus();
            switch (status) {
                // 1-审核中 2-审核通过 3-审核未通过
                case 1:
                    statusText = "审核中";
                    break;
                case 2:
                    statusText = "审核通过";
                    break;
                case 3:
                    statusText = "审核未通过";
                    break;
                default:
                    statusText = "";
                    break;
            }
            return statusText;
        }

        /**
         * 0:注册设计师
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * True only for type 0. The default type of 1 from the no-arg constructor yields false.
         */
        public boolean isRegisterDesigner () {
            return type == 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(imageUrl);
            dest.writeByte((byte) (isCollected ? 1 : 0));
            // A null tags list is written as a null marker and is read back as null, not as an
            // empty list.
            dest.writeTypedList(tags);
            dest.writeInt(collectionCount);
            dest.writeInt(imgHeight);
            dest.writeInt(imgWidth);
            dest.writeString(description);
            dest.writeInt(designerId);
            dest.writeString(designerName);
            dest.writeString(designerPhoto);
            dest.writeString(designerServeCity);
            dest.writeString(statusText);
            dest.writeInt(auditStatus);
            dest.writeInt(type);
        }
    }
}
