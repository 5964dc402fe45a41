/*
 * Abstract diary presenter that sends friend and circle shares through one WeChat flow on its view
 * and leaves all collect callbacks empty. shareToWeChat hides the popup and then takes one of two
 * paths. If the cover URL is empty it logs that and stops; otherwise it shows progress and asks
 * the view to download the cover.
 */
package com.evvalio.jiagallery.decorationdiary;

import android.text.TextUtils;

import com.selsavex.android.data.api.diary.IDiaryInteractor;
import com.selsavex.android.domain.diary.IDiaryPresenter;
import com.evvalio.jiagallery.base.AbsPresenter;
import com.evvalio.jiagallery.utils.Log;

public abstract class AbsDiaryPresenter extends AbsPresenter implements
        IDiaryInteractor.IDiaryListener,IDiaryPresenter{

    private final IDiaryPresenter.IDiaryView view;
    protected IDiaryInteractor interactor;

    public AbsDiaryPresenter(IDiaryPresenter.IDiaryView view) {
        this.view = view;
    }

    @Override
    public void share() {
        view.showShare();
    }

    public void shareToFriend() {
        shareToWeChat();
    }

    public void shareToCircle() {
        shareToWeChat();
    }

    // The detail screens keep their own collect flow; only the diary list and play screens
    // answer these.
    @Override
    public void onGetFavortieStatusSuccess(boolean isFavorited, int count) {
    }

    @Override
    public void onGetFavortieStatusFailure() {
    }

    @Override
    public void onDelFavoriteDiarySuccess() {
    }

    @Override
    public void onDelFavoriteDiaryFailure() {
    }

    @Override
    public void onAddFavoriteDiarySuccess() {
    }

    @Override
    public void onAddFavoriteDiaryFailure() {
    }

    @Override
    public void shareToWeChat() {
        view.hidePopWindow();
        // No progress is shown on this branch, so nothing needs dismissing when the cover URL is
        // missing.
        if (TextUtils.isEmpty(view.getCoverUrl())) {
            Log.e("share image url is null.");
        } else {
            view.showProgress();
            view.downLoadCoverPicture();
        }
    }
}
