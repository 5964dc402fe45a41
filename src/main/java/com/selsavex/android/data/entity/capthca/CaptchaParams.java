package com.selsavex.android.data.entity.capthca;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.login.ValidateParams;

/**
 * Request for an SMS code: the mobile number and device, the app key and platform, and, when the
 * server asked for one, the answer to the image captcha with its id. The register and
 * password-reset screens keep one object for both steps and fill in the SMS code afterwards,
 * hence it is a ValidateParams.
 */
public class CaptchaParams extends ValidateParams {

    @JSONField(name = "app_key")
    private String appKey;

    @JSONField(name = "platform")
    private String platform;

    /**
     * Both captcha fields stay null unless the server asked for an image captcha. fastjson leaves
     * null fields out of the request by default.
     */
    @JSONField(name = "captcha")
    private String captcha;

    /**
     * The field and accessors keep the underscore of the key; the annotation fixes the JSON name
     * either way.
     */
    @JSONField(name = "captcha_id")
    private String captcha_id;

    public CaptchaParams() {
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getCaptcha_id() {
        return captcha_id;
    }

    public void setCaptcha_id(String captcha_id) {
        this.captcha_id = captcha_id;
    }
}
