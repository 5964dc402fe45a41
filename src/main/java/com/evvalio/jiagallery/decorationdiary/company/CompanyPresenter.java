/*
 * Connects the company screen to CompanyInteractor. It reads the company ID from the view, starts
 * the company request, and on success chains the first page of design cases. The progress dialog
 * opens before the company request and closes only when that request fails or the case request
 * returns, so it covers both calls. Applying for a design sends users who are not logged in to the
 * login screen first.
 */
package com.evvalio.jiagallery.decorationdiary.company;

import android.content.Intent;
import android.text.TextUtils;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryPresenter;

import java.util.List;

public class CompanyPresenter extends AbsDiaryPresenter implements ICompanyPresenter, ICompanyInteractor.OnCompanyApiListener {

    private final ICompanyInteractor interactor;

    private final ICompanyView view;

    public CompanyPresenter(final ICompanyView view) {
        super(view);
        this.view = view;
        this.interactor = new CompanyInteractor(this);
        // The base presenter keeps its own interactor field, which is pointed at this same
        // instance.
        super.interactor = interactor;
    }

    @Override
    public void getCompanyInfo() {
        String companyid = view.getCompanyID();
        // An empty or missing ID means no request and no progress dialog.
        if (!TextUtils.isEmpty(companyid)) {
            view.showProgress();
            interactor.getCompanyInfo(companyid);
        }
    }

    @Override
    public void applyDesign() {
        if (!isLogin()) {
            doLogin();
        } else {
            Intent intent = new Intent();
            intent.setClass(view.getContext(), HybridActivity.class);
            String mUrl = String.format("%s%s", "http://gallery-wap.example/v1.2.4", "/new-bid/user/requirement");
            intent.putExtra("url", mUrl);
            view.startActivityForResult(intent,-1);
        }
    }

    @Override
    public void loadMoreDesignCase() {
        // Uses the view's index, already raised by onLoadMore, with the same page size of 5 as the
        // first page.
        interactor.getCompanyDesign(view.getCompanyID(), view.getIndex(), 5);
    }

    @Override
    public void onCompanyApiSuccess(final CompanyModel company) {
        view.setCompanyInfo(company);
        // Page 0 is requested here, with the ID taken from the response rather than from the
        // intent.
        interactor.getCompanyDesign(company.getId(), 0, 5);
    }

    @Override
    public void onCompanyApiFailure() {
        view.hideProgress();
    }

    @Override
    public void onDesignApiSuccess(final List<WorkModel> list) {
        view.hideProgress();
        view.setDesignCaseList(list);
    }

    @Override
    public void onDesignApiFailure() {
        view.hideProgress();
        view.onDesignCaseListFailure();
    }

    private boolean isLogin() {
        // A user counts as logged in when user_id is non-null and non-empty.
        return MainApplication.getInstance().getUserInfo().user_id != null
                && MainApplication.getInstance().getUserInfo().user_id.length() > 0;
    }

    private void doLogin() {
        Intent intent = new Intent();
        String action = "com.evvalio.jiagallery.action.MULTILOGIN";
        intent.setAction(action);
        // Request code 2 marks the result as coming back from login.
        view.startActivityForResult(intent, 2);
    }
}
