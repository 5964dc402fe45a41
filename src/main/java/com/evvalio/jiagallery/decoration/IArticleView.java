package com.evvalio.jiagallery.decoration;

import com.evvalio.jiagallery.base.core.IUiView;

/**
 * The view supplies the ids and state used in requests and shows the results.
 */
public interface IArticleView extends IUiView {

    /**
     * get a artcle's id.
     */
    String getArtcleId();

    /**
     *  get login user id.
     */
    String getUserid();

    /**
     *  is collection this.
     */
    boolean isCollected();

    /**
     *  collection success.
     * @param likesAmount
     */
    void collectionSuccess(int likesAmount);

    /**
     * collection failure.
     */
    void collectionFailure();

    /**
     * unCollection success.
     */
    void unCollectionSuccess();

    /**
     * unCollection failure.
     */
    void unCollectionFailure();

    /**
     *  set collection status.
     * @param isCollected
     */
    void setCollected(boolean isCollected);

    /**
     * Receives the is_comment extra returned by the comment screen, false if it is absent.
     */
    void setComment(boolean isComment);

    /**
     * 设置新的评论
     * @param count
     */
    void setNewReviewCount(int count);

    /**
     * 设置评论数量文本
     * @param count
     */
    void setCommentCount(String count);

    /**
     * 是否特殊查询
     */
    boolean getSpecialState();
}
