/*
 * Connects ICommunityDetailView to CommunityDetailInteractor: view actions become requests and
 * interactor callbacks become view updates. Collect toggling marks the view busy before each
 * request and relies on a success or failure callback to release it. A logged-out user is sent to
 * login with request code 100, and a successful return re-checks the collect state.
 */
package com.evvalio.jiagallery.decorationdiary.communitydetail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evvalio.jiagallery.decorationdiary.AbsDiaryPresenter;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.model.CommunityInfoResult;

public class CommunityDetailPresenter extends AbsDiaryPresenter implements ICommunityDetailPresenter, ICommunityDetailInteractor.OnUpdateCommunityDetailListener {

    private ICommunityDetailInteractor interactor;
    private ICommunityDetailView view;

    public CommunityDetailPresenter(ICommunityDetailView view) {
        super(view);
        this.view = view;
        interactor = new CommunityDetailInteractor(this);
        // Also stored in the base class field so inherited behaviour uses this same interactor
        // instance.
        super.interactor = interactor;
    }

    @Override
    public void getCommunityDetail() {
        interactor.getCommunityDetail(view.getCommunityId());
    }

    @Override
    public void collect() {
        if (TextUtils.isEmpty(view.getUserId_2())) {
            // Logging in does not collect by itself; onActivityResult only refreshes the state, so
            // the user taps again.
            view.startActivityForResult(new Intent(view.getContext(), LoginActivity.class), 100);
        } else {
            // The current view state picks the request: collected means uncollect, otherwise
            // collect.
            if (view.isCollected()) {
                view.setbCollecting(true);
                interactor.unCollect(view.getUserId_2(), view.getDiaryId());
            } else {
                view.setbCollecting(true);
                interactor.collect(view.getUserId_2(), view.getDiaryId());
            }
        }
    }

    @Override
    public void isCollection() {
        interactor.checkCollection(view.getUserId_2(), view.getDiaryId());
    }

    @Override
    public void onGetCommunityDetailSuccess(CommunityInfoResult communityInfoResult) {
        // Without community_info nothing is drawn and the header stays hidden; setCommunityInfo
        // must come first because both refresh methods read the stored info.
        if (communityInfoResult.community_info != null) {
            view.setCommunityInfo(communityInfoResult.community_info);
            view.refreshHeader();
            view.refreshListView();
        }
    }

    @Override
    public void onGetCommunityDetailFailure() {}

    @Override
    public void onCheckCollectionSuccess(boolean isCollected, int count) {
        view.setCollection(isCollected, count);
    }

    @Override
    public void onCheckCollectionFailure() {}

    @Override
    public void onCollectSuccess() {
        view.collected(true);
    }

    @Override
    public void onCollectFailure() {
        // Releases the busy flag so the user can retry; state and count stay as they were.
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
                case 100:
                    isCollection();
                    break;
            }
        }
    }
}
