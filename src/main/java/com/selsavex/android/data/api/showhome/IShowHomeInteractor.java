/*
 * Declares the showhome operations: index, lists, searches, details, tea entries, collecting,
 * following, votes and recommendations. Each call starts one request and reports its outcome to
 * the listener passed to setListener, which has to be set first.
 */
package com.selsavex.android.data.api.showhome;

import com.selsavex.android.data.api.listener.OnApiListener;

public interface IShowHomeInteractor {
    void setListener(OnApiListener listener);

    void showHomeIndex();

    void showHomeIndexWithOwner(String showhomeId);

    void showHomeList(String body);

    void showHomeSearch(String body);

    void showSomeOneHomeSearch(String body);

    void showHomeSpecialDetail(String specialId);

    void showHomeSearchByOwner(String catalogId);

    void showHomeDetail(String showhomeId, String userId);

    void goodHomeTeaList(String body);

    void goodHomeTeaDetail(String teaId, String userId);

    /**
     * This method and unCollectShowHome take the same user and showhome pair, one to add the
     * collection and one to remove it.
     */
    void collectShowHome(String userId, String showHomeId);

    void unCollectShowHome(String userId, String showHomeId);

    /**
     * hasFollowed picks between following and unfollowing the owner.
     */
    void attention(String userId, String designerId, boolean hasFollowed);

    void showHomeCollectAct();

    void showHomeSpecilRecmd();

    /**
     * voteAdd and voteCancel take a caller-built body, not separate ids.
     */
    void voteAdd(String body);

    void voteCancel(String body);

    //推荐秀场
    void getRecmdShowhomes(String body);
}
