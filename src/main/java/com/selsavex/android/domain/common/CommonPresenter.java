/*
 * Forwards follow, collect, uncollect and vote requests to one CommonInteractor, which reports
 * outcomes through an OnApiListener. When the caller passes no listener, the presenter registers
 * itself instead. Its own callbacks do nothing, so results are then dropped.
 */
package com.selsavex.android.domain.common;

import com.selsavex.android.data.api.common.CommonInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;

public class CommonPresenter implements OnApiListener {
    private static CommonPresenter mInstance = null;

    private CommonInteractor mCommonInteractor = new CommonInteractor();

    /**
     * Each call builds a new presenter around the given listener and overwrites mInstance, so a
     * caller never gets back an earlier instance.
     */
    public static CommonPresenter getInstance(OnApiListener listener) {
        mInstance = new CommonPresenter(listener);
        return mInstance;
    }

    private CommonPresenter(OnApiListener listener) {
        // A null listener falls back to this presenter, whose callbacks are empty.
        if (listener != null)
            mCommonInteractor.setListener(listener);
        else
            mCommonInteractor.setListener(this);
    }

    public void attention(String userId, String designer_id, boolean isFollow) {
        mCommonInteractor.attention(userId, designer_id, isFollow);
    }

    /**
     * The interactor receives the arguments reordered as type, id, userId.
     */
    public void collect(String id, String type, String userId) {
        mCommonInteractor.collect(type, id, userId);
    }

    public void unCollect(String id, String type, String userId) {
        mCommonInteractor.unCollect(type, id, userId);
    }

    public void collect(String targetId) {
        mCommonInteractor.collect(targetId);
    }

    public void unCollect(String targetId) {
        mCommonInteractor.unCollect(targetId);
    }

    public void voteAdd(String params) {
        mCommonInteractor.voteAdd(params);
    }
    public void voteCancel(String params) {
        mCommonInteractor.voteCancel(params);
    }

    @Override
    public void onApiSuccess(Object result) {

    }

    @Override
    public void onApiFailed() {

    }
}
