/*
 * Loads a design case detail by picture id and sends vote add and cancel requests through a
 * DesignCasePicDetailInteractor that reports back to this presenter. Detail results go to the
 * picture success and failure view callbacks. Vote responses go to setResponse and
 * setResponseFialed. Each callback does nothing when no view is set.
 */
package com.selsavex.android.domain.designcase;

import com.selsavex.android.data.Ext;
import com.selsavex.android.data.api.designcase.DesignCasePicDetailInteractor;
import com.selsavex.android.data.api.designcase.IDesignCasePicDetailInteractor;
import com.selsavex.android.data.entity.designcase.detail.DesignCasePicDetail;
import com.selsavex.android.data.entity.showhome.VoteResult;

public class DesignCasePicDetailPresenter implements IDesignCasePicDetailPresenter, IDesignCasePicDetailInteractor.OnDesignCasePicApiListener {
    private IDesignCasePicDetailView view;
    private DesignCasePicDetailInteractor interactor;

    public DesignCasePicDetailPresenter() {
        interactor = new DesignCasePicDetailInteractor();
        interactor.setListener(this);
    }

    @Override
    public void setView(IDesignCasePicDetailView view) {
        this.view = view;
    }

    @Override
    public void onDesignCasePicApiSuccess(DesignCasePicDetail dc) {
        if (view == null)
            return;

        view.onGetDesignCasePicSuccess(dc);
    }

    @Override
    public void onDesignCasePicApiFailure() {
        if (view == null)
            return;

        view.onGetDesignCasePicFailure();
    }

    /**
     * Responses typed as VoteResult arrive here and are handed to the view unchanged.
     */
    @Override
    public void onApiSuccess(VoteResult res) {
        if (view == null)
            return;
        view.setResponse(res);
    }

    @Override
    public void onApiFailed() {
        if (view == null)
            return;
        view.setResponseFialed();
    }

    @Override
    public void getDesignCaseByPic(String pic_id) {
        // There is no view check here, so the request goes out even before setView; its result is
        // then dropped by the callback's null check.
        interactor.getDesignCaseDetail(pic_id);
    }

    public void voteAdd(String userId, String entity_type, String entity_id) {
        if (view == null || interactor == null)
            return;

        // Same body layout as in the case detail presenter, except that the user id is a parameter
        // rather than read from a view. With user u7, type 1 and id 42, user_id is "u7" and the
        // two numbers appear unquoted.
        String jsonParams = String.format("{\"entity_type\":%s,\"entity_id\":%s,\"user_id\":\"%s\",\"device_token\":\"%s\"}",
                entity_type, entity_id, userId, Ext.getInstance().getDeviceId());
        interactor.voteAdd(jsonParams);
    }

    public void voteCancel(String userId, String entity_type, String entity_id) {
        if (view == null || interactor == null)
            return;

        String jsonParams = String.format("{\"entity_type\":%s,\"entity_id\":%s,\"user_id\":\"%s\",\"device_token\":\"%s\"}",
                entity_type, entity_id, userId, Ext.getInstance().getDeviceId());
        interactor.voteCancel(jsonParams);
    }
}
