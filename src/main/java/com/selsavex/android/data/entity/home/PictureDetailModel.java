/*
 * A BaseResult subclass holding a list of PictureDetail entries. Each entry has a design case id,
 * a total count kept as a string, a has_added flag and a favorite type.
 */
package com.selsavex.android.data.entity.home;

import com.selsavex.android.data.entity.BaseResult;

import java.util.List;

public class PictureDetailModel extends BaseResult {

  private static final long serialVersionUID = 1L;

  public List<PictureDetail> favorites_statistics_list;

  public static final class PictureDetail {
    public int design_case_id;
    public String total_count;
    public boolean has_added;
    public String favorite_type;
  }
}
