package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * QQ sign-in: the open id and access token from the QQ SDK, plus the union id when it was fetched.
 */
public class QQLoginParams extends LoginParams {
  @JSONField(name = "open_id")
  private String openId;
  @JSONField(name = "token")
  private String token;
  /**
   * Sent as "uid", the same key WBLoginParams uses for the Weibo uid. It stays null when no union
   * id was set.
   */
  @JSONField(name = "uid")
  private String uId;

  public QQLoginParams() {
    setType(Type.QQ);
  }

  public String getOpenId() {
    return openId;
  }

  public void setOpenId(String openId) {
    this.openId = openId;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getuId() {
    return uId;
  }

  public void setuId(String uId) {
    this.uId = uId;
  }
}
