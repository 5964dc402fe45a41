/*
 * Presents a live diary's detail screen. The screen attaches through setView, and each action
 * reads the user id or request parameter from it and forwards the call to one shared interactor;
 * the interactor's results reach onApiSuccess or onApiFailed on this object. Comment loading uses
 * a callback of its own, and comment deletion skips the interactor by queuing a Volley request
 * directly. clean() drops the view and the interactor. After that, methods that use the interactor
 * return early and callbacks ignore results, so setView must run before any action that needs the
 * view.
 */
package com.selsavex.android.domain.diary;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.Ext;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.home.diary.LiveDiaryDetailInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.new_diary.DiaryDetailBean;
import com.selsavex.android.data.entity.new_diary.DiaryDetailResultBean;

public class LiveDiaryDetailPresenter implements ILiveDiaryDetailPresenter, OnApiListener {

    /**
     * Null until setView runs and again after clean(); each callback tests it so that a response
     * arriving after the screen is gone is dropped.
     */
    ILiveDiaryDetailView mView;
    LiveDiaryDetailInteractor mInteractor = new LiveDiaryDetailInteractor();

    public LiveDiaryDetailPresenter() {
        // Registers this presenter as the interactor's listener, so its results come back through
        // onApiSuccess and onApiFailed below.
        mInteractor.setApiListener(this);
    }

    @Override public void getDiaryDetail() {
        if (mView == null || mInteractor == null) {
            return;
        }
        // The request parameter is taken from the view, not from an argument, so the view must be
        // able to supply it at the moment of the call.
        mInteractor.getDiaryDetail(mView.getParam());
    }

    public void collectDiary(String diaryId) {
        if (mView == null || mInteractor == null) {
            return;
        }
        mInteractor.collectDiary(mView.getUserId_2(), diaryId);
    }

    public void deleteDiary(String diaryId) {
        if (mView == null || mInteractor == null) {
            return;
        }
        mInteractor.deleteDiary(mView.getUserId_2(), diaryId);
    }

    public void unCollectDiary(String diaryId) {
        if (mView == null || mInteractor == null) {
            return;
        }
        mInteractor.unCollectDiary(mView.getUserId_2(), diaryId);
    }

    public void voteAdd(String entity_type, String entity_id) {
        if (mView == null || mInteractor == null) {
            return;
        }
        // entity_type and entity_id are placed without quotes, so they become raw JSON values: "2"
        // and "15" give {"entity_type":2,"entity_id":15,"user_id":"<id>","device_token":"<device
        // id>"}.
        String param = String.format(
                "{\"entity_type\":%s,\"entity_id\":%s,\"user_id\":\"%s\",\"device_token\":\"%s\"}",
                entity_type, entity_id, mView.getUserId_2(), Ext.getInstance().getDeviceId());
        mInteractor.voteAdd(param);
    }

    public void voteCancel(String entity_type, String entity_id) {
        if (mView == null || mInteractor == null) {
            return;
        }
        String param = String.format(
                "{\"entity_type\":%s,\"entity_id\":%s,\"user_id\":\"%s\",\"device_token\":\"%s\"}",
                entity_type, entity_id, mView.getUserId_2(), Ext.getInstance().getDeviceId());
        mInteractor.voteCancel(param);
    }

    public void attention(String followUserId, boolean state) {
        if (mView == null || mInteractor == null) {
            return;
        }
        mInteractor.attention(mView.getUserId_2(), followUserId, state);
    }

    /**
     * This action needs no view, so it still runs while mView is null, as long as clean() has not
     * run.
     */
    public void addShareCount(String diaryId) {
        if (mInteractor == null) {
            return;
        }

        mInteractor.addShareCount(diaryId);
    }

    public void getComment(DiaryDetailBean diaryDetail, boolean fromType) {
        if (mView == null || mInteractor == null) {
            return;
        }
        // The progress shown here is hidden by both callbacks below, on success and on failure.
        mView.showProgress();
        // Passes the fixed arguments 0 and 3 and a callback of its own, so the comment result goes
        // straight to mView.setResponse instead of through onApiSuccess.
        mInteractor.getComment(0, 3, diaryDetail.getId(), mView.getTargetObject(),
                mView.getUserId_2(), fromType, new com.selsavex.android.data.OnApiListener<CommentResponse>() {
                    @Override
                    public void onApiSuccess(String requestTag, CommentResponse result) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideProgress();
                        mView.setResponse(result);
                    }

                    @Override
                    public void onApiFailure(String requestTag, int errorCode, Exception cause) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideProgress();
                    }
                });
    }

    //删除评论
    public void deleteComment(String entityId, String commentId) {
        // Appends /comment/delete/<entityId>/<commentId> to a fixed base; ids 12 and 7 give
        // .../comment/delete/12/7.
        String deleteCommentRequestUrl = String.format("%s/comment/delete/%s/%s", "http://api.example/anli/v1.2.4",
                entityId, commentId);

        // Built and queued directly with Volley instead of through the interactor, so it is sent
        // even after clean(); only the listeners check the view.
        JsonRequest<BaseResult> deleteCommentRequest = new JsonRequest<BaseResult>(Request.Method.GET,
                deleteCommentRequestUrl,
                BaseResult.class,
                "",
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (mView != null) {
                            mView.onDeleteCommentFail();
                        }
                    }
                },
                new Response.Listener<BaseResult>() {

                    @Override
                    public void onResponse(final BaseResult responses) {
                        if (mView != null) {
                            mView.onDeleteCommentSuccess(responses);
                        }
                    }
                }
        );
        NetworkManager.getRequestQueue().add(deleteCommentRequest);
    }

    public void setView(ILiveDiaryDetailView view) {
        mView = view;
    }

    /**
     * Call this when the screen goes away. Calling setView again later does not bring the
     * interactor back, because nothing here recreates it.
     */
    public void clean() {
        mView = null;
        mInteractor = null;
    }

    @Override public void onApiSuccess(Object result) {
        if (mView == null) {
            return;
        }
        mView.hideProgress();
        // The detail response is recognised by its type and unwrapped to its live diary; any other
        // result object is handed to the view unchanged for it to tell apart.
        if (result instanceof DiaryDetailResultBean) {
            DiaryDetailResultBean resultBean = (DiaryDetailResultBean)result;
            mView.setDiaryDetail(resultBean.getLiveDiary());
        } else {
            mView.setResponse(result);
        }
    }

    @Override public void onApiFailed() {
        if (mView == null) {
            return;
        }
        mView.hideProgress();
        mView.onApiFailed();
    }
}
