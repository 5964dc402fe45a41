package com.selsavex.android.data.api.newdiary.listener;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.new_diary.DiaryListResultBean;

public interface CheckInDiaryListApiListener {

    /**
     * 删除日记回调成功
     *
     * @param deleteResultBean 结果实体
     */
    void onApiSuccessDeleteDiray(BaseResult deleteResultBean);

    /**
     * 删除日记回调失败
     *
     * @param msg 结果信息
     */
    void onApiFailedDeleteDiray(String msg);

    /**
     * 获取筛选数据回调成功
     *
     * @param filterResult 结果实体
     */
    void onApiSuccessFilterData(FilterResult filterResult);

    /**
     * 获取筛选数据回调失败
     *
     * @param msg 结果信息
     */
    void onApiFailedFilterData(String msg);

    /**
     * 获取日记列表回调成功
     *
     * @param diaryListResultBean 结果实体
     */
    void onApiSuccessDirayList(DiaryListResultBean diaryListResultBean);


    /**
     * 获取日记列表回调失败
     *
     * @param msg 结果信息
     */
    void onApiFailedDirayList(String msg);
}
