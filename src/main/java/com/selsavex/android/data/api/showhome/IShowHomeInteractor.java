package com.selsavex.android.data.api.showhome;

import com.selsavex.android.data.api.listener.OnApiListener;

/**
 * Showhome API calls. Every result is delivered to the one listener given to setListener.
 */
public interface IShowHomeInteractor {
    void setListener(OnApiListener listener);

    void showHomeIndex();

    void showHomeIndexWithOwner(String showhomeId);

    void showHomeList(String body);

    void showHomeSearch(String body);

    void showSomeOneHomeSearch(String body);

    void showHomeSpecialDetail(String specialId);

    void showHomeSearchByOwner(String catalogId);

    void showHomeDetail(String showhomeId, String body);

    void goodHomeTeaList(String body);

    void goodHomeTeaDetail(String teaId, String body);

    /**
     * The caller supplies the full URL here, instead of the method building it.
     */
    void collectShowHome(String body, String url);

    void unCollectShowHome(String body, String url);

    /**
     * focus picks between following and unfollowing the owner.
     */
    void attention(String ownerId, String body, boolean focus);

    void showHomeCollectAct();

    void showHomeSpecilRecmd();

    void voteAdd(String showhomeId);

    void voteCancel(String showhomeId);

    //推荐秀场
    void getRecmdShowhomes(String body);
}
