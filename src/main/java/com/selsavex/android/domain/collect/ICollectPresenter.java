/*
 * Presenter contract for sending collected user information.
 */
package com.selsavex.android.domain.collect;

import com.selsavex.android.data.entity.collect_user.CollectUserInfo;
import com.selsavex.android.domain.IPresenter;

public interface ICollectPresenter extends IPresenter {
    void collectUserClue(CollectUserInfo userInfo);

}
