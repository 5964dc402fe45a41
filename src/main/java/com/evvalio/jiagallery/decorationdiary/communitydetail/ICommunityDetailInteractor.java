/*
 * Declares the community page's four requests and the listener they report to, with a success and
 * a failure callback for each; collect and uncollect successes carry no data, so the view adjusts
 * its count itself.
 */
package com.evvalio.jiagallery.decorationdiary.communitydetail;

import com.evvalio.jiagallery.decorationdiary.IDiaryInteractor;
import com.evvalio.jiagallery.model.CommunityInfoResult;

public interface ICommunityDetailInteractor extends IDiaryInteractor {
    void getCommunityDetail(String community_id);

    void checkCollection(String user_id, String diary_id);

    void collect(String user_id, String diary_id);

    void unCollect(String user_id, String diary_id);

    interface OnUpdateCommunityDetailListener {
        void onGetCommunityDetailSuccess(CommunityInfoResult communityInfoResult);

        void onGetCommunityDetailFailure();

        void onCheckCollectionSuccess(boolean isCollected, int count);

        void onCheckCollectionFailure();

        void onCollectSuccess();

        void onCollectFailure();

        void onUnCollectSuccess();

        void onUnCollectFailure();
    }
}
