/*
 * Presenter for the design case page. It forwards filter, case list, banner and two recommendation
 * requests to one DesignCaseInteractor, and receives every response itself as that interactor's
 * listener. Responses reach the view by callback method, and in the generic onApiSuccess by the
 * runtime type of the result. clean detaches both the view and the interactor; after that every
 * callback returns early and the banner and recommendation requests do nothing.
 */
package com.selsavex.android.domain.home.designcase;

import com.selsavex.android.data.api.home.designCase.DesignCaseInteractor;
import com.selsavex.android.data.entity.home.AnliListResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.home.ListReCommendResult;
import com.selsavex.android.data.entity.home.TopReCommendResult;
import com.selsavex.android.data.entity.showhome.DesignCaseBannerResult;

public class DesignCasePresenter implements IDesignCasePresenter ,DesignCaseInteractor.OnDesignCaseApiListener{

    private DesignCaseView view;
    private DesignCaseInteractor interactor = new DesignCaseInteractor();
    /**
     * Registers this presenter as the interactor's listener, so all responses arrive in the
     * callbacks below.
     */
    public  DesignCasePresenter(){
        interactor.setApiListener(this);
    }

    @Override
    public void getFilterData() {
        interactor.getFilterData();
    }

    @Override
    public void getDesignCaseList(String url, boolean isRefresh) {
        interactor.getDesignCase(url, isRefresh);
    }

    @Override
    public void setView(DesignCaseView view) {
        this.view = view;
    }

    @Override
    public void getDesignCaseBanner() {
        if(interactor==null) return;
        interactor.getDesignCaseBanner();
    }

    @Override
    public void onFilterDataSuccess(FilterResult result) {
       if(view ==null) return;
        view.setFilterResult(result);
    }

    @Override
    public void onFilterDataFailed() {
        if(view ==null) return;
        view.showFailedToast();
    }

    @Override
    public void onListReCommendFailed() {
        if(view==null) return;
        view.onListReComendFailed();
    }

    /**
     * Only an AnliListResult reaches the view, with cleanList forwarded unchanged and isFromCache
     * fixed to false; any other type is ignored and progress stays visible.
     */
    @Override
    public void onApiSuccess(Object result, boolean cleanList) {
        if(view ==null) return;
        if (result instanceof AnliListResult) {
            view.hideProgress();
            view.setDesignCaseList((AnliListResult) result, cleanList, false);

        }

    }
    /**
     * After this, every callback returns at its view check, and the request methods that check the
     * interactor for null return early.
     */
    public void clean(){
        view = null;
        interactor = null;
    }

    /**
     * Progress is hidden for any result first; each instanceof check then runs on its own, so a
     * result that matches none of the three types only hides progress.
     */
    @Override
    public void onApiSuccess(Object result) {
        if(view ==null) return;
        view.hideProgress();
        if(result instanceof DesignCaseBannerResult){
            view.setDesignCaseBanner((DesignCaseBannerResult)result);
        }
      if(result instanceof TopReCommendResult){
                view.setTopReCommendResult((TopReCommendResult) result,false);
        }
       if(result instanceof ListReCommendResult){
                view.setListReCommendResult((ListReCommendResult) result);
        }
    }

    /**
     * A generic failure both shows a toast and calls onFailure on the view.
     */
    @Override
    public void onApiFailed() {
        if(view ==null) return;
        view.showFailedToast();
        view.onFailure();
    }

    public void getTopReCommend(){
        if(interactor ==null) return;
        interactor.getTopRecommend();
    }
    public void  getListReComend(){
        if(interactor ==null) return;
        interactor.getListRecommend();

    }


}
