/*
 * Adds mobile and password to the common login body and fixes the login type on construction.
 */
package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Login with the app's own account: mobile number and password.
 */
public class JiaLoginParams extends LoginParams {
  @JSONField(name = "mobile")
  private String mobile;
  @JSONField(name = "password")
  private String password;

  /**
   * Runs after the parent's empty constructor, so type is Jia from the start without the caller
   * setting it.
   */
  public JiaLoginParams() {
    setType(Type.Jia);
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }
}
