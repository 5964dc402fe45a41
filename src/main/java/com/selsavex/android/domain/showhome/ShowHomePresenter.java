/*
 * Serves the show-home pages through one ShowHomeInteractor whose listener is this presenter; most
 * methods forward ids, or the view's JSON and user id, to a matching interactor call. Every
 * success, whatever its type, goes raw to view.setResponse, so the view must tell responses apart.
 * getComment differs: it uses a per-call callback instead of the shared listener. The vote and
 * title methods build their JSON bodies here. Most request methods read the view directly, so
 * setView must run first.
 */
package com.selsavex.android.domain.showhome;

import android.text.TextUtils;

import com.selsavex.android.data.Ext;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.showhome.ShowHomeInteractor;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;

public class ShowHomePresenter implements IShowHomePresenter, OnApiListener {

    private ShowHomeInteractor interactor;
    private IShowHomeView view;

    public ShowHomePresenter() {
        interactor = new ShowHomeInteractor();
        interactor.setListener(this);
    }

    @Override
    public void setView(IShowHomeView view) {
        this.view = view;
    }


    @Override
    public void onApiSuccess(Object result) {
        if (view == null) return;
        // Progress is hidden on every success, including requests that never showed it.
        view.hideProgress();
        view.setResponse(result);
    }

    @Override
    public void onApiFailed() {
        if (view == null) return;
        view.hideProgress();
        view.showFailedToast();
    }

    public void getComment(ShowHomeEntity showHomeEntity, boolean hotOrLatest) {
        if (view == null || interactor == null)
            return;
        view.showProgress();
        // The fixed arguments 0 and 3 come before the entity's source id and comment source, the
        // current user id and the hot-or-latest flag; replies go to the anonymous callback below,
        // not to onApiSuccess.
        interactor.getComment(0, 3, showHomeEntity.getSourceId(), showHomeEntity.getSourceCommentFrom(), view.getUserId_2(), hotOrLatest, new com.selsavex.android.data.OnApiListener<CommentResponse>() {
            @Override
            public void onApiSuccess(String tag, CommentResponse commentResponse) {
                // The field is read when the reply arrives, so if setView(null) ran in the
                // meantime the reply is dropped.
                if (view == null)
                    return;
                view.hideProgress();
                view.setResponse(commentResponse);
            }

            @Override
            public void onApiFailure(String tag, int errorCode, Exception e) {
                if (view == null)
                    return;
                // A failure here only hides progress, without the toast that onApiFailed shows.
                view.hideProgress();
            }
        });
    }

    public void showHomeListRequest() {
        // The body is the view's getJson; showSomeOneHomeListRequest and goodHomeTeaListRequest
        // send the same string to different interactor calls.
        interactor.showHomeSearch(view.getJson());
    }
    public void showHomeIndexRequestWithOwner(String userId){
        interactor.showHomeIndexWithOwner(userId);
    }
    public void showSomeOneHomeListRequest(){
        interactor.showSomeOneHomeSearch(view.getJson());
    }
    public void getOwnerList(String userId){
        interactor.showHomeSearchByOwner(userId);
    }
    public void showHomeIndexRequest() {
        interactor.showHomeIndex();
    }

    public void goodHomeTeaListRequest() {
        view.showProgress();
        interactor.goodHomeTeaList(view.getJson());
    }

    public void goodHomeTeaDetailRequest(String id) {
        interactor.goodHomeTeaDetail(id, view.getUserId_2());
    }

    //收藏
    public void collectShowHome(String showHomeId){
        interactor.collectShowHome(view.getUserId_2(),showHomeId);
    }
    //取消收藏
    public void unCollectShowHome(String showHomeId){
        interactor.unCollectShowHome(view.getUserId_2(),showHomeId);
    }

    //点赞
    public void voteAdd(String entity_type,String entity_id){
        // entity_type and entity_id are inserted without quotes, so they must already be valid
        // JSON values such as numbers, while user id and device token are quoted; for example "1"
        // and "42" give {"entity_type":1,"entity_id":42,...}.
        final String JSON_STRING = "{\"entity_type\":%s,\"entity_id\":%s,\"user_id\":\"%s\",\"device_token\":\"%s\"}";
        String json = String.format(JSON_STRING,entity_type,entity_id,view.getUserId_2(), Ext.getInstance().getDeviceId());
        interactor.voteAdd(json);
    }
    //取消点赞
    public void voteCancel(String entity_type,String entity_id){
        // Same template as voteAdd, sent to voteCancel instead.
        final String JSON_STRING = "{\"entity_type\":%s,\"entity_id\":%s,\"user_id\":\"%s\",\"device_token\":\"%s\"}";
        String json = String.format(JSON_STRING,entity_type,entity_id,view.getUserId_2(),Ext.getInstance().getDeviceId());
        interactor.voteCancel(json);
    }
    //关注
    public void attention(String followedUserId,boolean isFollow){
        interactor.attention(view.getUserId_2(),followedUserId,isFollow);
    }
    //修改秀家标题
    public void updateShowHomeTitle(String content){
        // A null or empty title sends nothing.
        if(TextUtils.isEmpty(content))
            return;
        final String json = "{\"user_id\":%s,\"show_home_title\":\"%s\"}";
        // escape the title so quotes or backslashes can't break the JSON
        String escaped = content.replace("\\", "\\\\").replace("\"", "\\\"");
        // For the title a"b the body holds "show_home_title":"a\"b"; the user id is inserted after
        // user_id without quotes.
        String jsonStr = String.format(json,view.getUserId_2(),escaped);
        interactor.updateShowHomeTitle(jsonStr);
    }
    public void getShowHomeSpcialRecmd() {
        interactor.showHomeSpecilRecmd();
    }
    public void getShowHomeCollectAct(){
        interactor.showHomeCollectAct();
    }
}
