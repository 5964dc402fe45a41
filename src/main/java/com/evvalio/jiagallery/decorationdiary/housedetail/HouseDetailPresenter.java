/*
 * Mediates between the house detail view and HouseDetailInteractor. It fetches details when the
 * view has none, chooses collect or uncollect from the view's current state, and routes each
 * result back to a view method. The presenter registers itself as the interactor's listener.
 * Favouriting needs a login: without a user id it starts LoginActivity with request code 100, and
 * a RESULT_OK return for that code re-checks favourite status.
 */
package com.evvalio.jiagallery.decorationdiary.housedetail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evvalio.jiagallery.decorationdiary.AbsDiaryPresenter;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.model.HouseDetailResult;
import com.evvalio.jiagallery.utils.Log;

public class HouseDetailPresenter extends AbsDiaryPresenter implements IHouseDetailPresenter,
        IHouseDetailInteractor.OnUpdateHouseDetailListener {
    private IHouseDetailView view;
    private IHouseDetailInteractor interactor;

    public HouseDetailPresenter(IHouseDetailView view) {
        super(view);
        this.view = view;
        interactor = new HouseDetailInteractor(this);
        // Also sets the base class's interactor field, so base presenter logic uses the same
        // instance.
        super.interactor = interactor;
    }

    @Override
    public void getHouseDetail() {
        interactor.getHouseDetail(view.getHouseDetailId());
    }

    @Override
    public void onGetHouseDetailSuccess(HouseDetailResult result) {
        Log.e("-------" + result.toString());
        // A response without house_detail is ignored, leaving the view empty.
        if (result.house_detail != null) {
            view.setHouseDetail(result);
            view.initData();
        }
    }

    @Override
    public void onGetHouseDetailFailure() {

    }

    @Override
    public void collect() {
        // A null or empty user id leads to login instead of a request.
        if (TextUtils.isEmpty(view.getUserId_2())) {
            view.startActivityForResult(new Intent(view.getContext(),
                    LoginActivity.class), 100);
        } else if (view.isCollected()) {
            // The guard is raised before the request, so repeat taps stay blocked until a result
            // or failure clears it.
            view.setbCollecting(true);
            interactor.unCollect(view.getUserId_2(), view.getDiaryId());
        } else {
            view.setbCollecting(true);
            interactor.collect(view.getUserId_2(), view.getDiaryId());
        }
    }

    @Override
    public void isCollection() {
        interactor.checkCollection(view.getUserId_2(), view.getDiaryId());
    }

    @Override
    public void onCheckCollectionSuccess(boolean isCollected, int collected_count) {
        view.setCollection(isCollected, collected_count);
    }

    @Override
    public void onCheckCollectionFailure() {

    }

    @Override
    public void onCollectSuccess() {
        view.collected(true);
    }

    @Override
    public void onCollectFailure() {
        // A failure only releases the guard; the star and count keep their previous values.
        view.setbCollecting(false);
    }

    @Override
    public void onUnCollectSuccess() {
        view.collected(false);
    }

    @Override
    public void onUnCollectFailure() {
        view.setbCollecting(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // returning from the login screen
                case 100:
                    // After login, the status is re-queried rather than toggled, because the user
                    // may already have collected this diary.
                    isCollection();
                    break;
            }
        }
    }

    @Override
    public void setTitleStatus() {
        view.changeTitleStatus();
    }

}
