/*
 * Holds the server's answer to an account request: a numeric status, a message, a session id and
 * an optional image captcha, all filled by fastjson from snake_case keys. It is Parcelable so the
 * answer can be handed to another screen, and writeToParcel and the Parcel constructor must list
 * the four fields in one order. CaptchaResult and TypeResult reuse the Parcel constructor through
 * super, and TypeResult appends its own field after these four.
 */
package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.capthca.CaptchaEntity;

/**
 * Reply of the account endpoints that answer with a numeric status code (200 on success) and a
 * message. When the server wants an image captcha first it sends one under "captcha_result".
 */
public class StatusResult implements Parcelable {

    @JSONField(name = "status_code")
    private int statusCode;

    private String msg;

    @JSONField(name = "session_id")
    private String sessionId;

    @JSONField(name = "captcha_result")
    private CaptchaEntity captchaResult;

    public StatusResult() {
    }

    /**
     * Reads in writeToParcel's order: statusCode, msg, sessionId, captchaResult.
     */
    protected StatusResult(Parcel in) {
        statusCode = in.readInt();
        msg = in.readString();
        sessionId = in.readString();
        // Reads the nested captcha with CaptchaEntity's class loader so Android can find its
        // CREATOR. A null captcha written by writeParcelable is read back as null, so a reply
        // without one stays null.
        captchaResult = in.readParcelable(CaptchaEntity.class.getClassLoader());
    }

    public static final Creator<StatusResult> CREATOR = new Creator<StatusResult>() {
        @Override
        public StatusResult createFromParcel(Parcel in) {
            return new StatusResult(in);
        }

        @Override
        public StatusResult[] newArray(int size) {
            return new StatusResult[size];
        }
    };

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public CaptchaEntity getCaptcha_result() {
        return captchaResult;
    }

    public void setCaptcha_result(CaptchaEntity captchaResult) {
        this.captchaResult = captchaResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(msg);
        dest.writeString(sessionId);
        // Passes flags on unchanged to the captcha's own writeToParcel. This call must stay last
        // to match the constructor's read order.
        dest.writeParcelable(captchaResult, flags);
    }
}
