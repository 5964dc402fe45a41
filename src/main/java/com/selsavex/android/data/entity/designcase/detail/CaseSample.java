/*
 * Describes one design case as shown in a list: title, cover image and its size, view count,
 * designer, city, flags, collection count and labels. fastjson fills it through the JSONField key
 * names, and it moves between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor walk all fourteen fields in one fixed order, so any field added or moved must be
 * handled at the same position in both.
 */
package com.selsavex.android.data.entity.designcase.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.inspiration.InspirationDetail;

import java.util.List;

/**
 * 商家展示案例
 */

public class CaseSample implements Parcelable {
    private String id;
    private String title;
    @JSONField(name = "image_url")
    private String imageUrl;
    /**
     * The view count is kept as text, so it is parcelled with writeString, not writeInt.
     */
    @JSONField(name = "page_view")
    private String pageView;

    @JSONField(name = "designer")
    private DesignerSample designer;
    private String city;
    /**
     * Width and height stay 0 when the JSON keys are absent, since they are primitive ints.
     */
    @JSONField(name = "img_width")
    private int imgWidth;
    @JSONField(name = "img_height")
    private int imgHeight;
    /**
     * Each boolean flag is parcelled as one byte, 1 for true and 0 for false.
     */
    @JSONField(name = "is_recommended")
    private boolean isRecommended;
    @JSONField(name = "is_new_today")
    private boolean isNewToday;  //24小时内是否更新
    @JSONField(name = "picture_type")
    private int pictureType;
    @JSONField(name = "add_collection_count")
    private int addCollectionCount;         //收藏数量
    /**
     * Elements are InspirationDetail.LabelInfoObjListEntity, so parcelling this list relies on
     * that class's own writeToParcel and CREATOR.
     */
    @JSONField(name = "label_info_obj_list")
    private List<InspirationDetail.LabelInfoObjListEntity> labelList;  //标签文本数据
    @JSONField(name = "label_str")
    private String labelStr;                // 标签字符串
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPageView() {
        return pageView;
    }

    public void setPageView(String pageView) {
        this.pageView = pageView;
    }

    public DesignerSample getDesigner() {
        return designer;
    }

    public void setDesigner(DesignerSample designer) {
        this.designer = designer;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }

    public boolean isNewToday() {
        return isNewToday;
    }

    public void setNewToday(boolean newToday) {
        isNewToday = newToday;
    }

    public int getPictureType() {
        return pictureType;
    }

    public void setPictureType(int pictureType) {
        this.pictureType = pictureType;
    }

    public int getAddCollectionCount() {
        return addCollectionCount;
    }

    public void setAddCollectionCount(int addCollectionCount) {
        this.addCollectionCount = addCollectionCount;
    }

    public List<InspirationDetail.LabelInfoObjListEntity> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<InspirationDetail.LabelInfoObjListEntity> labelList) {
        this.labelList = labelList;
    }

    public String getLabelStr() {
        return labelStr;
    }

    public void setLabelStr(String labelStr) {
        this.labelStr = labelStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.imageUrl);
        dest.writeString(this.pageView);
        // writeParcelable stores the designer's class name before its data, so a null designer is
        // allowed and the concrete type is restored on read.
        dest.writeParcelable(this.designer, flags);
        dest.writeString(this.city);
        dest.writeInt(this.imgWidth);
        dest.writeInt(this.imgHeight);
        dest.writeByte(this.isRecommended ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNewToday ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pictureType);
        dest.writeInt(this.addCollectionCount);
        // A null labelList is written as a -1 length and read back as null by
        // createTypedArrayList, not as an empty list.
        dest.writeTypedList(this.labelList);
        dest.writeString(this.labelStr);
    }

    public CaseSample() {
    }

    protected CaseSample(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.imageUrl = in.readString();
        this.pageView = in.readString();
        // The DesignerSample class loader lets readParcelable find and create the class whose name
        // was written in the parcel.
        this.designer = in.readParcelable(DesignerSample.class.getClassLoader());
        this.city = in.readString();
        this.imgWidth = in.readInt();
        this.imgHeight = in.readInt();
        // Any non-zero byte reads back as true, the inverse of the 1 or 0 written above.
        this.isRecommended = in.readByte() != 0;
        this.isNewToday = in.readByte() != 0;
        this.pictureType = in.readInt();
        this.addCollectionCount = in.readInt();
        // writeTypedList writes no class names, so the element CREATOR here must match the type
        // that was written.
        this.labelList = in.createTypedArrayList(InspirationDetail.LabelInfoObjListEntity.CREATOR);
        this.labelStr = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild CaseSample objects and arrays of them,
     * including elements inside typed lists of other classes.
     */
    public static final Parcelable.Creator<CaseSample> CREATOR = new Parcelable.Creator<CaseSample>() {
        @Override
        public CaseSample createFromParcel(Parcel source) {
            return new CaseSample(source);
        }

        @Override
        public CaseSample[] newArray(int size) {
            return new CaseSample[size];
        }
    };
}
