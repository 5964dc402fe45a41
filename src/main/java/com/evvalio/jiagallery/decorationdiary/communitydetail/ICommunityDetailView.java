/*
 * Contract the community presenter drives: it reads ids, login and collect state from the view and
 * pushes community info, refresh calls, server collect state and the busy flag back.
 */
package com.evvalio.jiagallery.decorationdiary.communitydetail;

import com.evvalio.jiagallery.decorationdiary.IDiaryView;
import com.evvalio.jiagallery.model.CommunityInfoResult;

public interface ICommunityDetailView extends IDiaryView {

    void setCommunityInfo(CommunityInfoResult.CommunityInfo communityInfo);

    String getCommunityId();

    void refreshHeader();

    void refreshListView();

    String getUserId_2();

    @Override
    String getDiaryId();

    boolean isCollected();

    void setCollection(boolean isCollected, int count);

    void collected(boolean b);

    void setbCollecting(boolean b);
}
