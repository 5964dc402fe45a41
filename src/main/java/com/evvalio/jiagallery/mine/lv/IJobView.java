package com.evvalio.jiagallery.mine.lv;

import android.view.View;

import com.evvalio.jiagallery.model.UserTask;

/**
 * View contract for a single task entry, letting the holder swap the shown task and toggle
 * visibility without knowing the concrete view.
 */
public interface IJobView {

    /**
     * 设置点击事件
     *
     * @param listener
     */
    void setOnClickListener(View.OnClickListener listener);

    /**
     * 设置可见性
     *
     * @param visibility
     */
    void setVisibility(int visibility);

    /**
     * 设置view的task
     *
     * @param task
     */
    void setTask(UserTask task);

    /**
     * 获取任务
     *
     * @return
     */
    UserTask getTask();
}
