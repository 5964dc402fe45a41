/*
 * Sends designer profile edits to a server with Volley and relays each outcome to one
 * OnDesignerUpdateListener. upLoadImg pushes an image file through RequestUtil and reports either
 * the first returned file URL or a failure. updateDesigner posts a prepared parameter string. A
 * "success" status leads to dispatchUpdateSuccess, which writes typeValue into the saved user
 * properties and the in-memory designer object, then fires the matching per-field callback. Any
 * error or other status goes to dispatchUpdateFailure, which only fires the matching failure
 * callback, so the DesignerType passed in picks which callback pair is used.
 */
package com.evvalio.jiagallery.mine.designer;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.entity.BaseResult;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.JsonRequest;
import com.evvalio.jiagallery.network.RequestUtil;

public class DesignerInfoInteractor implements IDesignerInfoInteractor{

    /**
     * Set once by the constructor and used by every callback of both request flows.
     */
    private OnDesignerUpdateListener listener;

    public DesignerInfoInteractor(OnDesignerUpdateListener listener){
        this.listener = listener;
    }

    @Override
    public void upLoadImg(String filePath) {
        // Results arrive asynchronously through CallBack, so this method returns before either
        // listener callback fires.
        RequestUtil.UpLoadImage(filePath, new CallBack() {
            @Override
            public void onSuccess(Object response) {
                // A null result, a null list or an empty list all count as a failure; only a
                // non-empty list yields a URL.
                ImageModelResult result = (ImageModelResult) response;
                // 上传至用户头像至数据服务器失败
                if(result == null || result.result == null || result.result.size()<=0) {
                    listener.onImgUploadFailure();
                } else {
                    // Only the first entry's fileUrl is reported; any further entries in the list
                    // are ignored.
                    String url = result.result.get(0).fileUrl;
                    // 成功将图片上传至数据服务器
                    listener.onImgUploadSuccess(url);
                }
            }

            @Override
            public void onFailed(Object response) {
                // 上传至用户头像至数据服务器失败
                listener.onImgUploadFailure();
            }
        });
    }

