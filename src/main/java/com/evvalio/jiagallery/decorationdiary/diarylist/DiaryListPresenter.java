/*
 * Connects the diary list view to DiaryListInteractor. View actions read ids from the view, check
 * them and start interactor requests. The interactor calls back into this presenter, which then
 * updates the view. The constructor registers the presenter as the interactor's listener, so every
 * load, favorite and follow result comes back here. The collecting flag is set before each
 * favorite request and cleared here only on failure.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.text.TextUtils;

import com.selsavex.android.data.api.diary.IDiaryListInteractor;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.diary.Diary;
import com.selsavex.android.domain.diary.IDiaryListPresenter;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryPresenter;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Log;

public class DiaryListPresenter extends AbsDiaryPresenter implements IDiaryListPresenter, IDiaryListInteractor.OnUpdateDiaryListListener{
    private IDiaryListInteractor interactor;
    private IDiaryListView view;

    /**
     * Stores the interactor in both this field and the inherited one, so the base presenter uses
     * the same instance.
     */
    public DiaryListPresenter(IDiaryListView view) {
        super(view);
        this.view=view;
        interactor=new DiaryListInteractor(this);
        super.interactor = interactor;
    }

    @Override
    public void getDiaryList() {
        view.showProgress();
        interactor.getDiaryList(view.getDiaryId(),view.getUserId_2(),view.getDeviceId_2(),view.getAppVersion(),view.getSourceFrom());
    }

    /**
     * Does nothing, apart from logging, unless both the diary id and the user id are present.
     */
    @Override
    public void checkFavoriteStatus() {
        String diaryId = view.getDiaryId();
        if(TextUtils.isEmpty(diaryId)) {
            Log.e("DiaryId is null");
            return;
        }
        String userId = view.getUserId_2();
        if(TextUtils.isEmpty(userId)) {
            Log.e("user id is null");
            return;
        }
        interactor.getFavoriteStatus(diaryId,userId,view.getDiaryCollectEntityType());
    }

    /**
     * An empty user id sends the user to login; otherwise the current collected state decides
     * whether to delete or add the favorite.
     */
    @Override
    public void collectDiary() {
        String userId = view.getUserId_2();
        if(TextUtils.isEmpty(userId)) {
            view.navigateToLogin();
            return;
        }
        if(view.isDiaryCollected()) {
            view.setIsCollecting(true);
            interactor.delFavoriteDiary(view.getDiaryId() + "",view.getUserId_2(),view.getDiaryCollectEntityType());
        } else{
            view.setIsCollecting(true);
            interactor.addFavoriteDiary(view.getDiaryId() + "",view.getUserId_2(),view.getDiaryCollectEntityType());
        }
    }

    @Override
    public void onAddFavoriteDiarySuccess() {
        view.favoriteOperate(true);
    }

    /**
     * Only failures clear the collecting flag here; on success, favoriteOperate receives the new
     * state.
     */
    @Override
    public void onAddFavoriteDiaryFailure() {
        view.setIsCollecting(false);
    }

    @Override
    public void onDelFavoriteDiarySuccess() {
        view.favoriteOperate(false);
    }

    @Override
    public void onDelFavoriteDiaryFailure() {
        view.setIsCollecting(false);
    }

    @Override
    public void onGetFavortieStatusSuccess(boolean isLike,int lackCount) {
        view.setCollection(isLike,lackCount);
    }

    @Override
    public void onGetFavortieStatusFailure() {

    }

    /**
     * Progress is hidden even when the diary is null. Logged-in users trigger the coin request
     * before the diary reaches the view.
     */
    @Override
    public void onGetDiaryListSuccess(Diary diary) {
        view.hideProgress();
        if(diary == null) {
            return;
        }
        if (!TextUtils.isEmpty(view.getUserId_2())) {
            RequestUtil.userGoldCoinsApi(view.getUserId_2(), "XW00010", view.getDiaryId(),
                    "查看日记");
        }
        view.setDiary(diary);
    }

    @Override
    public void onGetDiaryListFailure() {
        view.hideProgress();
    }

    @Override
    public void onAttentionSuccess(FollowResult followResult) {
        view.attentionSuccess(followResult);
    }

    @Override
    public void onAttentionFailed() {
        view.attentionFail();
    }

    /**
     * Passes sourceFrom on as the interactor's entity type.
     */
    @Override
    public void onLikeChange(int diaryId,boolean isLike,String userId,int sourceFrom) {
        if(isLike){
            interactor.likeDiary(diaryId,userId,sourceFrom);
        }else{
            interactor.unLikeDiary(diaryId,userId,sourceFrom);
        }
    }

    /**
     * Takes the user id from the application instance, not from the view.
     */
    @Override
    public void attention(String designerId, boolean hasFollowed) {
        interactor.attention(MainApplication.getInstance().getUserId_2(), designerId, hasFollowed);
    }
}
