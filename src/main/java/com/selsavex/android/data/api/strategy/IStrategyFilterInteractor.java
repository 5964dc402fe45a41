package com.selsavex.android.data.api.strategy;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.strategy.StrategyListResult;

import java.util.ArrayList;

/**
 * 攻略列表筛选页业务处理接口
 *
 */
public interface IStrategyFilterInteractor {

    // 查询攻略列表
    void getStrategyList(int pageIndex, int pageSize,String deviceId, String userId,
                         ArrayList<Label> labelInfoList,OnApiListener<StrategyListResult> listener);
}
