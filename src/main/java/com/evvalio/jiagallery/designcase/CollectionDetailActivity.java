/*
 * Collection variant of the inspiration screen: it is not the designer screen, it shows designer
 * info, and it requests results by page index and page size for the user id from
 * app.getUserId_2().
 */
package com.evvalio.jiagallery.designcase;

import java.util.HashMap;
import java.util.Map;

public class CollectionDetailActivity extends BaseInspirationCollectionActivity {

    @Override
    boolean isDesignerActivityUse() {
        return false;
    }

    @Override
    Map getRequestInspirationParams() {
        Map params = new HashMap<String, Object>();
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        params.put("user_id", app.getUserId_2());
        return params;
    }

    @Override
    protected boolean isShowDesignerInfo() {
        return true;
    }

}
