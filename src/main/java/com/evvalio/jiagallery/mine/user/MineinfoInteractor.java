/*
 * Sends MineInfoPresenter's profile requests over Volley and reports results through
 * OnUserUpdateListener. Reads use anonymous listeners that pass the parsed object to onApiSuccess.
 * Field updates post a user_id/param_name/param_value JSON body and use this object as both
 * response and error listener. The field type and value are therefore kept in fields until the
 * response arrives; a second update started first overwrites them, so the callbacks describe the
 * latest one.
 */
package com.evvalio.jiagallery.mine.user;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.mine.user.beans.UserInformationBean;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.model.UserInfoResponse;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MineinfoInteractor implements IMineInfoInteractor ,Response.ErrorListener, Response.Listener<UserInfoResponse> {

    private OnUserUpdateListener listener;
    /**
     * Field type and value of the latest update; type is reset to null after each response.
     */
    private UserInfoType type;
    private String value;
    public MineinfoInteractor(OnUserUpdateListener listener){
        this.listener = listener;
    }

    @Override
    public void upLoadImg(String filePath) {
        RequestUtil.UpLoadImage(filePath, new CallBack() {
            @Override
            public void onSuccess(Object o) {
                ImageModelResult modelResult = (ImageModelResult)o;
                // Success needs a non-empty result list; only the first entry's fileUrl is used,
                // and anything else counts as failure.
                if(modelResult != null && modelResult.result != null && modelResult.result.size() > 0){
                    String url = modelResult.result.get(0).fileUrl;
                    listener.onImgUploadSuccess(url);
                }else{
                    listener.onImgUploadFailure();
                }
            }

            @Override
            public void onFailed(Object o) {
                listener.onImgUploadFailure();
            }
        });
    }

    /**
     * A null parsed result produces no callback at all.
     */
    public void getRequirement(String body){
        String url = String.format("%s/hybrid/bid/requirement", "http://gallery-api.example/v1.2.4");
        JsonRequest<ReservationInfoResult> request = new JsonRequest<ReservationInfoResult>(Request.Method.POST, url,
                ReservationInfoResult.class, body, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<ReservationInfoResult>() {

            @Override
            public void onResponse(ReservationInfoResult result) {
                if(result!=null){
                    listener.onApiSuccess(result);
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }
    /**
     * The user id goes into the query string; both callbacks do nothing when no listener is set.
     */
    public void getUserInformation(final String userId) {
        String url = String.format("%s/hybrid/user-center/personal-info?userId=%s",  "http://gallery-api.example/v1.2.4", userId);
        Log.e("apidata", "url:" + url);

        JsonRequest<UserInformationBean> request = new JsonRequest<UserInformationBean>(
                Request.Method.GET, url, UserInformationBean.class, "", new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("apidata", "result:" + error.toString());
                if(listener != null){
                    listener.onApiFailed();
                }
            }
        }, new Response.Listener<UserInformationBean>() {

            @Override
            public void onResponse(UserInformationBean result) {
                if(listener == null){
                    return;
                }
                Log.e("apidata", "result:" + result.toString());
                if(listener != null){
                    listener.onApiSuccess(result);
                }

            }
        });
        NetworkManager.getRequestQueue().add(request);
    }
    @Override
    public void setUserInfo(String userId,UserInfoType type,String info) {
       JSONObject json = new JSONObject();
       try {
           json.put("user_id", String.valueOf(MainApplication.getInstance().getUserId_2()));
           json.put("param_name", String.valueOf(type));
           json.put("param_value", String.valueOf(info));
       } catch (JSONException e) {
           // keys are constant and non-null
       }
       String body = json.toString();
        // Stored before queuing so that onResponse and onErrorResponse can tell which field the
        // reply belongs to.
        this.type = type;
        this.value = info;

        com.evvalio.jiagallery.network.JsonRequest<UserInfoResponse> request = new com.evvalio.jiagallery.network.JsonRequest<UserInfoResponse>(Request.Method.POST,
                "http://gallery-api.example/v1.2.4/user/updateinfo", UserInfoResponse.class, body, this, this);
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    @Override
    public void doBehavior(String userId, String behavior) {
        RequestUtil.userBehaviorApi(userId, behavior);
    }

    @Override
    public void getCoins(String userId, String behavior, String times) {
        RequestUtil.userGoldCoinsApi(userId, behavior, times);
    }

    /**
     * Any transport or parse error is treated as a failed field update.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        com.evvalio.jiagallery.utils.Log.d("network is failed.");
        onUpdateFailure();
    }

    @Override
    public void onResponse(UserInfoResponse userInfoResponse) {
        com.evvalio.jiagallery.utils.Log.d("network is success.");
        // Only the exact status "success" counts; any other or missing status goes to the failure
        // path.
        if("success".equals(userInfoResponse.status)){
            onUpdateSuccess();
        }else{
            onUpdateFailure();
        }
    }

    /**
     * Refreshes the application's user info, then hands the stored value string to onApiSuccess,
     * where the presenter reloads the profile.
     */
    private void onUpdateSuccess(){
        MainApplication.getInstance().getUserInfo();
        listener.onApiSuccess(value);
        type = null;


    }

    /**
     * onAvatarFailure runs first for every field type, and both of its callbacks only hide the
     * progress dialog. The city and sex cases fall through, so onSexFailure and onApiFailed run as
     * well. A null type reports only onApiFailed after onAvatarFailure.
     */
    private void onUpdateFailure(){

        listener.onAvatarFailure();
        if(type == null){
            listener.onApiFailed();
            return;
        }
        switch (type){
            case photo_url:
                listener.onAvatarFailure();
                break;
            case nickname:
                listener.onNicknameFailure();
                break;
            case mail:
                listener.onEmailFailure();
                break;
            case city:
                listener.onCityFailure();
            case sex:
                listener.onSexFailure();
            default:
                listener.onApiFailed();
                break;

        }
        // Cleared so that a later error with no new update reports only onApiFailed.
        type = null;

    }
}
