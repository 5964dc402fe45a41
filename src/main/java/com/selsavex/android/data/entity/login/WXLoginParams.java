/*
 * Login parameters whose constructor presets the type to Type.Weixin, adding one code string sent
 * under the JSON key code.
 */
package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;

public class WXLoginParams extends LoginParams {
  @JSONField(name = "code")
  private String code;

  public WXLoginParams() {
    setType(Type.Weixin);
  }

  public String getCode() {
    return code;
  }

  public void setCode(final String code) {
    this.code = code;
  }
}
