package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Mobile number and the SMS code sent to it, used to register and to reset the password.
 */
public class ValidateParams extends MobileParams {
  /**
   * The SMS code as text, unrelated to the int code of Response. As a String it keeps leading
   * zeros.
   */
  @JSONField(name = "code")
  private String code;
  @JSONField(name = "tracking_id")
  private String trackingId;

  public ValidateParams() {
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getTrackingId() {
    return trackingId;
  }

  public void setTrackingId(String trackingId) {
    this.trackingId = trackingId;
  }
}
