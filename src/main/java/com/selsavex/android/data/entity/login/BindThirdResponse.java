/*
 * Extends Response with one more field, which fastjson fills from the user_info JSON object as a
 * BindUserInfo.
 */
package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;

public class BindThirdResponse extends Response {

  @JSONField(name = "user_info")
  private BindUserInfo bindUserInfo;

  public BindUserInfo getBindUserInfo() {
    return bindUserInfo;
  }

  public void setBindUserInfo(BindUserInfo bindUserInfo) {
    this.bindUserInfo = bindUserInfo;
  }
}
