package com.selsavex.android.data.entity.mine;

import com.selsavex.android.data.entity.BaseResult;

/**
 * The designer's business card as an image: record holds it as a data URI
 * ("data:image/jpg;base64,...").
 */
public class MyCardEntity extends BaseResult {

  /**
   * The data URI prefix is included, so strip up to the comma before Base64 decoding.
   */
  private String record;

  public MyCardEntity() {
  }

  public String getRecord() {
    return record;
  }

  public void setRecord(String record) {
    this.record = record;
  }
}
