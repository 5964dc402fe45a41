/*
 * Describes one section of a guide's body: a heading, its text, one picture, two counters, an
 * optional button with its title and url, and the products shown with it. fastjson maps the
 * snake_case keys onto the camelCase fields. The Parcelable methods copy all ten fields in one
 * shared order, so a section can pass through a Parcel together with its nested Picture and
 * Products.
 */
package com.selsavex.android.data.entity.strategy;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.Product;

import java.util.List;

/**
 * One item of a guide: text, picture, products and an optional button.
 */
public class StrategyItem implements Parcelable {

    private int id;

    private String title;

    @JSONField(name = "sub_title")
    private String subTitle;

    private String content;

    private Picture image;

    @JSONField(name = "page_view")
    private int pageView;

    @JSONField(name = "comment_count")
    private int commentCount;

    /**
     * buttonTitle and buttonUrl are separate nullable strings; nothing here ties them together, so
     * either may be set without the other.
     */
    @JSONField(name = "button_title")
    private String buttonTitle;

    @JSONField(name = "button_url")
    private String buttonUrl;

    private List<Product> products;

    public StrategyItem() {
    }

    /**
     * Mirrors writeToParcel field by field: an int, three strings, a Picture, two ints, two
     * strings, then the product list. A null image, button text or product list comes back as
     * null.
     */
    protected StrategyItem(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.content = in.readString();
        this.image = in.readParcelable(Picture.class.getClassLoader());
        this.pageView = in.readInt();
        this.commentCount = in.readInt();
        this.buttonTitle = in.readString();
        this.buttonUrl = in.readString();
        // Each Product is rebuilt through Product.CREATOR into a new ArrayList, unless null was
        // written.
        this.products = in.createTypedArrayList(Product.CREATOR);
    }

    public static final Creator<StrategyItem> CREATOR = new Creator<StrategyItem>() {
        @Override
        public StrategyItem createFromParcel(Parcel source) {
            return new StrategyItem(source);
        }

        @Override
        public StrategyItem[] newArray(int size) {
            return new StrategyItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.content);
        dest.writeParcelable(this.image, flags);
        dest.writeInt(this.pageView);
        dest.writeInt(this.commentCount);
        dest.writeString(this.buttonTitle);
        dest.writeString(this.buttonUrl);
        // Written last, so its length prefix and entries follow the button fields; the constructor
        // reads it last for the same reason.
        dest.writeTypedList(this.products);
    }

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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Picture getImage() {
        return image;
    }

    public void setImage(Picture image) {
        this.image = image;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }
}
