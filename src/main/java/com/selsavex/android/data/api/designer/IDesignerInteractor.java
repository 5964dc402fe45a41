/*
 * Declares designer lookups, case and inspiration paging, and the attention call. Each method
 * takes a typed listener per call instead of using one shared listener.
 */
package com.selsavex.android.data.api.designer;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.designcase.detail.HomePageCaseResult;
import com.selsavex.android.data.entity.home.InspirationDataList;

public interface IDesignerInteractor {

    void getDesigner(int myUserId, int designerId, String appVersion, OnApiListener<Designer> l);

    void getDesignCaseOfDesigner(int user_id,int page_index,int page_size, OnApiListener<HomePageCaseResult> listener);

    void attention(int user_id, int designer_id, boolean hasFollowed, OnApiListener<FollowResult> l);

    /**
     * Unlike getDesignCaseOfDesigner, page size comes before page index here, and the visitor id
     * is the last parameter.
     */
    void getInsPiration(int user_id, int pageSize, int pageIndex, OnApiListener<InspirationDataList> l, int visitorUserId);
}