    /**
     * paramStr is the request body sent as-is, while typeValue is never sent by this method.
     * typeValue is only saved locally and passed to the listener once the server confirms, so both
     * arguments must describe the same change.
     */
    @Override
    public void updateDesigner(String paramStr, final DesignerType type, final String typeValue) {

        // Any VolleyError, including a timeout or a non-2xx response, goes straight to the type's
        // failure callback.
        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(Request.Method.POST, "http://api.gallery.example/v1.2.4/hybrid/designer/update", BaseResult.class, paramStr, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dispatchUpdateFailure(type);
            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                // The comparison is case-sensitive and tolerates a null status, so a null or
                // differently cased status is handled as a failure.
                if("success".equals(result.status)) {
                    dispatchUpdateSuccess(type, typeValue);
                } else {
                    dispatchUpdateFailure(type);
                }
            }
        });
        // The request goes onto the application-wide queue, so it keeps running after this method
        // has returned.
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * Each case saves the value to persisted user properties and mirrors it into
     * getUserInfo().designer, and only then notifies the listener, so a listener that reads user
     * info in its callback already sees the new value. There is no default branch: a DesignerType
     * not listed here updates nothing and fires no callback.
     */
    private void dispatchUpdateSuccess(DesignerType type, String typeValue) {
        switch (type) {
            case AVATAR:
                MainApplication.getInstance().saveUserProperty("designer_photo", typeValue);
                MainApplication.getInstance().getUserInfo().designer.setPhoto(typeValue);
                listener.onAvatarUpdated(typeValue);
                break;
            case CITY:
                MainApplication.getInstance().saveUserProperty("designer_city", typeValue);
                MainApplication.getInstance().getUserInfo().designer.setCity(typeValue);
                listener.onCityUpdated(typeValue);
                break;
            case SERVECITY:
                MainApplication.getInstance().saveUserProperty("designer_serve_city", typeValue);
                MainApplication.getInstance().getUserInfo().designer.setServeCity(typeValue);
                listener.onServeCityUpdated(typeValue);
                break;
            case DESCRIPTION:
                MainApplication.getInstance().saveUserProperty("designer_introduction", typeValue);
                MainApplication.getInstance().getUserInfo().designer.setDescription(typeValue);
                listener.onDescriptionUpdated(typeValue);
                break;
            case ADDRESS:
                MainApplication.getInstance().saveUserProperty("company_address", typeValue);
                MainApplication.getInstance().getUserInfo().designer.setCompanyAddress(typeValue);
                listener.onAddressUpdated(typeValue);
                break;
            case FEE:
                /**
                 * 设计费用保存至本地  xxx ~ xxx
                 * 含 "~" 时为区间值，否则为单一值
                 */
                if (typeValue.contains("~")){//有最低至最高每平米设计费区间值
                    // With typeValue "100 ~ 300", split(" ~ ") gives ["100", "300"], so "100"
                    // becomes designer_fee and "300" max_design_fee. The range test looks only for
                    // "~", but the split needs a space on each side of it to produce the second
                    // element.
                    MainApplication.getInstance().saveUserProperty("designer_fee", typeValue.split(" ~ ")[0]);
                    MainApplication.getInstance().getUserInfo().designer.setDesignFee(typeValue.split(" ~ ")[0]);//最低设计费用
                    MainApplication.getInstance().saveUserProperty("max_design_fee", typeValue.split(" ~ ")[1]);
                    MainApplication.getInstance().getUserInfo().designer.setMaxDesignFee(typeValue.split(" ~ ")[1]);//最高设计费用区间值
                }
                else{//只有单一值
                    // A single value such as "200" is stored as both the minimum and the maximum
                    // fee, so the two keys still form a pair.
                    MainApplication.getInstance().saveUserProperty("designer_fee", typeValue);
                    MainApplication.getInstance().getUserInfo().designer.setDesignFee(typeValue);
                    MainApplication.getInstance().saveUserProperty("max_design_fee", typeValue);
                    MainApplication.getInstance().getUserInfo().designer.setMaxDesignFee(typeValue);
                }
                // The listener gets the original unsplit string in both branches, for example "100
                // ~ 300" rather than its parts.
                listener.onFeeUpdated(typeValue);
                break;
            case REMOTEFEE:
                /**
                 * 设计费用保存至本地  xxx ~ xxx
                 * 含 "~" 时为区间值，否则为单一值
                 */
                if (typeValue.contains("~")){//有最低至最高每平米设计费区间值
                    // The remote fee follows the FEE range rule: with "100 ~ 300" the min is "100"
                    // and the max is "300". It writes its own "remote_designer_fee" and
                    // "max_remote_designer_fee" property keys, which getUserInfo reads back into
                    // the remote fee fields.
                    MainApplication.getInstance().saveUserProperty("remote_designer_fee", typeValue.split(" ~ ")[0]);
                    MainApplication.getInstance().getUserInfo().designer.setRemoteDesignFee(typeValue.split(" ~ ")[0]);//最低设计费用
                    MainApplication.getInstance().saveUserProperty("max_remote_designer_fee", typeValue.split(" ~ ")[1]);
                    MainApplication.getInstance().getUserInfo().designer.setMaxRemoteDesignFee(typeValue.split(" ~ ")[1]);//最高设计费用区间值
                }
                else{//只有单一值
                    // A single remote fee value such as "80" is likewise copied into both the
                    // minimum and the maximum remote fields.
                    MainApplication.getInstance().saveUserProperty("remote_designer_fee", typeValue);
                    MainApplication.getInstance().getUserInfo().designer.setRemoteDesignFee(typeValue);
                    MainApplication.getInstance().saveUserProperty("max_remote_designer_fee", typeValue);
                    MainApplication.getInstance().getUserInfo().designer.setMaxRemoteDesignFee(typeValue);
                }
                listener.onRemoteFeeUpdated(typeValue);
                break;
            case IDEA:
                MainApplication.getInstance().saveUserProperty("designer_idea", typeValue);
                MainApplication.getInstance().getUserInfo().designer.setDesignConcept(typeValue);
                listener.onIdeaUpdated(typeValue);
                break;
            case NICKNAME:
                // The nickname is stored under the "account_name" key and through setAccountName.
                MainApplication.getInstance().saveUserProperty("account_name", typeValue);
                MainApplication.getInstance().getUserInfo().designer.setAccountName(typeValue);
                listener.onNicknameUpdated(typeValue);
                break;
            case STYLES:
                MainApplication.getInstance().saveUserProperty("good_at_styles", typeValue);
                MainApplication.getInstance().getUserInfo().designer.setStyles(typeValue);
                listener.onStylesUpdated(typeValue);
                break;
            case MOBILE:
                MainApplication.getInstance().saveUserProperty("designer_phone", typeValue);
                MainApplication.getInstance().getUserInfo().designer.setPhone(typeValue);
                listener.onMobileUpdated(typeValue);
                break;
        }
    }

    /**
     * Failure handling touches no stored property or user info, so the previously saved value
     * stays in place. As on the success path, unlisted types are ignored without any callback.
     */
    private void dispatchUpdateFailure(DesignerType type) {
        switch (type) {
            case AVATAR:
                listener.onAvatarFailure();
                break;
            case CITY:
                listener.onCityFailure();
                break;
            case SERVECITY:
                listener.onServeCityFailure();
                break;
            case DESCRIPTION:
                listener.onDescriptionFailure();
                break;
            case ADDRESS:
                listener.onAddressFailure();
                break;
            case FEE:
                listener.onFeeFailure();
                break;
            case REMOTEFEE:
                listener.onRemoteFeeFailure();
                break;
            case IDEA:
                listener.onIdeaFailure();
                break;
            case NICKNAME:
                listener.onNicknameFailure();
                break;
            case STYLES:
                listener.onStylesFailure();
                break;
            case MOBILE:
                listener.onMobileFailure();
                break;
        }
    }

}
