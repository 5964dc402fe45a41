/*
 * Drives editing of a designer's profile fields. Each public set method opens an editing screen
 * through the view with its own request code. onActivityResult, on RESULT_OK only, routes the
 * returned Intent by that code to a private handler, which builds a one-entry map, has the view
 * turn it into a request string, shows progress and calls interactor.updateDesigner with a
 * DesignerType and the text to display. The interactor answers through the per-field success and
 * failure callbacks, which hide progress, show a toast and, on success, write the value into the
 * view. An avatar change takes four steps: pick a photo, clip it, upload it, and only then update
 * the profile with the returned URL.
 */
package com.evvalio.jiagallery.mine.designer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evvalio.jiagallery.PickPhotoActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.write.StyleSelectActivity;
import com.evvalio.jiagallery.mine.ClipImageActivity;
import com.evvalio.jiagallery.mine.DesignFeeActivity;
import com.evvalio.jiagallery.mine.EditMainMsgActivity;
import com.evvalio.jiagallery.mine.EditMinorMsgActivity;
import com.evvalio.jiagallery.mine.ModifyMobileActivity;
import com.evvalio.jiagallery.mine.MyUpdatePasswordActivity;
import com.evvalio.jiagallery.other.CityChangedActivity;
import com.evvalio.jiagallery.other.CitySelectedActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ClipView;

import java.util.ArrayList;
import java.util.HashMap;

