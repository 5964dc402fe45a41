package com.evvalio.jiagallery.decoration;

import com.evvalio.jiagallery.base.core.IInteractor;

/**
 * Each request reports its result through OnApiListener rather than a return value.
 */
public interface IArticleInteractor extends IInteractor {

    /**
     * collection a article.
     *
     * @param uid       user id
     * @param articleId article id
     */
    void collectArticle(String uid, String articleId);

    /**
     *  un collection a article.
     * @param uid   user id
     * @param articleId article id
     */
    void unCollectArticle(String uid, String articleId);

    /**
     *  is collection a article.
     * @param uid   user id
     * @param articleId article id
     */
    void isCollectArticle(String uid, String articleId);

    /**
     * 获取评论数量
     * @param articleId
     * @param userId
     * @param specialState
     */
    void getCommentCount(String articleId, String userId, boolean specialState);

    /**
     *
     * api listener.
     *
     */
    public interface OnApiListener {

        /**
         * Receives the count from the collect response, which the presenter passes to the view as
         * likesAmount.
         */
        void onApiCollectSuccess(int count);

        void onApiCollectFailure();

        void onApiUnCollectSuccess();

        void onApiUnCollectFailure();

        void onApiisCollectSuccess(boolean isCollected);

        void onApiisCollectFailure();

        void onApiGetCountSuccess(int count);

        void onApiGetCountFailure();
    }
}
