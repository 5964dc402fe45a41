/*
 * Relays data requests from a view to an InteractionInteractor and routes the interactor's
 * callbacks back to that view. The constructor creates the interactor and registers itself as its
 * listener, so responses come back here. setView then names the view that receives them. Each get
 * method logs the JSON body and forwards it unchanged.
 */
package com.evvalio.jiagallery.interaction;

import com.evvalio.jiagallery.interaction.beans.InteractionMessageResult;
import com.evvalio.jiagallery.interaction.beans.InteractionResultBean;
import com.evvalio.jiagallery.interaction.interfaces.InteractionApiListener;
import com.evvalio.jiagallery.utils.Log;

public class InteractionPresenter implements IInteractionPresenter, InteractionApiListener {

    /**
     * Typed as the concrete class, which makes getMessageData callable.
     */
    private final InteractionInteractor mInteractor;
    private IInteractionPresenter.IInteractionView mView;

    public InteractionPresenter() {
        mInteractor = new InteractionInteractor();
        mInteractor.setListener(this);
    }

    @Override
    public void getNiceData(String body) {
        Log.e("apidata", "headbody:" + body);
        mInteractor.getNiceData(body);
    }

    @Override
    public void getCollectData(String body) {
        Log.e("apidata", "headbody:" + body);
        mInteractor.getCollectData(body);
    }

    @Override
    public void getCommendData(String body) {
        Log.e("apidata", "headbody:" + body);
        mInteractor.getCommendData(body);
    }

    @Override
    public void getMessageData(String body) {
        Log.e("apidata", "headbody:" + body);
        mInteractor.getMessageData(body);
    }


    @Override
    public void setView(IInteractionPresenter.IInteractionView view) {
        this.mView = view;
    }

    @Override
    public void onApiFailed() {
        // Results that arrive while no view is set are dropped; each callback below applies the
        // same check before forwarding.
        if (mView == null) return;
        mView.setResponseFail();
    }

    @Override
    public void onApiSuccessNice(InteractionResultBean bean) {
        if (mView == null) return;
        mView.setResponseNice(bean);
    }

    @Override
    public void onApiSuccessCollect(InteractionResultBean bean) {
        if (mView == null) return;
        mView.setResponseCollect(bean);
    }

    @Override
    public void onApiSuccessComment(InteractionResultBean bean) {
        if (mView == null) return;
        // The interactor's comment result is delivered to the view through setResponseCommend.
        mView.setResponseCommend(bean);
    }

    @Override
    public void onApiSuccessMessage(InteractionMessageResult bean) {
        if (mView == null) return;
        mView.setResponseMessage(bean);
    }
}