public class DesignerInfoPresenter implements IDesignerInfoPresenter,
        IDesignerInfoInteractor.OnDesignerUpdateListener {

    /**
     * Each editor screen gets its own code so onActivityResult can tell results apart. A new
     * editor needs a value not already used in this list, because two equal values as switch cases
     * would not compile.
     */
    private static final int REQUEST_CODE_IMAGE_SELECT = 12;
    private static final int REQUEST_CODE_CLIP_IMAGE = 19;
    private static final int REQUEST_CODE_CITY_SELECT = 21;
    private static final int REQUEST_CODE_CITY_CHANGE = 22;
    private static final int REQUEST_CODE_SET_FEE = 27;
    private static final int REQUEST_CODE_SET_REMOTE_FEE = 28;
    private static final int REQUEST_CODE_SET_NICKNAME = 14;
    private static final int REQUEST_CODE_DESIGN_MIND = 101;
    private static final int REQUEST_CODE_DESIGN_INTRODUCTION = 102;
    private static final int REQUEST_CODE_COMPANY_ADDRESS = 103;
    private static final int REQUEST_CODE_SELECT_STYLES = 104;
    private static final int REQUEST_CODE_MODIFY_MOBILE = 105;

    /**
     * The view supplies the Context, the current field values and the request-string builder, and
     * it launches every editor, so it must stay valid while results and callbacks arrive.
     */
    private IDesignerInfoView view;
    private IDesignerInfoInteractor interactor;

    public DesignerInfoPresenter(IDesignerInfoView view) {
        this.view = view;
        // The interactor is built with this presenter as its listener, so every upload and update
        // result comes back to the callback methods below.
        interactor = new DesignerInfoInteractor(this);
    }

    /**
     * 修改头像
     */
    @Override
    public void setAvatar() {
        Intent intent = new Intent(view.getContext(), PickPhotoActivity.class);
        // A maxCount of 1 asks the picker for a single image, which comes back under "url" and is
        // handled in imageSelected.
        intent.putExtra("maxCount", 1);
        view.startActivityForResult(intent, REQUEST_CODE_IMAGE_SELECT, null);
    }

    /**
     * 修改昵称
     */
    @Override
    public void setNickname() {
        Context context = view.getContext();
        // The current nickname is sent as the starting text, and the edited value comes back under
        // "editMSG" through REQUEST_CODE_SET_NICKNAME.
        setInfo(REQUEST_CODE_SET_NICKNAME, context.getString(R.string.true_name),
                context.getString(R.string.my_true_name), EditMainMsgActivity.EDITID_NICKNAME, view.getNickname());
    }

    /**
     * 修改所在城市
     */
    @Override
    public void setCity() {
        view.startActivityForResult(CitySelectedActivity.
                getStartPageIntent(view.getContext()), REQUEST_CODE_CITY_SELECT, null);
    }

    /**
     * 修改可服务城市
     */
    @Override
    public void setServeCity() {
        // The current serve-city string is passed along, and the edited list comes back under
        // "cities" to citiesChanged.
        setServeCities(REQUEST_CODE_CITY_CHANGE, view.getServeCity());
    }

    /**
     * 修改个人简介
     */
    @Override
    public void setDescription() {
        setText(REQUEST_CODE_DESIGN_INTRODUCTION, view.getDescription(),
                EditMinorMsgActivity.EDIT_INTRODUCE);
    }

    /**
     * 修改设计心得
     */
    @Override
    public void setIdea() {
        setText(REQUEST_CODE_DESIGN_MIND, view.getIdea(), EditMinorMsgActivity.EDIT_DESIGN_MIND);
    }

    /**
     * 修改公司地址
     */
    @Override
    public void setAddress() {
        setText(REQUEST_CODE_COMPANY_ADDRESS, view.getAddress(),
                EditMinorMsgActivity.EDIT_ADDRESS);
    }

    /**
     * 设置设计费
     */
    @Override
    public void setFee() {
        // The title switches on isRemoteFeeShow: when a remote fee row is shown, the local-fee
        // title is used to tell the two apart; otherwise the plain design-fee title is used. The
        // flag true marks the local fee, and setRemoteFee passes false.
        setFee(REQUEST_CODE_SET_FEE, view.getContext().getString(view.isRemoteFeeShow() ?
                R.string.local_design_fee_title : R.string.my_design_fee), true);
    }

    /**
     * 设置异地设计费
     */
    @Override
    public void setRemoteFee() {
        setFee(REQUEST_CODE_SET_REMOTE_FEE, view.getContext().getString(R.string.remote_design_fee_title), false);
    }

    @Override
    public void setPassword() {
        Context context = view.getContext();
        // Password changes are launched with plain startActivity, so no result returns to
        // onActivityResult here.
        context.startActivity(new Intent(context, MyUpdatePasswordActivity.class));
    }

    /**
     * 清除异地设计费
     */
    @Override
    public void clearRemoteFee() {
        if (interactor != null) {
            view.showProgress();
            HashMap<String, Object> map = new HashMap<>();
            // Both remote bounds are set to 0 and the display value is "0". The outcome arrives
            // through onRemoteFeeUpdated or onRemoteFeeFailure like any other remote fee change.
            map.put("remote_design_fee", 0);
            map.put("max_remote_design_fee", 0);
            interactor.updateDesigner(view.getParamJson(map), DesignerType.REMOTEFEE, "0");
        }
    }

    /**
     * Opens the main-field editor. Its result is read back as "editMSG"; status 0 and isSubmit
     * false are fixed for every call from this class.
     */
    private void setInfo(int request, String title, String name, int id, String msg) {
        Intent intent = new Intent(view.getContext(), EditMainMsgActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        intent.putExtra("msg", msg);
        intent.putExtra("status", 0);
        intent.putExtra("isSubmit", false);
        view.startActivityForResult(intent, request, null);
    }

    /**
     * Opens the fee editor. The result is read back as "minFee" and "maxFee" by setFee(Intent) or
     * setRemoteFee(Intent), depending on requestCode.
     */
    private void setFee(int requestCode, String title, boolean feeType) {
        Intent intent = new Intent(view.getContext(), DesignFeeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("submit", false);
        intent.putExtra("design_fee", feeType);
        intent.putExtra("from_design", true);
        view.startActivityForResult(intent, requestCode, null);
    }


    /**
     * Opens the text editor for idea, description or address, selected by id. The edited text
     * comes back under "editMSG" to the handler matching requestCode.
     */
    private void setText(int requestCode, String old, int id) {
        Intent intent = new Intent(view.getContext(), EditMinorMsgActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isSubmit", false);
        intent.putExtra("oldMSG", old);
        view.startActivityForResult(intent, requestCode, null);
    }

    private void setServeCities(int requestCode, String cities) {
        Intent intent = new Intent(view.getContext(), CityChangedActivity.class);
        intent.putExtra("cities", cities);
        view.startActivityForResult(intent, requestCode, null);
    }

    /**
     * 响应该页面所有回调消息
     *
     * @param requestCode 请求code
     * @param resultCode  返回code
     * @param data        回调Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or other non-OK results are dropped without any call. A request code missing
        // from the switch is also ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE_SELECT:
                    // 获取选择的图片并进入裁剪
                    imageSelected(data);
                    break;
                case REQUEST_CODE_CITY_SELECT:
                    // 所在城市发生改变
                    citySelected(data);
                    break;
                case REQUEST_CODE_CITY_CHANGE:
                    // 服务城市发生改变
                    citiesChanged(data);
                    break;
                case REQUEST_CODE_SET_FEE:
                    setFee(data);
                    break;
                case REQUEST_CODE_SET_REMOTE_FEE:
                    setRemoteFee(data);
                    break;
                case REQUEST_CODE_SET_NICKNAME:
                    // 设置昵称回调
                    setNickname(data);
                    break;
                case REQUEST_CODE_CLIP_IMAGE:
                    imageCliped(data);
                    break;
                case REQUEST_CODE_DESIGN_MIND:
                    setIdea(data);
                    break;
                case REQUEST_CODE_DESIGN_INTRODUCTION:
                    setDescription(data);
                    break;
                case REQUEST_CODE_COMPANY_ADDRESS:
                    setAddress(data);
                    break;
                case REQUEST_CODE_SELECT_STYLES:
                    setStyles(data);
                    break;
                case REQUEST_CODE_MODIFY_MOBILE:
                    setMobile(data);
                    break;
            }
        }
    }

    private void setStyles(Intent data) {
        // Reads the chosen styles and sends them as a list, while the view is given the joined
        // titles. A null list means no update and no progress indicator.
        ArrayList<StyleSelectActivity.Item> items =
                data.getParcelableArrayListExtra(StyleSelectActivity.SELECT_ITEMS);
        if (items != null) {
            items = data.getParcelableArrayListExtra(StyleSelectActivity.SELECT_ITEMS);
            StringBuilder styleTitles = new StringBuilder();
            ArrayList<String> styleStrings = new ArrayList<>(3);
            for (StyleSelectActivity.Item item : items) {
                // Titles are joined with "、" and the trailing one is cut off below, then swapped
                // for ",". For example, "A、B、" becomes "A,B". An empty list gives an empty
                // string.
                styleTitles.append(item.getTitle()).append("、");
                styleStrings.add(item.getTitle());
            }
            view.showProgress();
            HashMap<String, Object> map = new HashMap<>();
            map.put("good_at_style_list", styleStrings);
            // The server receives the list of titles, and the comma-joined string is only what the
            // view shows after success.
            interactor.updateDesigner(view.getParamJson(map), DesignerType.STYLES,
                    styleTitles.substring(0, Math.max(styleTitles.length() - 1, 0)).replace("、", ","));
        }

    }

    @Override
    public void setStyles() {
        Intent intent = new Intent(view.getContext(), StyleSelectActivity.class);
        // The view's current styles are sent under the same key that setStyles(Intent) reads back.
        intent.putParcelableArrayListExtra(StyleSelectActivity.SELECT_ITEMS,
                view.getStyleList());
        intent.putExtra(StyleSelectActivity.SELECT_SIZE, 3);
        intent.putExtra(StyleSelectActivity.FROM_DESIGNER, true);
        view.startActivityForResult(intent, REQUEST_CODE_SELECT_STYLES, null);
    }

    private void setMobile(Intent data) {
        // A null or empty phone string skips the update silently, and progress is never shown.
        String mobile = data.getStringExtra("extra_phone");
        if (!Util.isEmpty(mobile)) {
            view.showProgress();
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("phone", mobile);
            interactor.updateDesigner(view.getParamJson(maps), DesignerType.MOBILE, mobile);
        }

    }

    @Override
    public void setMobile() {
        // The current mobile number is passed into the modify screen's start intent.
        view.startActivityForResult(ModifyMobileActivity.getStartIntent(view.getContext(), view.getMobile()),
                REQUEST_CODE_MODIFY_MOBILE, null);
    }

    private void imageSelected(Intent data) {
        // Without a "url" extra nothing happens. Otherwise the image goes to an oval clip screen,
        // whose result comes back as "avatarPath" through REQUEST_CODE_CLIP_IMAGE.
        String mImgPath = data.getStringExtra("url");
        if (mImgPath != null) {
            Intent intent = ClipImageActivity.getStartIntent(view.getContext(),
                    ClipView.Shape.Oval);
            intent.putExtra("imagePath", mImgPath);
            view.startActivityForResult(intent, REQUEST_CODE_CLIP_IMAGE, null);
        }
    }

    private void imageCliped(Intent data) {
        String path = data.getStringExtra("avatarPath");
        if (!TextUtils.isEmpty(path)) {
            view.showProgress();
            // Progress stays shown across the upload. Success leads to onImgUploadSuccess, which
            // starts the AVATAR update; failure hides progress in onImgUploadFailure.
            interactor.upLoadImg(path);
        }
    }

    private void citySelected(Intent data) {
        String city = data.getStringExtra("city");
        if (!Util.isEmpty(city)) {
            view.showProgress();
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("city", city);
            interactor.updateDesigner(view.getParamJson(maps), DesignerType.CITY, city);
        }
    }

    private void citiesChanged(Intent data) {
        String cities;
        // The "、" separators are swapped for commas before sending, so "A、B" becomes "A,B". The
        // view also receives the comma form on success.
        if (!TextUtils.isEmpty(data.getStringExtra("cities"))) {
            cities = data.getStringExtra("cities").replaceAll("、", ",");
            if (!Util.isEmpty(cities)) {
                view.showProgress();
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("serve_city", cities);
                interactor.updateDesigner(view.getParamJson(maps), DesignerType.SERVECITY, cities);
            }
        }

    }

    private void setNickname(Intent data) {
        String nickname = data.getStringExtra("editMSG");
        if (!Util.isEmpty(nickname)) {
            view.showProgress();
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("account_name", nickname);
            interactor.updateDesigner(view.getParamJson(maps), DesignerType.NICKNAME, nickname);
        }
    }

    /**
     * Unlike the text handlers, this one has no empty check, and it calls equals on minFee, so the
     * fee screen is expected to return both extras. Equal bounds show a single value: "100" and
     * "100" gives "100", while "100" and "200" gives the fee_range text built from both.
     */
    private void setFee(Intent data) {
        String minFee = data.getStringExtra("minFee");
        String maxFee = data.getStringExtra("maxFee");
        view.showProgress();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("design_fee", minFee);
        maps.put("max_design_fee", maxFee);
        String feeInfo;
        if (!minFee.equals(maxFee)) {
            feeInfo = view.getContext().getString(R.string.fee_range, minFee, maxFee);
        } else {
            feeInfo = minFee;
        }
        interactor.updateDesigner(view.getParamJson(maps), DesignerType.FEE, feeInfo);
    }

    /**
     * Same steps as setFee(Intent), but the result is written to the remote fee keys and tagged
     * REMOTEFEE.
     */
    private void setRemoteFee(Intent data) {
        String minFee = data.getStringExtra("minFee");
        String maxFee = data.getStringExtra("maxFee");
        view.showProgress();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("remote_design_fee", minFee);
        maps.put("max_remote_design_fee", maxFee);
        String feeInfo;
        if (!minFee.equals(maxFee)) {
            feeInfo = view.getContext().getString(R.string.fee_range, minFee, maxFee);
        } else {
            feeInfo = minFee;
        }
        interactor.updateDesigner(view.getParamJson(maps), DesignerType.REMOTEFEE, feeInfo);
    }

    private void setIdea(Intent data) {
        String idea = data.getStringExtra("editMSG");
        if (!Util.isEmpty(idea)) {
            view.showProgress();
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("design_concept", idea);
            interactor.updateDesigner(view.getParamJson(maps), DesignerType.IDEA, idea);
        }
    }

    private void setDescription(Intent data) {
        String description = data.getStringExtra("editMSG");
        if (!Util.isEmpty(description)) {
            view.showProgress();
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("description", description);
            interactor.updateDesigner(view.getParamJson(maps), DesignerType.DESCRIPTION, description);
        }
    }

    /**
     * Unlike idea and description, the address is sent even when null or empty, so an empty result
     * still issues an update.
     */
    private void setAddress(Intent data) {
        String address = data.getStringExtra("editMSG");
        view.showProgress();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("company_address", address);
        interactor.updateDesigner(view.getParamJson(maps), DesignerType.ADDRESS, address);
    }

    /**
     * 头像上传完成
     *
     * @param url 修改之后的头像地址
     */
    @Override
    public void onImgUploadSuccess(String url) {
        // The URL from the upload becomes the "photo" value and is also passed as the display
        // value that onAvatarUpdated later gives to the view.
        if (!Util.isEmpty(url)) {
            view.showProgress();
            HashMap<String, Object> params = new HashMap<>();
            params.put("photo", url);
            interactor.updateDesigner(view.getParamJson(params), DesignerType.AVATAR, url);
        }
    }

    /**
     * 头像上传失败
     */
    @Override
    public void onImgUploadFailure() {
        // 头像上传失败
        view.showToast(view.getContext().getString(
                R.string.event_fail));
        // Hides the progress indicator shown in imageCliped before the upload began.
        view.hideProgress();
    }

    /**
     * 修改头像时成功回调
     *
     * @param value 返回数据
     */
    @Override
    public void onAvatarUpdated(String value) {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.avatar_updated));
        view.setAvatar(value);
    }

    /**
     * 修改头像时失败回调
     */
    @Override
    public void onAvatarFailure() {
        view.showToast(view.getContext().getString(
                R.string.avatar_updated_failure));
        view.hideProgress();
    }

    /**
     * 修改昵称回调
     */
    @Override
    public void onNicknameUpdated(String value) {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.nickname_updated));
        view.setNickname(value);
    }

    /**
     * 修改昵称时失败回调
     */
    @Override
    public void onNicknameFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(
                R.string.nickname_updated_failure));
    }

    /**
     * 修改所在城市时回调方法
     *
     * @param cityName 修改后的城市名称
     */
    @Override
    public void onCityUpdated(String cityName) {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.city_updated));
        view.setCity(cityName);
    }

    /**
     * 修改所在城市时失败回调
     */
    @Override
    public void onCityFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(
                R.string.city_updated_failure));
    }

    @Override
    public void loginOut() {
    }

    @Override
    public void onServeCityUpdated(String cities) {
        view.hideProgress();
        // Serve-city results reuse the same toast strings as the home city.
        view.showToast(view.getContext().getString(R.string.city_updated));
        view.setServeCity(cities);
    }

    @Override
    public void onServeCityFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(
                R.string.city_updated_failure));
    }

    @Override
    public void onFeeUpdated(String fee) {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.fee_updated));
        view.setFee(fee);
    }

    @Override
    public void onFeeFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(
                R.string.fee_updated_failure));
    }

    @Override
    public void onRemoteFeeUpdated(String remoteFee) {
        view.hideProgress();
        // The toast appears only while the remote fee row is shown, but the view's remote fee is
        // updated either way.
        if (view.isRemoteFeeShow()) {
            view.showToast(view.getContext().getString(R.string.fee_updated));
        }
        view.setRemoteFee(remoteFee);
    }

    @Override
    public void onRemoteFeeFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(
                R.string.fee_updated_failure));
    }

    @Override
    public void onDescriptionUpdated(String description) {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.description_updated));
        view.setDescription(description);
    }

    @Override
    public void onDescriptionFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(
                R.string.description_updated_failure));
    }

    @Override
    public void onIdeaUpdated(String idea) {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.idea_updated));
        view.setIdea(idea);
    }

    @Override
    public void onIdeaFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(
                R.string.idea_updated_failure));
    }

    @Override
    public void onAddressUpdated(String address) {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.address_updated));
        view.setAddress(address);
    }

    @Override
    public void onAddressFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(
                R.string.address_updated_failure));
    }

    @Override
    public void onStylesUpdated(String styles) {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.styles_updated));
        view.setFavoriteStyles(styles);
    }

    @Override
    public void onStylesFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(
                R.string.styles_updated_failure));
    }

    @Override
    public void onMobileUpdated(String mobile) {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.mobile_updated));
        view.setMobile(mobile);
    }

    @Override
    public void onMobileFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(
                R.string.mobile_updated_failure));
    }
}
