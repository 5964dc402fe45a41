/*
 * Request body for setting a first password: fastjson maps each field to the snake_case key named
 * in its @JSONField. The class holds no logic, and fields left unset stay null.
 */
package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Sets the first password of a signed-in user, identified by user id and session.
 */
public class InitPasswordParams {
  @JSONField(name = "user_id")
  private String userId;
  /**
   * Session token that goes with userId; this class checks neither of them.
   */
  @JSONField(name = "session")
  private String session;
  /**
   * Stored exactly as given, with no change or check here.
   */
  @JSONField(name = "new_password")
  private String newPassword;
  @JSONField(name = "device_id")
  private String deviceId;
  @JSONField(name = "client_ip")
  private String clientIp;

  public InitPasswordParams() {
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getSession() {
    return session;
  }

  public void setSession(String session) {
    this.session = session;
  }

  public String getNewPassword() {
    return newPassword;
  }

  public void setNewPassword(String newPassword) {
    this.newPassword = newPassword;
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
