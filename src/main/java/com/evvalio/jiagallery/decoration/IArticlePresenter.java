package com.evvalio.jiagallery.decoration;

import com.evvalio.jiagallery.base.core.IPresenter;

/**
 * A presenter whose calls report their results back through the view.
 */
public interface IArticlePresenter extends IPresenter {

    /**
     * collection a article.
     */
    void collection();

    /**
     *  is collection a article.
     */
    void isCollection();
}
