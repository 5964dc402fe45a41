/*
 * Presenter entry point that loads the case list for the given filter conditions.
 */
package com.evvalio.jiagallery.home.fragment.anli;

import com.evvalio.jiagallery.base.core.IPresenter;

public interface IAnliPagePresenter extends IPresenter {

    void initList(String conditions);


}
