package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Body of the login and bind-third-account requests. Each kind of login is a subclass that fixes
 * its type in the constructor; fastjson writes the type by its enum name.
 */
public class LoginParams {

  /**
   * Kind of login. Jia is the app's own account (mobile and password); the others are the
   * third-party accounts.
   */
  public enum Type {
    /**
     * The constant names are the values sent, so renaming one changes what the server receives.
     */
    Jia, QQ, Weixin, Sina
  }

  /**
   * Null unless a subclass constructor or setType sets it.
   */
  @JSONField(name = "type")
  private Type type;
  /**
   * Every login subclass shares these keys, so one added here is sent by all of them.
   */
  @JSONField(name = "device_id")
  private String deviceId;
  @JSONField(name = "client_ip")
  private String clientIp;
  @JSONField(name = "tracking_id")
  private String trackingId;
  @JSONField(name = "user_id")
  private String userId;

  public LoginParams() {
  }

  public Type getType() {
    return type;
  }

  public void setType(Type type) {
    this.type = type;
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

  public String getTrackingId() {
    return trackingId;
  }

  public void setTrackingId(String trackingId) {
    this.trackingId = trackingId;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
