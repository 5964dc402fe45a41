/*
 * Actions the house detail view asks its presenter for: fetching details, toggling favourite,
 * checking favourite status, toggling the title bar.
 */
package com.evvalio.jiagallery.decorationdiary.housedetail;

import com.evvalio.jiagallery.decorationdiary.IDiaryPresenter;

public interface IHouseDetailPresenter extends IDiaryPresenter {
    void getHouseDetail();

    void collect();

    void isCollection();
    
    void setTitleStatus();

}
