package com.selsavex.android.data.api.mine.campaign;

import com.selsavex.android.data.api.IInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;

public interface IOrderHistoryInteractor extends IInteractor {
    public void setApiListener(OnApiListener onApiListener);
    /**
     * body is sent as the POST body; the endpoint is fixed.
     */
    public void getHistoryListRequest(String body);
}
