/*
 * Connects a profile-editing screen (IMineInfoView) to MineinfoInteractor for the signed-in user's
 * profile. Editing actions either launch a sub-activity under a request code or send a field
 * update straight to the interactor. onActivityResult routes each OK result by that code to a
 * private handler, which reads one extra and submits it. Every successful field update returns to
 * onApiSuccess as a plain value, which reloads the whole profile through getUserInformation. The
 * isHouseArea flag is shared between setArea and the next getUserInformation call.
 */
package com.evvalio.jiagallery.mine.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.evvalio.jiagallery.PickPhotoActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.write.StyleSelectActivity;
import com.evvalio.jiagallery.login.BindMobileActivity;
import com.evvalio.jiagallery.mine.ClipImageActivity;
import com.evvalio.jiagallery.mine.EditMainMsgActivity;
import com.evvalio.jiagallery.mine.MyUpdatePasswordActivity;
import com.evvalio.jiagallery.mine.lv.UserLvActivity;
import com.evvalio.jiagallery.mine.user.beans.UserInformationBean;
import com.evvalio.jiagallery.other.CitySelectedActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ClipView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MineInfoPresenter implements IMineInfoPresenter,IMineInfoInteractor.OnUserUpdateListener{

    /**
     * Screen this presenter drives; it also supplies the Context, the current user id and the
     * style list used by the launchers.
     */
    private IMineInfoView view;

    /**
     * Created by this presenter with this presenter as its listener, so every interactor result
     * comes back through the callbacks below.
     */
    private MineinfoInteractor interactor;

    /**
     * Each code must be unique because onActivityResult picks the handler by code alone; the -1
     * used by userLevel and setPassword matches no case, so their results are ignored.
     */
    private  static final int REQUEST_CODE_IMAGE_SELECT = 1000;
    private  static final int REQUEST_CODE_CITY_SELECT  = 1001;
    private  static final int REQUEST_CODE_SET_NICKNAME = 1002;
    private  static final int REQUEST_CODE_CLIP_IMAGE   = 1003;
    private  static final int REQUEST_CODE_SET_EMAIL    = 1004;
    private  static final int REQUEST_CODE_PHONE_BIND   = 1005;

    private static final int REQUEST_CODE_SELECT_STYLES = 1006;

    public MineInfoPresenter(IMineInfoView view){
        this.view = view;
        interactor = new MineinfoInteractor(this);
    }

    @Override
    public void loginOut() {

    }
    // set by a house area update so the following refresh runs without a progress dialog
    boolean isHouseArea;

    /**
     * Shows the progress dialog unless the flag is set, then clears the flag so only the first
     * refresh after setArea is silent. Example: setArea sets the flag, the update succeeds,
     * onApiSuccess calls here, no dialog appears, and the flag is false again.
     */
    public void getUserInformation(String userId) {
        if(!isHouseArea){
            view.showProgress();
        }
        isHouseArea = false;

        interactor.getUserInformation(userId);
    }

    @Override
    public void setAvatar() {
        // Limits the picker to one photo; its result starts the chain imageSelected, then the oval
        // clip screen, then imageCliped, then the upload.
        Intent intent = new Intent(view.getContext(), PickPhotoActivity.class);
        intent.putExtra("maxCount",1);
        intent.putExtra("title", view.getContext().getString(R.string.my_adatar));
        view.startActivityForResult(intent,REQUEST_CODE_IMAGE_SELECT);
    }

    @Override
    public void setNickname(String nickname) {
        // Opens the shared editor with the current nickname prefilled; the edited text returns
        // under REQUEST_CODE_SET_NICKNAME.
        setInfo(view.getContext(), REQUEST_CODE_SET_NICKNAME,view.getContext().getString(R.string.my_nickname),view.getContext().getString(R.string.nickname),EditMainMsgActivity.EDITID_NICKNAME,nickname);
    }

    @Override
    public void userLevel() {
        view.startActivityForResult(new Intent(view.getContext(),UserLvActivity.class),-1);
    }

    @Override
    public void setCity() {
        view.startActivityForResult(CitySelectedActivity.getStartPageIntent(view.getContext()),REQUEST_CODE_CITY_SELECT);
    }

    @Override
    public void setSex(String sex) {
        // Sent without a progress dialog; the empty user id has no effect because the interactor
        // reads the id from MainApplication.
        interactor.setUserInfo("", UserInfoType.sex, sex);
    }

    @Override
    public void setEmail(String email) {
        setInfo(view.getContext(), REQUEST_CODE_SET_EMAIL,view.getContext().getString(R.string.my_email),view.getContext().getString(R.string.my_email),EditMainMsgActivity.EDITID_EMAIL,email);
    }

    @Override
    public void setPassword() {
        view.startActivityForResult(new Intent(view.getContext(),MyUpdatePasswordActivity.class),-1);
    }

    @Override
    public void bindPhone() {
        view.startActivityForResult(new Intent(view.getContext(), BindMobileActivity.class),REQUEST_CODE_PHONE_BIND);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled screens and unmatched request codes fall through without any update, so
        // handlers may assume data came from a successful screen.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_IMAGE_SELECT:
                    imageSelected(data);
                    break;
                case REQUEST_CODE_CITY_SELECT:
                    citySelected(data);
                    break;
                case REQUEST_CODE_SET_NICKNAME:
                    setNickname(data);
                    break;
                case REQUEST_CODE_CLIP_IMAGE:
                    imageCliped(data);
                    break;
                case REQUEST_CODE_SET_EMAIL:
                    setEmail(data);
                    break;
                case REQUEST_CODE_PHONE_BIND:
                    setMobile(data);
                    break;
                case REQUEST_CODE_SELECT_STYLES:
                    setStyles(data);
                    break;
            }
        }

    }

    @Override
    public void onImgUploadSuccess(String fileUrl) {
        // Only a non-empty uploaded URL is saved as the photo_url field.
        if(!Util.isEmpty(fileUrl)){
            interactor.setUserInfo("", UserInfoType.photo_url, fileUrl);
        }
    }

    @Override
    public void onImgUploadFailure() {
       view.hideProgress();
    }

    @Override
    public void onAvatarUpdated(String url) {
        view.setAvatar(url);
        view.hideProgress();
        // The behavior code is reported only once the avatar change reaches this callback.
        interactor.doBehavior("","XW00002");

    }

    @Override
    public void onAvatarFailure() {
        view.hideProgress();
    }

    @Override
    public void onNicknameUpdated(String nickname) {
        view.setNickname(nickname);
        view.hideProgress();
        interactor.doBehavior("","XW00003");
    }

    @Override
    public void onNicknameFailure() {
        view.hideProgress();
    }

    @Override
    public void onEmailUpdated(String email) {
        view.setEmail(email);
        view.hideProgress();
    }

    @Override
    public void onEmailFailure() {
        view.hideProgress();
    }

    @Override
    public void onCityUpdated(String city) {
        view.setCity(city);
        getUserInformation(view.getUserId_2());//重新请求用户信息更新所有信息
    }
    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
    @Override
    public void onCityFailure() {
        view.hideProgress();
    }

    @Override
    public void onSexUpdated(String sex) {
        view.hideProgress();
        getUserInformation(view.getUserId_2());
    }

    @Override
    public void onSexFailure() {
        view.hideProgress();
    }

    @Override
    public void onMobileUpdate(String mobile) {
        view.hideProgress();
        view.setMobile(mobile);
    }

    @Override
    public void onMobileFailure() {
        view.hideProgress();
    }


    private void imageSelected(Intent data){
        // The picker returns the chosen file under "url"; it is passed to the clip screen as
        // "imagePath".
        String url = data.getStringExtra("url");

        if(url != null){
            Intent intent = ClipImageActivity.getStartIntent(view.getContext(), ClipView.Shape.Oval);
            intent.putExtra("imagePath",url);
            view.startActivityForResult(intent,REQUEST_CODE_CLIP_IMAGE);
        }
    }

    private void imageCliped(Intent data){

        // The clip screen's output path is uploaded; the dialog shown here is hidden by the upload
        // or update callbacks.
        String avatarPath = data.getStringExtra("avatarPath");
        if(avatarPath != null ){
            view.showProgress();
            interactor.upLoadImg(avatarPath);
        }

    }

    private void citySelected(Intent data){
        // An empty or missing city is dropped without a request.
        String city = data.getStringExtra("city");
        if(!Util.isEmpty(city)){
            interactor.setUserInfo("", UserInfoType.city, city);

        }

    }

    private void setNickname(Intent data){
        // The editor returns its text under "editMSG" for both nickname and email; the request
        // code alone tells them apart.
        String nickname = data.getStringExtra("editMSG");
        if(!Util.isEmpty(nickname)){
            interactor.setUserInfo("", UserInfoType.nickname, nickname);
        }
    }

    private void setEmail(Intent data){
        String email = data.getStringExtra("editMSG");
        if(!Util.isEmpty(email)){
            interactor.setUserInfo("", UserInfoType.mail, email);
        }
    }

    private void setMobile(Intent data){
        // The bind screen returns the number under "mobile"; empty values are ignored.
        String mobile = data.getStringExtra("mobile");

        if(!Util.isEmpty(mobile)){
            interactor.setUserInfo("", UserInfoType.mobile, mobile);
        }
    }

    /**
     * Joins the chosen style titles with "、" and drops the trailing separator. For titles "A" and
     * "B" the buffer is "A、B、" (4 chars) and the styles become "A、B". For one title "A" the buffer
     * "A、" has length 2, which fails the > 2 test, so an empty string is sent.
     */
    private void setStyles(Intent result){
        if(result.getParcelableArrayListExtra(StyleSelectActivity.SELECT_ITEMS) != null){
            ArrayList<StyleSelectActivity.Item>items = result.getParcelableArrayListExtra(StyleSelectActivity.SELECT_ITEMS);
            StringBuilder styleTitles = new StringBuilder();
            ArrayList<String > titles = new ArrayList<>(3);

            for(StyleSelectActivity.Item item : items ){
                styleTitles.append(item.getTitle());
                styleTitles.append("、");
                titles.add(item.getTitle());
            }
            String styles = "";
            if(styleTitles.toString().length()>2){
                styles = styleTitles.toString().substring(0,styleTitles.toString().length()-1);
            }
            // The view shows the joined styles before the server confirms the update.
            view.setStyle(styles);
            interactor.setUserInfo(view.getUserId_2(), UserInfoType.favourite_style, styles);
        }
    }
    /**
     * Shared launcher for the text editor: the current value goes in "msg" and the caller's
     * request code decides which onActivityResult handler receives the edited text.
     */
    public void setInfo(Context context, int requestCode, String toolbarTitle, String editTitle,int editId, String msg){
        Intent intent = new Intent(context, EditMainMsgActivity.class);
        intent.putExtra("title", toolbarTitle);
        intent.putExtra("name",editTitle);
        intent.putExtra("id",editId);
        intent.putExtra("msg",msg);
        intent.putExtra("status",0);
        intent.putExtra("isSubmit",false);
        view.startActivityForResult(intent, requestCode);
    }

    /**
     * Preselects the styles the view already holds and caps the choice at 3; the result is handled
     * by setStyles(Intent).
     */
    public void setStyles(){
        Intent intent = new Intent(view.getContext(), com.evvalio.jiagallery.decorationdiary.write.StyleSelectActivity.class);
        intent.putParcelableArrayListExtra(com.evvalio.jiagallery.decorationdiary.write.StyleSelectActivity.SELECT_ITEMS,view.getStyleList());
        intent.putExtra(com.evvalio.jiagallery.decorationdiary.write.StyleSelectActivity.SELECT_SIZE,3);
        intent.putExtra(com.evvalio.jiagallery.decorationdiary.write.StyleSelectActivity.FROM_DESIGNER,true);
        view.startActivityForResult(intent, REQUEST_CODE_SELECT_STYLES,null);
    }

    /**
     * Three cases: a profile bean hides the dialog and fills the screen; a reservation result
     * fills the budget list only; anything else, such as the value string from a successful field
     * update, reloads the profile.
     */
    @Override
    public void onApiSuccess(Object bean) {
        if(bean instanceof UserInformationBean){

            view.hideProgress();
            view.setUserInfoMationShow((UserInformationBean) bean);
        }else if(bean instanceof ReservationInfoResult){
            String[]budgets = ((ReservationInfoResult)bean).getBudgetList();
            view.setBudgetList(budgets);
        }else {
            getUserInformation(view.getUserId_2());
        }


    }
    /**
     * No dialog is shown here, but the refresh after a successful update shows one.
     */
    public void setHouseType(String house_type){
        interactor.setUserInfo(view.getUserId_2(), UserInfoType.house_type,house_type);
    }

    public void getBudgetList(String user_id) {
        // The request body is the JSON object {"user_id": user_id}.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        String body = Util.objectToJson(map);
        interactor.getRequirement(body);
    }

    public void setDecorateBudget(String decorate_budget) {
        // The dialog stays up until the refreshed profile arrives in onApiSuccess or a failure
        // callback hides it.
        view.showProgress();
        interactor.setUserInfo(view.getUserId_2(), UserInfoType.decorate_budget,decorate_budget);
    }

    public void setBrithday(String brithday) {
        view.showProgress();
        interactor.setUserInfo(view.getUserId_2(), UserInfoType.birth_date,brithday);
    }

    public void setDecorateDate(String decorate_date) {
        view.showProgress();
        interactor.setUserInfo(view.getUserId_2(), UserInfoType.decorate_date,decorate_date);
    }

    public void setArea(String area) {
        // Set before the request so the refresh after success skips the dialog; if the update
        // fails, the flag stays set and the next getUserInformation call from any path is silent.
        isHouseArea = true;
        interactor.setUserInfo(view.getUserId_2(), UserInfoType.house_area,area);
    }
}
