/*
 * Presenter for the designer detail screen, which reads ids, the page index and the user id from
 * the view and forwards them to a DesignerInteractor that reports back through this class's
 * listener callbacks. Success callbacks store the result in the view and then ask it to refresh
 * the matching section, while failure callbacks do nothing. follow() toggles the follow state, or
 * opens LoginActivity with request code 100 when there is no user id. onActivityResult re-checks
 * the follow status once that login returns RESULT_OK. The interactor is shared with
 * AbsDiaryPresenter through its inherited field.
 */
package com.evvalio.jiagallery.decorationdiary.designerdetail;

import android.content.Intent;
import android.text.TextUtils;

import com.evvalio.jiagallery.decorationdiary.AbsDiaryPresenter;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.model.CheckFollowStatus;
import com.evvalio.jiagallery.model.DecorateCompanyResult;
import com.evvalio.jiagallery.model.DesignCaseListResult;
import com.evvalio.jiagallery.model.DesignerReservationResult;
import com.evvalio.jiagallery.model.UserInfo;

public class DesignerPresenter extends AbsDiaryPresenter implements IDesignerPresenter,
        IDesignerInteractor.OnUpdateDesignerListener{

    private IDesignerView view;
    private IDesignerInteractor interactor;

    public DesignerPresenter(IDesignerView view) {
        super(view);
        this.view = view;
        // The interactor gets this presenter as its OnUpdateDesignerListener, so every request
        // started here finishes in one of the on...Success or on...Failure methods below.
        interactor = new DesignerInteractor(this);
        // Points the inherited interactor field at the same instance, so requests made through the
        // base class reach the object whose listener is this presenter.
        super.interactor = interactor;
    }

    @Override
    public void getDesingerInfo() {
        interactor.getDesignerInfo(view.getDesignerId());
    }

    @Override
    public void getDecorationCompany() {
        interactor.getDecorationCompany(view.getCompanyId());
    }

    @Override
    public void getDesignerCase() {
        // The page index comes from the view, so the view picks which page of cases is requested.
        interactor.getDesignerCase(view.getDesignerId(), view.getPageIndex());
    }

    @Override
    public void getreservationCount() {
        interactor.getReservationCount(view.getDesignerId());
    }

    @Override
    public void followDesigner() {
        // The user id from getUserId_2 is passed as is, so a follow request sent before login
        // carries an empty or null id.
        interactor.followDesigner(view.getUserId_2(), view.getDesignerId());
    }

    @Override
    public void unfollowDesigner() {
        interactor.unfollowDesigner(view.getUserId_2(), view.getDesignerId());
    }

    @Override
    public void checkFollowStatus() {
        interactor.getFollowStatus(view.getUserId_2(), view.getDesignerId());
    }

    @Override
    public void follow() {
        // TextUtils.isEmpty is true for both null and "", so either case counts as not logged in.
        if (TextUtils.isEmpty(view.getUserId_2())) {
            // Request code 100 is the value onActivityResult matches to re-check the follow state
            // after login.
            view.startActivityForResult(new Intent(view.getContext(), LoginActivity.class),
                    100);
        } else {
            // The choice rests on the view's current flag, which changes only when a success
            // callback calls refreshFollowedStatus.
            if(view.isFollowed()) { // 已经收藏,点击取消
                interactor.unfollowDesigner(view.getUserId_2(), view.getDesignerId());
            } else {// 没有收藏，点击收藏
                interactor.followDesigner(view.getUserId_2(), view.getDesignerId());
            }
        }
    }

    @Override
    public void onGetDesignerInfoSuccess(UserInfo info) {
        view.setUserInfo(info);
        view.refreshDesigner();
    }

    @Override
    public void onGetDesignerInfoFailure() {

    }

    @Override
    public void onGetDecorationCompanySuccess(DecorateCompanyResult result) {
        // Only the nested company info is checked for null; when it is null the view is left
        // unchanged.
        if (result.decorate_company_info != null) {
            view.setDecorateCompany(result.decorate_company_info);
            view.refreshDecorationCompany();
        }
    }

    @Override
    public void onGetDecorationCompanyFailure() {

    }

    @Override
    public void onFollowDesignerSuccess() {
        view.refreshFollowedStatus(true);
    }

    @Override
    public void onFollowDesignerFailure() {

    }

    @Override
    public void onUnfollowDesignerSuccess() {
        view.refreshFollowedStatus(false);
    }

    @Override
    public void onUnfollowDesignerFailure() {

    }

    @Override
    public void onGetDesignerCaseSuccess(DesignCaseListResult result) {
        view.setDesignCaseListResult(result);
        view.refreshDesignerCase();
    }

    @Override
    public void onGetDesignerCaseFailure() {

    }

    @Override
    public void onGetFollowStatusSuccess(CheckFollowStatus result) {
        // The has_mapped flag of the check result becomes the followed state shown by the view.
        view.refreshFollowedStatus(result.has_mapped);
    }

    @Override
    public void onGetFollowStatusFailure() {

    }

    @Override
    public void onGetReservationCountSuccess(DesignerReservationResult.DesignerReservation result) {
        view.setReservationCount(result.getReservation_quantity());
    }

    @Override
    public void onGetReservationCountFailure() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, and the designer-specific handling follows it.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login gives no re-check, so the follow state on screen stays as it
        // was.
        if (resultCode == android.app.Activity.RESULT_OK) {
            switch (requestCode) {

                // After a successful login the status is fetched again rather than following at
                // once, so the user taps follow again to act on the fresh state.
                case 100:
                    // 重新检测
                    checkFollowStatus();
                    break;
            }
        }
    }


}
