/*
 * Drives the newest-diary list screen. Each action shows progress on the view where needed and
 * delegates to an interactor created with the presenter, which calls back into the listener
 * methods below. The constructor registers the presenter as that listener, setView attaches the
 * screen, and onViewDestroy drops both references so that later null-checked calls and callbacks
 * do nothing. The like, unlike and favorite-failure callbacks are empty, so those outcomes are not
 * passed to the view.
 */
package com.selsavex.android.domain.diary;

import com.selsavex.android.data.api.diary.INewestDiaryListInteractor;
import com.selsavex.android.data.api.diary.NewestDiaryListInteractor;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;

public class NewestDiaryListPresenter implements INewestDiaryListPresenter, INewestDiaryListInteractor.INewestDiaryListApiListener {
    /**
     * Created at field initialisation so the constructor can register the listener on it; set to
     * null only by onViewDestroy.
     */
    private INewestDiaryListInteractor interactor = new NewestDiaryListInteractor();
    private INewestDiayListView view;

    @Override
    public void setView(INewestDiayListView view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        interactor = null;
        view = null;
    }

    @Override
    public void getUserDiary(String userId) {
        if (view != null)
            view.showProgress();
        if (interactor != null)
            interactor.getUserDiary(userId);
    }

    @Override
    public void getSpecifiedDiary(int diaryId, String userId) {
        if (view != null)
            view.showProgress();
        if (interactor != null)
            interactor.getSpecifiedDiary(diaryId, userId);
    }

    @Override
    public void likeDiary(int diaryId, boolean isLiked, String userId) {
        // true calls likeDiary and false calls unLikeDiary, so the flag is passed as the state to
        // apply.
        if (isLiked)
            interactor.likeDiary(diaryId, userId);
        else
            interactor.unLikeDiary(diaryId, userId);
    }

    @Override
    public void collectOption(boolean isFavorite, int diaryId, String userId) {
        if (interactor != null) {
            // Here the flag works the other way round: isFavorite false adds the diary to
            // favorites and true removes it, so the flag is read as the current state and the call
            // toggles it.
            if (!isFavorite)
                interactor.addFavoriteDiary(diaryId, userId);
            else
                interactor.removeFavoriteDiary(diaryId, userId);
        }
    }

    @Override
    public void deleteDiary(int diaryId, String userId) {
        if (view != null)
            view.showProgress();
        if (interactor != null)
            interactor.deleteDiary(diaryId, userId);
    }

    @Override
    public void changeCoverImage() {
        view.onCoverImageChange();
    }

    public NewestDiaryListPresenter() {
        // Field initialisers run before the constructor body, so interactor is already non-null
        // here.
        interactor.setListener(this);
    }

    @Override
    public void onGetUserDiaryFail() {
        if (view != null) {
            view.hideProgress();
            view.onGetUserDiaryFail();
        }
    }

    @Override
    public void onGetUserDiarySuccess(NewestDiaryListResponse response) {
        if (view != null) {
            view.hideProgress();
            // Any status other than "success", including a null status, sends the view to the
            // write-diary screen instead of showing the list.
            if ("success".equals(response.getStatus()))
                view.onGetUserDiarySuccess(response);
            else
                view.navigateToWriteDairy();
        }
    }

    @Override
    public void onlikeDiarySuccess(CollectModel responses) {
    }

    @Override
    public void onLikeDiaryFailure() {
    }

    @Override
    public void onUnlikeDiarySuccess(CollectModel responses) {
    }

    @Override
    public void onUnLikeDiaryFailure() {
    }

    @Override
    public void onGetSpecDiaryFail() {
        if (view != null) {
            view.hideProgress();
            view.onGetSpecDiaryFail();
        }
    }

    @Override
    public void onGetSpecDiarySuccess(NewestDiaryListResponse response) {
        if (view != null) {
            view.hideProgress();
            view.onGetSpecDiarySuccess(response);
        }
    }

    @Override
    public void onAddFavoriteDiarySuccess(CollectModel response) {
        // Favorite results leave progress alone because collectOption never shows it.
        if (view != null) {
            view.onAddFavoriteDiarySuccess(response);
        }
    }

    @Override
    public void onAddFavoriteDiaryFailure() {
    }

    @Override
    public void onRemFavoriteDiarySuccess(CollectModel response) {
        if (view != null) {
            view.onRemFavoriteDiarySuccess(response);
        }
    }

    @Override
    public void onRemFavoriteDiaryFailure() {
    }

    @Override
    public void onDeleteDiaryFailure() {
        // A failed delete only hides the progress that deleteDiary showed; no failure is passed on
        // to the view.
        if (view != null)
            view.hideProgress();
    }

    @Override
    public void onDeleteDiarySuccess() {
        if (view != null) {
            view.hideProgress();
            view.onDeleteDiarySuccess();
        }
    }
}
