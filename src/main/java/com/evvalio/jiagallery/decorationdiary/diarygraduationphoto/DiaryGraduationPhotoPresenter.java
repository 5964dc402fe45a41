/*
 * Links the graduation photo view to a favorite-diary interactor: it forwards taps to view
 * callbacks and runs add, delete and status requests for the diary. The constructor registers
 * itself as the interactor's listener, so outcomes return through the success and failure
 * callbacks, which update the view's icon and count or clear its pending flag.
 */
package com.evvalio.jiagallery.decorationdiary.diarygraduationphoto;

import android.text.TextUtils;

import com.selsavex.android.domain.diary.IDiaryGraduationPhotoPresenter;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryPresenter;

public class DiaryGraduationPhotoPresenter extends AbsDiaryPresenter implements IDiaryGraduationPhotoPresenter, IDiaryGraduationPhotoInteractor.OnUpdateDiaryGraduationPhotoListener {

    private IDiaryGraduationPhotoInteractor interactor;
    private IDiaryGraduationPhotoView view;
    public DiaryGraduationPhotoPresenter(IDiaryGraduationPhotoView view) {
        super(view);
        this.view = view;
        this.interactor = new DiaryGraduationPhotoInteractor(this);
        // The same interactor is stored in the base class field, so inherited code that reads it
        // works with this instance.
        super.interactor = interactor;
    }


    @Override
    public void setTitleStatus() {
        view.changeTitleStatus();
    }

    @Override
    public void collect() {
        // With no user id the view is sent to login and no request is made.
        if (TextUtils.isEmpty(view.getUserId_2())) {
            view.navigateToLogin();
        }
        else {
            // The current state picks delete or add; the pending flag is set first so repeated
            // taps are ignored until a reply arrives.
            if(view.isCollected()) {
                this.view.setbCollecting(true);
                interactor.delFavoriteDiary(view.getDiaryId(), view.getUserId_2(), view.getDiaryCollectEntityType());
            }
            else {
                this.view.setbCollecting(true);
                interactor.addFavoriteDiary(view.getDiaryId(), view.getUserId_2(), view.getDiaryCollectEntityType());
            }
        }
    }

    @Override
    public void isCollection() {
        this.interactor.getFavoriteStatus(view.getDiaryId(), view.getUserId_2(), view.getDiaryCollectEntityType());
    }

    public void doBid() {
        view.doBid();
    }

    public void doQuote() {
        view.doQuote();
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
    public void onGetFavortieStatusSuccess(boolean isCollected, int collected_count) {
        view.setCollection(isCollected, collected_count);
    }

    @Override
    public void onGetFavortieStatusFailure() {

    }
}
