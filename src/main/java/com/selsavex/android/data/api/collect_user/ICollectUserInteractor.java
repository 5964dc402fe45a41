/*
 * Contract for submitting a CollectUserInfo to the server, with the outcome reported as a
 * BaseResult.
 */
package com.selsavex.android.data.api.collect_user;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.collect_user.CollectUserInfo;

public interface ICollectUserInteractor {

    void collectUserClue(CollectUserInfo info, OnApiListener<BaseResult> listener);
}
