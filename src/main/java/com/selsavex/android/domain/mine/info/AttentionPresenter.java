/*
 * Forwards info-attention requests, in a plain and a design variant, to an AttentionInteractor and
 * relays its success or failure callbacks to an optional InfoListener. The constructor registers
 * this object with the interactor. Callbacks that arrive before setView, or after a null listener
 * is set, are dropped.
 */
package com.selsavex.android.domain.mine.info;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.mine.info.AttentionInteractor;

public class AttentionPresenter implements OnApiListener {
    private AttentionInteractor interactor = new AttentionInteractor();

    public AttentionPresenter() {
        interactor.setListener(this);
    }

    public void getInfoData(String json) {
        interactor.getInfoAttention(json);
    }

    public void getDesignInfoData(String json) {
        interactor.getDesignInfoAttention(json);
    }

    public void setView(InfoListener listener) {
        this.mListener = listener;
    }

    InfoListener mListener;

    @Override
    public void onApiSuccess(Object data) {
        if (mListener != null) {
            mListener.onApiSuccess(data);
        }
    }

    @Override
    public void onApiFailed() {
        if (mListener != null) {
            // The interactor's onApiFailed reaches the listener as onApiFailure.
            mListener.onApiFailure();
        }
    }

    public interface InfoListener {
        void onApiSuccess(Object data);

        void onApiFailure();
    }
}
