/*
 * Drives a become-a-designer form. Most public methods forward straight to a view method that
 * opens a picker or edit page. checkState recomputes whether submit is enabled from the view's
 * current values, and createDesigner posts the view's JSON body through a
 * BecomeDesignerInteractor. The presenter is its own interactor listener, so the outcome returns
 * to onApiSuccess or onApiFailed, which hide progress and report back to the view.
 */
package com.selsavex.android.domain.designer;

import android.text.TextUtils;

import com.selsavex.android.data.api.designer.BecomeDesignerInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;

public class BecomeDesignerPresenter implements
        IBecomeDesignerPresenter, OnApiListener {

    /**
     * Used with String.matches, so the whole nickname must fit the pattern, not just part of it;
     * for example "ab_c-1" passes while "a b" fails on the space.
     */
    private static final String NICK_NAME_PATTERN = "[[\u4e00-\u9fa5]|(\\w)|(_)|(\\-)]+";

    private IBecomeDesignerView view;
    private BecomeDesignerInteractor interactor;

    public BecomeDesignerPresenter(IBecomeDesignerView view) {
        this.view = view;
        interactor = new BecomeDesignerInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void setAvatar() {
        view.selectAvatar();
    }

    @Override
    public void setEditAction(int action) {
        view.setEditInfo(action);
    }

    @Override
    public void setCity() {
        view.selectCity();
    }

    @Override
    public void setServeCity() {
        view.selectServeCity();
    }

    @Override
    public void setFee() {
        view.selectDesignFee();
    }

    @Override
    public void setRemoteFee() {
        view.selectRemoteFee();
    }

    @Override
    public void setStyles() {
        view.selectStyles();
    }

    @Override
    public void consultProtocol() {
        view.consultProtocol();
    }

    @Override
    public void createDesigner() {
        view.showProgress();
        interactor.becomeDesigner(view.getJsonParams());
    }

    @Override
    public void checkState() {
        view.setSubmitState(checkInfos());
    }

    @Override
    public void setInfo(int type, int index, String value) {
        view.goToEditPage(type, index, value);
    }

    @Override
    public void bindMobile() {
        view.bindMobile();
    }

    /**
     * The checks are chained with &&, so evaluation stops at the first failing field; an unchecked
     * protocol box returns false without reading any other value. The remote-fee check is part of
     * the chain only when the view shows that field.
     */
    private boolean checkInfos() {
        if(view.showRemoteFee()) {
            return checkProtocol() && checkAvatar() && checkNickname() && checkCity() && checkServeCity()
                    && checkMobile() && checkIdea() && checkFee() && checkRemoteFee() && checkFavorite() && checkIntroduction();
        } else {
            return checkProtocol() && checkAvatar() && checkNickname() && checkCity() && checkServeCity()
                    && checkMobile() && checkIdea() && checkFee() && checkFavorite() && checkIntroduction();
        }

    }

    private boolean checkProtocol() {
        return view.isAgreeProtocol();
    }

    private boolean checkAvatar() {
        // Either a locally picked image path or an existing avatar URL satisfies the requirement;
        // TextUtils.isEmpty treats null and "" alike.
        return !TextUtils.isEmpty(view.getAvatarPath()) || !TextUtils.isEmpty(view.getAvatarUrl());
    }

    private boolean checkNickname() {
        return !TextUtils.isEmpty(view.getNickName()) && view.getNickName().matches(NICK_NAME_PATTERN);
    }

    private boolean checkCity() {
        return !TextUtils.isEmpty(view.getCity());
    }

    private boolean checkServeCity() {
        return !TextUtils.isEmpty(view.getServeCity());
    }

    private boolean checkIntroduction() {
        return !TextUtils.isEmpty(view.getIntroduction());
    }

    private boolean checkMobile() {
        return !TextUtils.isEmpty(view.getMobile());
    }

    private boolean checkIdea() {
        return !TextUtils.isEmpty(view.getIdea());
    }

    private boolean checkFee() {
        return !TextUtils.isEmpty(view.getFeeRange());
    }

    private boolean checkRemoteFee() {
        // Re-reads showRemoteFee, so this check passes by itself when the field is hidden, apart
        // from the branch choice in checkInfos.
        if(view.showRemoteFee()) {
            return !TextUtils.isEmpty(view.getRemoteFeeRange());
        }
        return true;
    }

    private boolean checkFavorite() {
        // At least one style must be chosen; an empty list makes checkInfos return false.
        return view.getFavorite().size() > 0;
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        if (result!=null && result instanceof BaseResult) {
            processResult((BaseResult) result);
        }
    }

    private void processResult(BaseResult result) {
        // Only an exact, case-sensitive "success" status counts; any other value, such as "fail",
        // leads to showFailedToast.
        if (result.status.equals("success")) {
            view.createDesignerSuccess();
        } else {
            view.showFailedToast();
        }
    }

    @Override
    public void onApiFailed() {
        // A failed request only hides progress and shows no toast, unlike a non-success status.
        view.hideProgress();
    }
}
