package com.selsavex.android.data.api.diary;

import com.android.volley.Request;

/**
 * Callers pass a fully built Volley request. This interface only covers queuing it.
 */
public interface IBannerInteractor {
    /**
     * 获取banner列表
     * @param request Json请求
     */
    void getBanner(Request request);
}
