package com.selsavex.android.data.api.mine.campaign;

import com.selsavex.android.data.api.IInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;

public interface ISnatchOrderInteractor extends IInteractor {
    public void setApiListener(OnApiListener onApiListener);
    /**
     * As with grabBidRequest, body is the POST body sent to a fixed endpoint.
     */
    public void getGrabCampaignRequest(String body);
    public void checkDesignerRequest(String designerId);
    public void grabBidRequest(String body);
}
