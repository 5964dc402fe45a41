/*
 * Extends the base presenter with three argument-less share methods.
 */
package com.evvalio.jiagallery.decorationdiary;

import com.evvalio.jiagallery.base.core.IPresenter;

public interface IDiaryPresenter extends IPresenter {
    void share();

    void shareToFriend();

    void shareToCircle();
}
