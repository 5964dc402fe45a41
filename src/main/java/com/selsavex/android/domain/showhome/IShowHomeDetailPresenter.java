/*
 * Declares the detail-screen contract. The presenter loads details and recommendations, votes,
 * collects, follows, deletes and shares. The view supplies request inputs such as ids, vote JSON,
 * delete JSON and the follow state, and it receives each kind of result.
 */
package com.selsavex.android.domain.showhome;

import com.selsavex.android.data.entity.showhome.CollectResult;
import com.selsavex.android.data.entity.showhome.ShowHomeDetailResult;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeSearchResult;
import com.selsavex.android.data.entity.showhome.VoteResult;
import com.selsavex.android.domain.IUiView;

public interface IShowHomeDetailPresenter {

    void getDetails(String showHomeId);
    void getSpecialDetails(String id);
    void doLike(ShowHomeEntity ShowHomeEntity);
    void doNotLike(ShowHomeEntity entity);
    void setView(IShowHomeDetailView view);
    void share();
    void collect();
    void unCollect();
    void payAttention();
    void deleteSH();

    void getRecmdShowHomes(String id);

    /**
     * After this, ShowHomeDetailPresenter's null-checked requests and both of its callbacks do
     * nothing.
     */
    void clean();

    interface IShowHomeDetailView extends IUiView{

        void setDetailInfo(ShowHomeDetailResult info);
        void setCollectState(CollectResult result);
        void doShare();
        String getId();

        void navigateToLogin();

        String getVoteJson(ShowHomeEntity ShowHomeEntity);
        void setVoteState(VoteResult result);

        /**
         * Called with true when the follow response reports a follow type above zero.
         */
        void setAttentionState(Boolean isFollowed);

        /**
         * Read when payAttention runs and sent with the follow request, together with
         * getAttentionUserId.
         */
        boolean getAttentionState();

        String getAttentionUserId();
        String getUserId_2();

        String getDeleteJson();
        /**
         * Called for any success result that is a BaseResult but matches none of the more specific
         * types checked before it.
         */
        void deleteSuccess();
        void setSearchResult(ShowHomeSearchResult result);

        String getSearchParams();

        void showDeclineReminder(String reminder);
    }

}
