/*
 * Request body of three strings, each sent under its @JSONField key: mobile, device_id and
 * client_ip. The class holds them without any checks.
 */
package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Request body that names a mobile number together with the device that sends it.
 */
public class MobileParams {
  /**
   * Number as entered; no format is enforced here.
   */
  @JSONField(name = "mobile")
  private String mobile;
  @JSONField(name = "device_id")
  private String deviceId;
  @JSONField(name = "client_ip")
  private String clientIp;

  public MobileParams() {
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public String getClientIp() {
    return clientIp;
  }

  public void setClientIp(String clientIp) {
    this.clientIp = clientIp;
  }
}
