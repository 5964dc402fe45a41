/*
 * Presenter contract whose single call starts loading the user's task list.
 */
package com.evvalio.jiagallery.mine.lv;

import com.evvalio.jiagallery.base.core.IPresenter;

public interface IUserLvPresenter extends IPresenter {

    public void getJobMessage();
}
