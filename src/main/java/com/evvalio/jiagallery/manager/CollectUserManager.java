/*
 * Fills a collected customer-info record with this device's id and the logged-in user's numeric
 * id, then passes it to one shared CollectPresenter. getInstance creates the manager and the
 * presenter together on first call, so collectUserClue works only after getInstance has run.
 */
package com.evvalio.jiagallery.manager;

import android.text.TextUtils;

import com.selsavex.android.data.entity.collect_user.CollectUserInfo;
import com.selsavex.android.domain.collect.CollectPresenter;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.utils.Util;

public class CollectUserManager {

    private static CollectUserManager manager;
    /**
     * Stays null until getInstance first runs, and is then reused for every collectUserClue call.
     */
    private static CollectPresenter collectPresenter;

    public static CollectUserManager getInstance() {
        if (manager == null) {
            manager = new CollectUserManager();
            collectPresenter = new CollectPresenter();

        }
        return manager;
    }
    //收藏客户信息
    public void collectUserClue(CollectUserInfo collectUserInfo) {
        // A null record is ignored and nothing is sent.
        if (collectUserInfo != null) {

            //  获取设备的唯一标识作为 OPENID
            collectUserInfo.setOpenId(Util.getDeviceId());

            // An empty or null id sends userId as null; otherwise the string must be an integer,
            // e.g. "42" becomes 42, or Integer.valueOf throws NumberFormatException.
            if (TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())) {
                collectUserInfo.setUserId(null);
            } else {
                collectUserInfo.setUserId(Integer.valueOf(MainApplication.getInstance().getUserId_2()));
            }
            collectPresenter.collectUserClue(collectUserInfo);
        }
    }
}
