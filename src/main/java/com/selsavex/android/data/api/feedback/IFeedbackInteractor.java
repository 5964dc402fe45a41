/*
 * Contract for paging through feedback messages, with each page delivered asynchronously to a
 * listener.
 */
package com.selsavex.android.data.api.feedback;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.feedback.FeedMsgList;

/**
 * 获取问题列表
 */
public interface IFeedbackInteractor {
    public void getFeedbackList(int pageIndex, int pageSize, String userId, String appVersion, OnApiListener<FeedMsgList> listener);
}
