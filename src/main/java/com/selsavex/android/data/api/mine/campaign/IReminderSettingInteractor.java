/*
 * Declares how a designer's push configuration is switched on or off, with a callback interface
 * whose success method depends on which of the two requests was made.
 */
package com.selsavex.android.data.api.mine.campaign;

import com.selsavex.android.data.api.IInteractor;
import com.selsavex.android.data.entity.BaseResult;

public interface IReminderSettingInteractor extends IInteractor {
    interface OnOpenOrCloseListener {
        public void onOpenSuccess(BaseResult baseResult);
        public void onCloseSuccess(BaseResult baseResult);
        public void onApiFailed();
    }
    public void setApiListener(OnOpenOrCloseListener listener);
    public void openPushConfigRequest(String designerId);
    public void closePushConfigRequest(String designerId);
}
