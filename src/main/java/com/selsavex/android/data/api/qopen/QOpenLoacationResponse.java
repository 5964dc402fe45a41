package com.selsavex.android.data.api.qopen;

import com.selsavex.android.data.entity.BaseResult;

/**
 * 按经纬度查询所在站点（城市）的结果。
 */
public class QOpenLoacationResponse extends BaseResult {
}
