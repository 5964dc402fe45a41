/*
 * What the presenter needs from the house detail screen: ids and the user for requests, the
 * current favourite state, and callbacks to show details, favourite results and title bar changes.
 */
package com.evvalio.jiagallery.decorationdiary.housedetail;

import com.evvalio.jiagallery.decorationdiary.IDiaryView;
import com.evvalio.jiagallery.model.HouseDetailResult;

public interface IHouseDetailView extends IDiaryView {
    void setHouseDetail(HouseDetailResult result);

    String getHouseDetailId();

    void initData();

    String getUserId_2();

    String getDiaryId();

    boolean isCollected();

    void setCollection(boolean isCollected, int collected_count);

    void collected(boolean isCollected);

    void changeTitleStatus();

    boolean getTitleStatus();

    void setbCollecting(boolean bCollecting);

}
