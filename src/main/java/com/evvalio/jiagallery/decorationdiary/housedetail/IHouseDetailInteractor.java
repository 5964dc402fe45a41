/*
 * Contract for the network side of the house detail screen: one fetch by house detail id, plus
 * three favourite calls keyed by user id and diary id. Results come back asynchronously through
 * OnUpdateHouseDetailListener.
 */
package com.evvalio.jiagallery.decorationdiary.housedetail;

import com.evvalio.jiagallery.decorationdiary.IDiaryInteractor;
import com.evvalio.jiagallery.model.HouseDetailResult;

public interface IHouseDetailInteractor extends IDiaryInteractor {
    void getHouseDetail(String house_detail_id);

    void checkCollection(String user2_id, String diary_id);

    void collect(String user2_id, String diary_id);

    void unCollect(String user2_id, String diary_id);

    /**
     * Each request has a success and a failure callback; only the status check reports the
     * favourite flag and count.
     */
    interface OnUpdateHouseDetailListener {
        void onGetHouseDetailSuccess(HouseDetailResult result);

        void onGetHouseDetailFailure();

        void onCheckCollectionSuccess(boolean isCollected, int collected_count);

        void onCheckCollectionFailure();

        void onCollectSuccess();

        void onCollectFailure();

        void onUnCollectSuccess();

        void onUnCollectFailure();
    }
}
