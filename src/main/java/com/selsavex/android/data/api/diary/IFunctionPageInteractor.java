/*
 * Contract for the reward-switch and show-home collecting-activity requests, both answered through
 * one OnApiListener.
 */
package com.selsavex.android.data.api.diary;

import com.selsavex.android.data.api.listener.OnApiListener;

public interface IFunctionPageInteractor {
    void setListener(OnApiListener listener);

    void getRewardSwitchResult();

    void showHomeCollectAct();
}
