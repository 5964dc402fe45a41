/*
 * Designer variant of the inspiration screen: it hides designer info and requests pages of a
 * designer's inspirations, keyed by designerId, the page index and the page size.
 */
package com.evvalio.jiagallery.designcase;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DesignerInspirationDetailActivity extends BaseInspirationCollectionActivity {

    @Override
    boolean isDesignerActivityUse() {
        return true;
    }

    @Override
    Map getRequestInspirationParams() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("user_id", designerId);
        // visit_user_id is added only when the current user id is non-empty, and Integer.valueOf
        // throws NumberFormatException if that id is not numeric.
        if (!TextUtils.isEmpty(app.getUserId_2())) {
            param.put("visit_user_id", Integer.valueOf(app.getUserId_2()));
        }
        param.put("page_index", pageIndex);
        param.put("page_size", pageSize);
        return param;
    }

    @Override
    protected boolean isShowDesignerInfo() {
        return false;
    }

}
