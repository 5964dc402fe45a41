/*
 * Wraps a quote response made of an id, the QuoteInfo decoded from the msg_plaintext key, a
 * ZXDResponse, a flag from already_apply_zxd and a phone string, all bound by fastjson and
 * parcelled for passing between Android components. Nested objects are written with
 * writeParcelable and read back through their own class's loader.
 */
package com.selsavex.android.data.entity.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

public class QuoteInfoResult extends BaseResult implements Parcelable {

    /**
     * id and phone carry no annotation, so fastjson binds them to the JSON keys "id" and "phone".
     */
    private String id;
    @JSONField(name = "zxd_response")
    private ZXDResponse zxdResposne;
    @JSONField(name = "msg_plaintext")
    private QuoteInfo quoteInfo;
    @JSONField(name = "already_apply_zxd")
    private boolean alreadyApplyZxd;
    private String phone;

    public QuoteInfoResult() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public QuoteInfo getQuoteInfo() {
        return quoteInfo;
    }

    public void setQuoteInfo(QuoteInfo quoteInfo) {
        this.quoteInfo = quoteInfo;
    }

    public ZXDResponse getZxdResposne() {
        return zxdResposne;
    }

    public void setZxdResposne(ZXDResponse zxdResposne) {
        this.zxdResposne = zxdResposne;
    }

    public boolean isAlreadyApplyZxd() {
        return alreadyApplyZxd;
    }

    public void setAlreadyApplyZxd(boolean alreadyApplyZxd) {
        this.alreadyApplyZxd = alreadyApplyZxd;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // quoteInfo is written before zxdResposne, the opposite of declaration order, and the
        // constructor reads them in this same order.
        dest.writeParcelable(this.quoteInfo, flags);
        dest.writeParcelable(this.zxdResposne, flags);
        // The flag is stored as one byte, 1 for true and 0 for false, and reading treats any
        // nonzero byte as true.
        dest.writeByte(this.alreadyApplyZxd ? (byte) 1 : (byte) 0);
        dest.writeString(this.phone);
    }

    protected QuoteInfoResult(Parcel in) {
        this.id = in.readString();
        // A null nested object written by writeParcelable reads back as null, and the class loader
        // lets the Parcel find QuoteInfo's CREATOR.
        this.quoteInfo = in.readParcelable(QuoteInfo.class.getClassLoader());
        this.zxdResposne = in.readParcelable(ZXDResponse.class.getClassLoader());
        this.alreadyApplyZxd = in.readByte() != 0;
        this.phone = in.readString();
    }

    public static final Creator<QuoteInfoResult> CREATOR = new Creator<QuoteInfoResult>() {
        @Override
        public QuoteInfoResult createFromParcel(Parcel source) {
            return new QuoteInfoResult(source);
        }

        @Override
        public QuoteInfoResult[] newArray(int size) {
            return new QuoteInfoResult[size];
        }
    };
}
