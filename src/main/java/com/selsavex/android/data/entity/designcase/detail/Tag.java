/*
 * Holds a picture tag both as a Parcelable for Android components and as Serializable for Java
 * serialization. The Parcel path writes x, y and then product, and the Parcel constructor reads
 * them back in that order.
 */
package com.selsavex.android.data.entity.designcase.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.data.entity.Product;

import java.io.Serializable;

/**
 * A tag pinned on a picture: its position in the picture and the product it points to.
 */
public class Tag implements Parcelable, Serializable {

    /**
     * Position of the tag within the picture; no scaling is done here, and the units are whatever
     * the server sends.
     */
    private double x;

    private double y;

    private Product product;

    public Tag() {
    }

    protected Tag(Parcel in) {
        this.x = in.readDouble();
        this.y = in.readDouble();
        // Product's own class loader is needed to rebuild the nested Parcelable; a null product
        // comes back as null.
        this.product = in.readParcelable(Product.class.getClassLoader());
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.x);
        dest.writeDouble(this.y);
        dest.writeParcelable(this.product, flags);
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
