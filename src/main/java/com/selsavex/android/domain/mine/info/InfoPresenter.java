/*
 * Passes JSON info requests, plain or design, to an InfoInteractor and relays the results to an
 * InfoListener set through setView. Results come back untyped as Object, so the listener must
 * check their type. With no listener attached, results are discarded.
 */
package com.selsavex.android.domain.mine.info;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.mine.info.InfoInteractor;

public class InfoPresenter implements OnApiListener {
    private InfoInteractor interactor = new InfoInteractor();

    public InfoPresenter() {
        interactor.setListener(this);
    }

    public void getInfoData(String json) {
        interactor.getInfo(json);
    }

    public void getDesignInfoData(String json) {
        interactor.getDesignInfo(json);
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
            mListener.onApiFailure();
        }
    }

    public interface InfoListener {
        void onApiSuccess(Object data);

        void onApiFailure();
    }
}
