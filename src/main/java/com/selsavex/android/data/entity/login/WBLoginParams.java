package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Weibo sign-in: the access token and uid from the Weibo SDK.
 */
public class WBLoginParams extends LoginParams {
  @JSONField(name = "token")
  private String token;
  @JSONField(name = "uid")
  private String uid;

  public WBLoginParams() {
    // Weibo logs in under the type Sina; that constant name is the value sent.
    setType(Type.Sina);
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }
}
