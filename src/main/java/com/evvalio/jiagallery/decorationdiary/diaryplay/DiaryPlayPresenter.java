/*
 * Moves favourite actions between the diary play view and its interactor. collect sends users
 * without a user id to login; otherwise it marks the view busy and asks to remove or add, based on
 * the view's current state. isCollection asks for the favourite status only when both the diary id
 * and the user id are non-empty. The interactor reports back through the listener callbacks:
 * successes update the view's state and count, add or remove failures only clear the busy flag,
 * and a status failure leaves the view unchanged.
 */
package com.evvalio.jiagallery.decorationdiary.diaryplay;

import android.text.TextUtils;

import com.selsavex.android.domain.diary.IDiaryPlayPresenter;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryPresenter;
import com.evvalio.jiagallery.utils.Log;

public class DiaryPlayPresenter extends AbsDiaryPresenter implements IDiaryPlayPresenter,IDiaryPlayInteractor.OnUpdateDiaryPalyListener{

    private IDiaryPlayInteractor interactor;
    private IDiaryPlayView view;

    public DiaryPlayPresenter(IDiaryPlayView view) {
        super(view);
        this.view = view;
        // This presenter is the interactor's listener, and the same instance is also stored in the
        // base presenter's field.
        interactor = new DiaryPlayInteractor(this);
        super.interactor = interactor;
    }

    @Override
    public void collect() {
        if(TextUtils.isEmpty(view.getUserId_2())) {
            view.navigateToLogin();
            return;
        }

        // A collected diary is removed, otherwise it is added; the busy flag is set first so
        // repeated taps are dropped.
        if (view.isCollected()) {
            view.setbCollecting(true);
            interactor.delFavoriteDiary(view.getDiaryId(),view.getUserId_2(),view.getDiaryCollectEntityType());
        } else {
            view.setbCollecting(true);
            interactor.addFavoriteDiary(view.getDiaryId(),view.getUserId_2(),view.getDiaryCollectEntityType());
        }
    }

    @Override
    public void isCollection() {
        String id = view.getDiaryId();
        if(TextUtils.isEmpty(id)){
            Log.e("DiaryId is null");
            return;
        }

        String userId = view.getUserId_2();
        if(TextUtils.isEmpty(userId)){
            Log.e("user id is null");
            return;
        }

        // The answer arrives in onGetFavortieStatusSuccess, which replaces the view's state and
        // count.
        interactor.getFavoriteStatus(id,userId,view.getDiaryCollectEntityType());
    }

    @Override
    public void onAddFavoriteDiarySuccess() {
        view.collected(true);
    }

    @Override
    public void onAddFavoriteDiaryFailure() {
        view.setbCollecting(false);
    }

    @Override
    public void onDelFavoriteDiarySuccess() {
        view.collected(false);
    }

    @Override
    public void onDelFavoriteDiaryFailure() {
        view.setbCollecting(false);
    }

    @Override
    public void onGetFavortieStatusSuccess(boolean isFavor,int count) {
        view.setCollection(isFavor,count);
    }

    /**
     * The view keeps whatever it shows.
     */
    @Override
    public void onGetFavortieStatusFailure() {

    }
}
