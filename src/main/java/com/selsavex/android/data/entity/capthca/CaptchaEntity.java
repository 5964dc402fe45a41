/*
 * Pairs a captcha image with the id that must go back with the user's typed answer, filled by
 * fastjson from "captcha" and "captcha_id". It is carried inside StatusResult's parcel, so it must
 * be Parcelable itself, and its two strings are written and read back in the same order.
 */
package com.selsavex.android.data.entity.capthca;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * An image captcha from the server: the picture and the id to send back with the typed answer.
 */
public class CaptchaEntity implements Parcelable {

    /**
     * Kept exactly as the string the server sends. This class does not decode or display it.
     */
    @JSONField(name = "captcha")
    private String captcha;

    @JSONField(name = "captcha_id")
    private String captchaId;

    public CaptchaEntity() {
    }

    /**
     * Reads captcha, then captchaId, the order writeToParcel writes them.
     */
    protected CaptchaEntity(Parcel in) {
        captcha = in.readString();
        captchaId = in.readString();
    }

    public static final Creator<CaptchaEntity> CREATOR = new Creator<CaptchaEntity>() {
        @Override
        public CaptchaEntity createFromParcel(Parcel in) {
            return new CaptchaEntity(in);
        }

        @Override
        public CaptchaEntity[] newArray(int size) {
            return new CaptchaEntity[size];
        }
    };

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getCaptchaId() {
        return captchaId;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(captcha);
        dest.writeString(captchaId);
    }
}
