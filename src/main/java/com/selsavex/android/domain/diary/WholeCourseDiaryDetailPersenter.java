/*
 * Presents a whole-course diary's detail screen. The constructor takes the view, creates the
 * interactor and registers this object as its listener, so the interactor's results arrive at
 * onApiSuccess or onApiFailed. Data, follow, collect and vote actions go through the interactor,
 * and comment loading passes a callback of its own. Comment deletion and share counting build
 * Volley requests here and queue them directly on the shared request queue. clean() nulls the view
 * and the interactor, after which interactor calls return early and callbacks ignore results.
 */
package com.selsavex.android.domain.diary;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.Ext;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.diary.WholeCourseDiaryDetailInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.diary.AddShareCountResponse;
import com.selsavex.android.data.entity.diary.WholeCourseDiaryDetailBean;
import com.selsavex.android.domain.IUiView;

public class WholeCourseDiaryDetailPersenter implements OnApiListener {
    /**
     * Null after clean(); every method that uses it checks for that first.
     */
    WholeCourseDiaryDetailInteractor mInteractor;
    private IWholeCourseDiaryDetailView mView;

    public WholeCourseDiaryDetailPersenter(IWholeCourseDiaryDetailView view) {
        mView = view;
        mInteractor = new WholeCourseDiaryDetailInteractor();
        mInteractor.setListener(this);
    }

    /**
     * Needs only a live interactor, not the view; the id is forwarded unchanged and the result
     * returns through onApiSuccess.
     */
    public void getWholeHouseDiaryList(String diaryId) {
        if (mInteractor == null) {
            return;
        }
        mInteractor.getData(diaryId);
    }

    public void attention(String followingUserId,boolean addFollow) {
        if (mView == null || mInteractor == null) {
            return;
        }
        mInteractor.attention(mView.getUserId_2(),followingUserId, addFollow);
    }

    public void unCollectDiary(String diaryId) {

        if (mView == null || mInteractor == null) {
            return;
        }
        mInteractor.unCollectDiary(mView.getUserId_2(),diaryId);
    }

    public void collectDiary(String diaryId) {

        if (mView == null || mInteractor == null) {
            return;
        }
        mInteractor.collectDiary(mView.getUserId_2(),diaryId);
    }

    //点赞
    public void voteAdd(String entity_type,String entity_id) {
        if (mView == null || mInteractor == null) {
            return;
        }
        // The type and id go in unquoted as raw JSON values, with the user id and device id
        // quoted; type 1 and id 9 give {"entity_type":1,"entity_id":9,...}.
        String param = String.format("{\"entity_type\":%s,\"entity_id\":%s,\"user_id\":\"%s\",\"device_token\":\"%s\"}",
                entity_type, entity_id, mView.getUserId_2(), Ext.getInstance().getDeviceId());
        mInteractor.voteAdd(param);
    }

    //取消点赞
    public void voteCancel(String entity_type,String entity_id) {
        if (mView == null || mInteractor == null) {
            return;
        }
        String param = String.format("{\"entity_type\":%s,\"entity_id\":%s,\"user_id\":\"%s\",\"device_token\":\"%s\"}",
                entity_type, entity_id, mView.getUserId_2(), Ext.getInstance().getDeviceId());
        mInteractor.voteCancel(param);
    }
    /**
     * Pending Volley requests are not cancelled here; their listeners just find mView null and do
     * nothing.
     */
    public void clean() {
        mView = null;
        mInteractor = null;
    }

    //删除评论
    public void deleteComment(String entityId, String commentId) {
        // Appends /comment/delete/<entityId>/<commentId> to a fixed base; ids 12 and 7 give
        // .../comment/delete/12/7.
        String deleteCommentRequestUrl = String.format("%s/comment/delete/%s/%s", "http://api.example/anli/v1.2.4",
                entityId, commentId);

        // Queued directly rather than through the interactor, so it is sent even after clean().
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

    /** 分享增量 */
    public void addShareCount(String diaryId) {
        // Uses a different fixed base from comment deletion and passes the diary id as the id
        // query parameter; id 42 gives .../hybrid/live-diary/share-count/add?id=42.
        String shareAddCountRequestUrl = String.format("%s/hybrid/live-diary/share-count/add?id=%s", "http://wap.example/v1.2.4",
                diaryId);

        JsonRequest<AddShareCountResponse> requestOptions = new JsonRequest<AddShareCountResponse>(Request.Method.GET,
                shareAddCountRequestUrl,
                AddShareCountResponse.class, "",
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed share count is reported through the same onApiFailed as
                        // interactor failures, so the view cannot tell them apart.
                        if (mView == null) {
                            return;
                        }
                        mView.onApiFailed();
                    }
                },
                new Response.Listener<AddShareCountResponse>() {

                    @Override
                    public void onResponse(AddShareCountResponse response) {
                        // A null parsed response is ignored without informing the view.
                        if (response != null && mView != null){
                            mView.onShareSuccess(response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(requestOptions);
    }

    public void getComment(WholeCourseDiaryDetailBean wholeCourseDiaryDetail, boolean fromType) {
        if (mView == null || mInteractor == null) {
            return;
        }
        mView.showProgress();
        // Concatenating with "" turns the bean's id into the String the interactor takes (42
        // becomes "42"). The arguments 0 and 3 are fixed, and this request's own callback delivers
        // its result to setResponse.
        mInteractor.getComment(0, 3, "" + wholeCourseDiaryDetail.getId(), mView.getTargetObject(),
                mView.getUserId_2(),fromType,new com.selsavex.android.data.OnApiListener<CommentResponse>() {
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
    @Override
    public void onApiSuccess(Object result) {
        if (mView != null) {
            mView.hideProgress();
            // The detail bean is recognised by its type; every other result object goes to
            // setResponse for the view to interpret.
            if (result instanceof WholeCourseDiaryDetailBean) {
                WholeCourseDiaryDetailBean wholeCourseDiaryDetailBean = (WholeCourseDiaryDetailBean) result;
                mView.setWholeCourseDiaryDetail(wholeCourseDiaryDetailBean);
            }  else {
                mView.setResponse(result);
            }
        }
    }

    @Override
    public void onApiFailed() {
        if (mView != null) {
            mView.hideProgress();
            mView.onApiFailed();
        }
    }

    /**
     * Screen contract beyond IUiView: getUserId_2 and getTargetObject are read when building
     * requests, and the other methods receive results.
     */
    public interface IWholeCourseDiaryDetailView extends IUiView {

        void setWholeCourseDiaryDetail(WholeCourseDiaryDetailBean wholeCourseDiaryDetailBean);

        void onApiFailed();

        void onShareSuccess(AddShareCountResponse response);

        void onDeleteCommentFail();

        void onDeleteCommentSuccess(BaseResult responses);

        String getUserId_2();

        String getTargetObject();

        /**
         * Receives the comment list and any interactor result that is not the detail bean.
         */
        void setResponse(Object object);
    }
}
