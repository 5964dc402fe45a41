/*
 * Loads a whole-house diary list for a house id. The constructor stores the view, creates the
 * interactor and registers itself as the interactor's listener; getWholeHouseDiaryList then starts
 * the request, and results come back to onApiSuccess or onApiFailed. After clean() both references
 * are null, so new requests return early and late results are ignored.
 */
package com.selsavex.android.domain.diary;

import com.selsavex.android.data.api.diary.WholeHouseDiaryListInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.diary.WholeHouseDiaryResult;
import com.selsavex.android.domain.IUiView;

public class WholeHouseDiaryPresenter implements OnApiListener {
    WholeHouseDiaryListInteractor mInteractor;
    private IWholeHouseDiaryListView mView;

    public WholeHouseDiaryPresenter(IWholeHouseDiaryListView view) {
        mView = view;
        mInteractor = new WholeHouseDiaryListInteractor();
        mInteractor.setListener(this);
    }

    public void getWholeHouseDiaryList(String houseId) {
        if (mInteractor == null) {
            return;
        }
        mInteractor.getData(houseId);
    }

    public void clean() {
        mView = null;
        mInteractor = null;
    }


    @Override
    public void onApiSuccess(Object result) {
        if (mView == null) {
            return;
        }
        // Results of any other type are dropped without telling the view, and no progress is shown
        // or hidden here.
        if (result instanceof WholeHouseDiaryResult) {
            WholeHouseDiaryResult wholeHouseDiaryResult = (WholeHouseDiaryResult) result;
            mView.setWholeHouseDiaryList(wholeHouseDiaryResult);
        }
    }

    @Override
    public void onApiFailed() {
        if (mView == null) {
            return;
        }
        mView.onApiFailed();
    }

    public interface IWholeHouseDiaryListView extends IUiView {
        void setWholeHouseDiaryList(WholeHouseDiaryResult wholeHouseDiaryResult);

        void onApiFailed();

    }
}
