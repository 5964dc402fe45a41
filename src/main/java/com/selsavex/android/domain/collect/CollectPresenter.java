/*
 * Forwards collected user information to a CollectUserInteractor. The listener's two callbacks are
 * empty, so the request's outcome does not reach any caller or view.
 */
package com.selsavex.android.domain.collect;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.collect_user.CollectUserInteractor;
import com.selsavex.android.data.api.collect_user.ICollectUserInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.collect_user.CollectUserInfo;

public class CollectPresenter implements ICollectPresenter {

    private ICollectUserInteractor interactor;

    public CollectPresenter() {
        interactor = new CollectUserInteractor();
    }

    @Override
    public void collectUserClue(CollectUserInfo userInfo) {
        // Each call creates a new interactor request and returns at once.
        interactor.collectUserClue(userInfo, new OnApiListener<BaseResult>() {
            @Override
            public void onApiSuccess(String tag, BaseResult result) {

            }

            @Override
            public void onApiFailure(String tag, int statusCode, Exception e) {

            }
        });
    }
}
