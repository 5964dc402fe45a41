/*
 * Opens or closes push reminders for the view's designer id and shows a toast with the matching
 * success message. Both requests report to one listener, which has separate callbacks for open and
 * close results. The message shown therefore follows which request finished, not any stored state.
 * setView must run before either request.
 */
package com.selsavex.android.domain.mine.campaign;

import com.selsavex.android.data.api.mine.campaign.IReminderSettingInteractor;
import com.selsavex.android.data.api.mine.campaign.ReminderSettingInteractor;
import com.selsavex.android.data.entity.BaseResult;

public class ReminderSettingPresenter implements IReminderSettingPresenter, IReminderSettingInteractor.OnOpenOrCloseListener{

    private IReminderSettingView mView;
    private IReminderSettingInteractor mInteractor;

    public ReminderSettingPresenter() {
        mInteractor = new ReminderSettingInteractor();
        mInteractor.setApiListener(this);
    }

    @Override
    public void setView(IReminderSettingView view) {
        mView = view;
    }

    @Override
    public void openUserPushConfig() {
        mView.showProgress();
        mInteractor.openPushConfigRequest(mView.getDesignerId());
    }

    @Override
    public void closeUserPushConfig() {
        mView.showProgress();
        mInteractor.closePushConfigRequest(mView.getDesignerId());
    }

    @Override
    public void onOpenSuccess(BaseResult entity) {
        mView.hideProgress();
        // A result whose status is not exactly "success" only hides the progress and shows no
        // toast.
        if (entity.status.equals("success")) {
            mView.showSuccessToast(mView.getOpenSuccessMsg());
        }
    }

    @Override
    public void onCloseSuccess(BaseResult entity) {
        mView.hideProgress();
        if (entity.status.equals("success")) {
            mView.showSuccessToast(mView.getCloseSuccessMsg());
        }
    }

    @Override
    public void onApiFailed() {
        mView.hideProgress();
    }

}
