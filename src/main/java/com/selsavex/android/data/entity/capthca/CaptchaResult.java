package com.selsavex.android.data.entity.capthca;

import android.os.Parcel;

import com.selsavex.android.data.entity.StatusResult;

/**
 * Reply to an SMS-code or captcha request: status code 200 when the code was sent; otherwise a
 * message, and a new image captcha when the server wants one solved first.
 */
public class CaptchaResult extends StatusResult {

    /**
     * Built by fastjson from a reply; the Parcel constructor below is the path for objects passed
     * between screens.
     */
    public CaptchaResult() {
    }

    /**
     * Every field lives in StatusResult, so reading is left wholly to it, in the order
     * StatusResult writes them.
     */
    protected CaptchaResult(Parcel in) {
        super(in);
    }

    /**
     * Declared on this class so that unparcelling builds a CaptchaResult rather than the parent
     * type.
     */
    public static final Creator<CaptchaResult> CREATOR = new Creator<CaptchaResult>() {
        @Override
        public CaptchaResult createFromParcel(Parcel in) {
            return new CaptchaResult(in);
        }

        @Override
        public CaptchaResult[] newArray(int size) {
            return new CaptchaResult[size];
        }
    };
}
