/*
 * Requests a user's fan list or followed-user list, follow toggles and fan/follow counts through
 * one FanAndFollowInteractor, and routes every API callback back to the attached view. The
 * constructor registers this presenter as the interactor's listener, so responses of all request
 * kinds arrive in onApiSuccess and are told apart by their runtime class. setView must be called
 * before any request or callback, because view is used without a null check.
 */
package com.selsavex.android.domain.mine.fansor;

import android.text.TextUtils;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.mine.FanAndFollowInteractor;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.mine.FanFollowCountResult;
import com.selsavex.android.data.entity.mine.UserListResult;

public class FansFollowsPresenter implements IFansFollowsPresenter, OnApiListener {

    private FanAndFollowInteractor interactor = new FanAndFollowInteractor();
    private IFansFollowsView view;

    public FansFollowsPresenter() {
        interactor.setOnApiListener(this);
    }

    @Override
    public void getFansOrFollows(int type) {
        // Type 1 asks for the fans list and type 2 for followed users, both with the view's JSON
        // parameters; any other value sends nothing.
        switch (type) {
            case 1://粉丝
                interactor.getUserFans(view.getJsonParams());
                break;
            case 2://关注的人
                interactor.getUserFollows(view.getJsonParams());
                break;
            default:
                break;
        }
    }

    @Override
    public void setView(IFansFollowsView view) {
        this.view = view;
    }

    @Override
    public void onApiSuccess(Object object) {
        // Progress is hidden on every success before dispatching, so even an unrecognised result
        // type clears it.
        view.hideProgress();
        if (object instanceof UserListResult) {
            UserListResult result = (UserListResult) object;
            view.setResponse(result);
        } else if (object instanceof FollowResult) {
            // follow results need no view update
        } else if (object instanceof FanFollowCountResult) {
            FanFollowCountResult result = (FanFollowCountResult) object;
            view.setFansFollowCount(result);
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }

    public void attention(String user_id, String follow_id, boolean isFollow) {
        // The flag is negated before it reaches the interactor: isFollow true is passed on as
        // false.
        interactor.attention(user_id, follow_id, !isFollow);
    }

    public void getFollowCount(String userId) {
        // A null or empty id sends nothing; otherwise userId 42 yields the body {"user_id":"42"}.
        if (!TextUtils.isEmpty(userId)) {
            String json = "{" +
                    "\"user_id\":" + "\"" +
                    userId +
                    "\"" +
                    "}";
           interactor.getFollowCount(json);
        }
    }

    public void getFansCount(String userId) {
        // Here the id is written without quotes: userId 42 yields {"user_id":42}. A null or empty
        // id sends nothing.
        if (!TextUtils.isEmpty(userId)) {
            String json = "{" +
                    "\"user_id\":" +
                    userId +
                    "}";
            interactor.getFansCount(json);
        }
    }
}
