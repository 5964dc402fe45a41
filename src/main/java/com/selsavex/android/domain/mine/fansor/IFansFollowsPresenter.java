/*
 * Declares the contract between the fans/follows presenter and its screen: the presenter loads a
 * list by type, and the view supplies request JSON and receives list results, follow results and
 * counts.
 */
package com.selsavex.android.domain.mine.fansor;

import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.mine.FanFollowCountResult;
import com.selsavex.android.data.entity.mine.UserListResult;
import com.selsavex.android.domain.IUiView;

public interface IFansFollowsPresenter {
    void getFansOrFollows(int type);

    void setView(IFansFollowsView view);

    interface IFansFollowsView extends IUiView {
        String getJsonParams();

        void setResponse(UserListResult result);

        void setFollow(FollowResult result);

        void setFansFollowCount(FanFollowCountResult result);
    }
}
