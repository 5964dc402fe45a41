/*
 * Adds three follow counts to BaseResult. fastjson fills each from its snake_case key:
 * total_follow, designer_follow and user_follow.
 */
package com.selsavex.android.data.entity.mine;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

public class FanFollowCountResult extends BaseResult {
  /**
   * A missing key leaves its count at 0, the int default, because nothing else in this class sets
   * these fields.
   */
  @JSONField(name = "total_follow")
  private int totalFollow;
  @JSONField(name = "designer_follow")
  private int designerFollow;
  @JSONField(name = "user_follow")
  private int userFollow;

  public int getTotalFollow() {
    return totalFollow;
  }

  public void setTotalFollow(int totalFollow) {
    this.totalFollow = totalFollow;
  }

  public int getDesignerFollow() {
    return designerFollow;
  }

  public void setDesignerFollow(int designerFollow) {
    this.designerFollow = designerFollow;
  }

  public int getUserFollow() {
    return userFollow;
  }

  public void setUserFollow(int userFollow) {
    this.userFollow = userFollow;
  }
}
