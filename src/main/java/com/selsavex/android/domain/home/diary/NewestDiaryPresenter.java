/*
 * Loads the newest diary list through an interactor that is created when the view is attached, and
 * forwards the response or the failure back to that view. Requests made before setView or after
 * onViewDestroy are ignored.
 */
package com.selsavex.android.domain.home.diary;

import com.selsavex.android.data.api.home.diary.INewestDiaryInteractor;
import com.selsavex.android.data.api.home.diary.NewestDiaryinteractor;
import com.selsavex.android.data.entity.home.NewestDiaryResponse;

public class NewestDiaryPresenter  implements INewestDiaryPresenter, INewestDiaryInteractor.INewestDiaryApiListener {

    private NewestDiaryView view;
    private INewestDiaryInteractor interactor ;
    public  NewestDiaryPresenter(){

    }

    @Override
    public void setView(NewestDiaryView view) {
        this.view = view;
        // Each setView call builds a new interactor and registers this presenter on it, so a later
        // setView replaces the earlier interactor.
        interactor = new NewestDiaryinteractor();
        interactor.setListener(this);
    }

    @Override
    public void onViewDestroy() {
        view=null;
        interactor = null;
    }

    @Override
    public void getNewestDiaryList(String url) {
        if(interactor ==null) return;
        interactor.getNewestDiaryList(url);
    }

    /**
     * Returns early once onViewDestroy has cleared the view, and the success callback below does
     * the same.
     */
    @Override
    public void onGetNewestDiaryFailed() {
        if(view ==null) return;
        view.hideProgress();
        view.onGetNewestDiaryFailed();
    }

    @Override
    public void onGetNewestDiarySuccess(NewestDiaryResponse result) {
        if(view ==null) return;
        view.hideProgress();
        view.setNewestDiaryResult(result,false);
    }
}
