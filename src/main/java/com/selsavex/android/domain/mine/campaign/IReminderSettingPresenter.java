/*
 * Contract for turning a designer's push reminders on or off: the view supplies the designer id
 * and both success messages, and shows the one that applies as a toast.
 */
package com.selsavex.android.domain.mine.campaign;

import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IReminderSettingPresenter extends IPresenter{

    void setView(IReminderSettingView input);

    void openUserPushConfig();

    void closeUserPushConfig();

    interface IReminderSettingView extends IUiView {

        String getOpenSuccessMsg();

        String getCloseSuccessMsg();

        String getDesignerId();

        void showSuccessToast(String successMsg);

    }
}
