/*
 * Connects the diary view and interactor. It reads page index, size and count from the view,
 * decides whether to fetch or signal the end of paging, and passes results or failures back to the
 * view with progress hidden.
 */
package com.evvalio.jiagallery.home.fragment.diary;

import com.evvalio.jiagallery.base.AbsPresenter;
import com.evvalio.jiagallery.home.fragment.diary.bean.DiaryResult;
import com.evvalio.jiagallery.utils.Log;

public class DiaryPresenter extends AbsPresenter implements IDiaryPresenter, IDiaryInteractor.OnDiaryApiListener{

    private IDiaryInteractor interactor;
    private IDiaryView view;

    public DiaryPresenter() {
        super();
        interactor = new DiaryInteractor();
    }

    @Override
    public void getDiaryList() {
        // setIDiaryView must be called before loading; otherwise the call is only logged.
        if (view == null || interactor == null) {
            Log.w(getClass().getSimpleName(), "view or interactor is null");
            return;
        }
        // A page count of 0 means no result has arrived yet, so the first page is always fetched.
        // Later, index 3 with 3 pages (0 to 2) triggers setNoMore.
        if (view.getPageCount() != 0 && view.getPageIndex() >= view.getPageCount()) {
            view.setNoMore();
        } else {
            interactor.getDiaryList(view.getPageIndex(), view.getPageSize(), this);
        }
    }

    @Override
    public void setIDiaryView(IDiaryView view) {
        this.view = view;
    }

    @Override
    public void onApiSuccess(DiaryResult result) {
        view.hideProgress();
        if (view != null) {
            view.setDiaryResult(result);
        }
    }

    @Override
    public void onApiFailure() {
        // Lets the view roll back its page index, then hides progress and shows a fixed failure
        // message.
        view.onFailure();
        view.hideProgress();
        view.showToast("获取数据失败");
    }
}
