/*
 * Holds one product record, filled by fastjson from the snake_case keys named in the @JSONField
 * annotations and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the same fifteen fields in the same fixed order, so a field added to one must
 * be added at the same position in the other. itemType decides which of isPrincipal and
 * isRenovation answers true.
 */
package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.IntDef;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.strategy.ProductInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * 产品实体类
 */
public class Product implements Parcelable {

    /**
     * The item types the app knows; a Parcel carries any other value, such as 0, back unchanged.
     */
    @IntDef({FURNITURE_ITEM_TYPE, MATERIAL_ITEM_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProductType {}

    public static final int FURNITURE_ITEM_TYPE = 1; // 家居产品
    public static final int MATERIAL_ITEM_TYPE = 2; // 主材产品
    public static final String TAO_BAO = "taobao"; //淘宝来源
    public static final  String T_MALL = "tmall"; // 天猫来源
    public static final  String QI_JIA = "qijia"; // 齐家来源
    public static final  String THIRD_PART = "thirdPart"; // 其他来源

    @JSONField(name = "num_iid")
    private String numberId;
    private int id;
    private String title;
    private String price;
    @JSONField(name = "promotion_price")
    private String promotionPrice;
    @JSONField(name = "item_image_url")
    private String itemImageUrl;
    @JSONField(name = "link_url")
    private String linkUrl;
    @JSONField(name = "page_view")
    private int pageView;
    @ProductType
    @JSONField(name = "item_type")
    private int itemType; // 1: 家居产品; 2: 主材产品
    @JSONField(name = "image_detail_list")
    private ArrayList<Picture> imageDetails;
    @JSONField(name = "is_collected")
    private boolean isCollected;
    @JSONField(name = "product_info")
    private ProductInfo productInfo;
    @JSONField(name = "relative_entity_id")
    private int entityId = 0; // 产品所对应的相关类型实体ID
    @JSONField(name = "source_from")
    private String sourceFrom; // 数据来源，如"taobao"、"tmall"
    @JSONField(name = "main_package_desc")
    private String packageTitle;

    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public String getNumberId() {
        return numberId;
    }

    public void setNumberId(String numberId) {
        this.numberId = numberId;
    }

    /**
     * True only when itemType is 2; for 1 isRenovation answers instead, and for any other value,
     * such as 0, both return false.
     */
    public boolean isPrincipal() {
        return MATERIAL_ITEM_TYPE == itemType;
    }

    public boolean isRenovation() {
        return FURNITURE_ITEM_TYPE == itemType;
    }
    public Product() {
    }

    /**
     * Reads values back strictly in the order writeToParcel wrote them; if one read is moved or
     * skipped, every later field takes the bytes meant for its neighbour, for example title would
     * receive price.
     */
    protected Product(Parcel in) {
        id = in.readInt();
        title = in.readString();
        price = in.readString();
        promotionPrice = in.readString();
        itemImageUrl = in.readString();
        linkUrl = in.readString();
        pageView = in.readInt();
        // Any other item type, such as the 0 left when the JSON lacks "item_type", is kept as
        // written.
        int type = in.readInt();
        switch (type) {
            case FURNITURE_ITEM_TYPE:
                itemType = FURNITURE_ITEM_TYPE;
                break;
            case MATERIAL_ITEM_TYPE:
                itemType = MATERIAL_ITEM_TYPE;
                break;
            default:
                itemType = type;
        }
        // A list written as null by writeTypedList comes back as null here, not as an empty list,
        // so readers of imageDetails must handle null.
        imageDetails = in.createTypedArrayList(Picture.CREATOR);
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isCollected = in.readByte() != 0;
        // writeParcelable records the class name, and this class loader lets the Parcel find
        // ProductInfo when rebuilding it; a null productInfo comes back as null.
        productInfo = in.readParcelable(ProductInfo.class.getClassLoader());
        entityId = in.readInt();
        sourceFrom = in.readString();
        numberId = in.readString();
        packageTitle = in.readString();
    }

    /**
     * Android finds this static field by name when it rebuilds Products from a Parcel, for a
     * single object or an array.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {

        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getItemImageUrl() {
        return itemImageUrl;
    }

    public void setItemImageUrl(String itemImageUrl) {
        this.itemImageUrl = itemImageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(@ProductType int itemType) {
        this.itemType = itemType;
    }

    public ArrayList<Picture> getImageDetails() {
        return imageDetails;
    }

    public void setImageDetails(ArrayList<Picture> imageDetails) {
        this.imageDetails = imageDetails;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in the Parcel constructor exactly.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(price);
        dest.writeString(promotionPrice);
        dest.writeString(itemImageUrl);
        dest.writeString(linkUrl);
        dest.writeInt(pageView);
        dest.writeInt(itemType);
        dest.writeTypedList(imageDetails);
        dest.writeByte((byte) (isCollected ? 1 : 0));
        // Flag 0 asks ProductInfo for a plain write with no special return-value handling.
        dest.writeParcelable(productInfo, 0);
        dest.writeInt(entityId);
        dest.writeString(sourceFrom);
        dest.writeString(numberId);
        dest.writeString(packageTitle);
    }
}
