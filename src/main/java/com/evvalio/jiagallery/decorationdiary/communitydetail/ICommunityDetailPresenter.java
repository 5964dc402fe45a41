/*
 * Adds community loading, collect toggling and collect-state checking to the diary presenter
 * contract.
 */
package com.evvalio.jiagallery.decorationdiary.communitydetail;

import com.evvalio.jiagallery.decorationdiary.IDiaryPresenter;

public interface ICommunityDetailPresenter extends IDiaryPresenter {

    void getCommunityDetail();

    void collect();

    void isCollection();
}
