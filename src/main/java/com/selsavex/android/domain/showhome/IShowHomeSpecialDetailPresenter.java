/*
 * Declares the special-detail contract: the presenter loads the special's details and its
 * show-home list, shares and votes, and the view supplies vote JSON, receives the detail, the list
 * and the vote state, and can send the user to login.
 */
package com.selsavex.android.domain.showhome;

import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeSearchResult;
import com.selsavex.android.data.entity.showhome.ShowHomeSpecialDetailResult;
import com.selsavex.android.data.entity.showhome.VoteResult;
import com.selsavex.android.domain.IUiView;

public interface IShowHomeSpecialDetailPresenter {

    void setView(IShowHomeSpecialDetailView view);

    void getSpecialDetails(String id);
    void getShowHomeList(String json);
    void share();

    void doLike(ShowHomeEntity entity);
    void doNotLike(ShowHomeEntity entity);

    interface IShowHomeSpecialDetailView extends IUiView{

        void doShare();
        void setShowHomeList(ShowHomeSearchResult result);
        void setDetailInfo(ShowHomeSpecialDetailResult info);

        String getVoteJson(ShowHomeEntity entity);
        void setVoteState(VoteResult result);

        void navigateToLogin();
    }

}
