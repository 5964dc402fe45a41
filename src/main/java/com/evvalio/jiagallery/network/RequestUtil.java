/*
 * Static helpers that send the app's HTTP requests with Volley and turn the replies into
 * callbacks. Each method builds a URL or a JSON body, wraps it in a GsonRequest, JsonRequest,
 * MultipartRequest or StringRequest, and hands it to MainApplication's queue or NetworkManager's
 * queue. For most callbacks, success means a status of "success" or a response_code of "000" and
 * anything else goes to onFailed with the parsed result. Transport errors reach onFailed as the
 * HTTP status code in text, or "" when no response arrived. getSaltValue fills the key fields in
 * URLConstant that the RSA path reads, and getUser and login_TK merge server data into the shared
 * UserInfo.
 */
package com.evvalio.jiagallery.network;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.api.qopen.QOpenLoacationResponse;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.CoinResult;
import com.selsavex.android.data.entity.ImageListResult;
import com.selsavex.android.data.entity.QQGroupInfoResult;
import com.selsavex.android.data.entity.TrackingIdResult;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.selsavex.android.data.entity.diary.SimpleUserDiaryResponse;
import com.selsavex.android.data.entity.home.CityListResult;
import com.selsavex.android.data.entity.home.InspirationDataList;
import com.selsavex.android.data.entity.home.PictureDetailModel;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.login.TDType;
import com.evvalio.jiagallery.model.ArticleListResult;
import com.evvalio.jiagallery.model.CheckFollowStatus;
import com.evvalio.jiagallery.model.City;
import com.evvalio.jiagallery.model.CommunityInfoResult;
import com.evvalio.jiagallery.model.DecorateCompanyResult;
import com.evvalio.jiagallery.model.DesignCaseListResult;
import com.evvalio.jiagallery.model.DesignerListResult;
import com.evvalio.jiagallery.model.DesignerReservationResult;
import com.evvalio.jiagallery.model.LoginTKResult;
import com.evvalio.jiagallery.model.UserInfoResult;
import com.evvalio.jiagallery.model.VertifyModel;
import com.evvalio.jiagallery.model.CollectionDetailListModel;
import com.evvalio.jiagallery.model.CommentMsgResult;
import com.evvalio.jiagallery.model.FavoriteModel;
import com.evvalio.jiagallery.model.HouseDetailResult;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.model.LoginResultMsg;
import com.evvalio.jiagallery.model.MessageResult;
import com.evvalio.jiagallery.model.SaltRsaResult;
import com.evvalio.jiagallery.model.UploadFloorPlansResult;
import com.evvalio.jiagallery.model.UserArticleModel;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.model.VersionResult;
import com.evvalio.jiagallery.utils.Base64Util;
import com.evvalio.jiagallery.utils.EncodeParamUtil;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.RSAUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PromptToast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static and the class keeps no state of its own. Shared state lives in
 * URLConstant, in MainApplication's user info and properties, and in the city file written by
 * getCities.
 */
public class RequestUtil {

    /**
     * Fetches the RSA public key and salt key. With response_code "000" they are stored in
     * URLConstant, together with the current time, before onSuccess runs, so the callback can use
     * them at once. onFailed receives one of three things: the SaltRsaResult itself when the code
     * is not "000", a status string such as "500" when the HTTP call failed with a response, or ""
     * when no response came back.
     */
    public static void getSaltValue(final CallBack callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The parameters go into the query string through EncodeParamUtil, which is why the base
        // URL ends in "?".
        params.put("auth_info", Util.getAuthInfJson());
        String url = EncodeParamUtil.encodeParam("http://203.0.113.10/api/sys/salt_rsa?", params);
        GsonRequest<SaltRsaResult> request = new GsonRequest<SaltRsaResult>(url, SaltRsaResult.class,
                new Response.Listener<SaltRsaResult>() {

                    @Override
                    public void onResponse(SaltRsaResult ret) {
                        // The code is compared as text, so "000" succeeds and a value such as
                        // "001" or a missing code goes to onFailed with the result.
                        if ("000".equals(ret.response_code)) {
                            // The three fields are written before the callback runs. Anything
                            // reading URLConstant after this point sees the new key and the time
                            // it arrived.
                            URLConstant.salt_time = new Date();
                            URLConstant.public_key = ret.public_key;
                            URLConstant.salt_key = ret.salt_key;
                            if (callback != null) {
                                callback.onSuccess(ret);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(ret);
                            }
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // parseNetWorkError shows a toast only for connection-type failures. Timeouts and
                // server errors reach the callback silently.
                parseNetWorkError(error);
                if (callback != null) {
                    // Volley leaves networkResponse null when no HTTP response was received, for
                    // example with no connection or a timeout. In that case "" is reported in
                    // place of a status code.
                    if (error.networkResponse != null) {
                        callback.onFailed("" + error.networkResponse.statusCode);
                    } else {
                        callback.onFailed("");
                    }
                }
            }
        });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * newPassWord is placed as-is in msg_encrypted under encrypt_method "RSA", so the caller must
     * pass the message already encrypted and encoded, not a plain password. Success needs two
     * things: the outer response_code "000" and the inner msg_encrypted.statusCode "200".
     */
    public static void updatePassword(String newPassWord, final CallBack callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("auth_info", Util.getAuthInfJson());
        params.put("encrypt_method", "RSA");
        // The timestamp comes from Util.getTimeStamp on every call, so two calls build different
        // URLs even with equal arguments.
        params.put("timestamp", Util.getTimeStamp());
        params.put("msg_encrypted", newPassWord);

        String url = EncodeParamUtil.encodeParam("http://203.0.113.10/api/user/resetPassword?", params);
        GsonRequest<LoginResultMsg> request = new GsonRequest<LoginResultMsg>(url, LoginResultMsg.class,
                new Response.Listener<LoginResultMsg>() {

                    @Override
                    public void onResponse(LoginResultMsg ret) {
                        if ("000".equals(ret.response_code)) {
                            if (callback != null) {
                                // Both levels must agree. For example, response_code "000" with
                                // msg_encrypted.statusCode "401" still ends in onFailed(ret), and
                                // so does a null msg_encrypted.
                                if (ret.msg_encrypted != null && "200".equals(ret.msg_encrypted.statusCode)) {
                                    callback.onSuccess(ret);

                                } else {
                                    callback.onFailed(ret);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(ret);
                            }
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                parseNetWorkError(error);
                if (callback != null) {
                    if (error.networkResponse != null) {
                        callback.onFailed("" + error.networkResponse.statusCode);
                    } else {
                        callback.onFailed("");
                    }
                }
            }
        });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }


    /**
     * Loads the user-centre profile for user_id and app_version. The whole object is stored with
     * saveUserInfo, then merged field by field into the in-memory UserInfo from getUserInfo, and
     * selected text fields are also persisted as user properties. A null body ends in
     * onFailed(null), which callers can tell apart from the string results of HTTP errors.
     */
    public static void getUser(String user_id, final CallBack callback, String app_version) {

        // user_id and app_version are concatenated without URL encoding, so they must already be
        // valid in a query string.
        String url = "http://wap.decor.example/v1.2.4/hybrid/user-center/get?userId=" + user_id + "&appVersion=" + app_version;
        GsonRequest<UserInfo> request = new GsonRequest<UserInfo>(url, UserInfo.class,
                new Response.Listener<UserInfo>() {

                    @Override
                    public void onResponse(UserInfo ret) {
                        // The whole parsed profile is logged at error level.
                        Log.e("userinfo", "data:" + ret);
                        if (ret != null) {
                            MainApplication.getInstance().saveUserInfo(ret);

                            // Save to current user info
                            UserInfo userInfo = MainApplication.getInstance().getUserInfo();
                            // The identity property is written here even when it is empty. The
                            // guarded block below then updates the in-memory identity only when
                            // the value is non-empty.
                            MainApplication.getInstance().saveUserProperty("identity",ret.identity);
                            // Text fields are merged only when non-empty, so a blank server value
                            // never overwrites a stored one. For example, a nickname of "" keeps
                            // the previous "user_name" and userInfo.nickname.
                            if (!TextUtils.isEmpty(ret.nickname)) {
                                MainApplication.getInstance().saveUserProperty("user_name", ret.nickname);
                                userInfo.nickname = ret.nickname;
                            }
                            if (!TextUtils.isEmpty(ret.mail)) {
                                MainApplication.getInstance().saveUserProperty("email", ret.mail);
                                userInfo.mail = ret.mail;
                            }
                            if (!TextUtils.isEmpty(ret.photo_url)) {
                                MainApplication.getInstance().saveUserProperty("avatar", ret.photo_url);
                                userInfo.photo_url = ret.photo_url;
                            }
                            if (!TextUtils.isEmpty(ret.identity)) {
                                MainApplication.getInstance().saveUserProperty("identity", ret.identity);
                                userInfo.identity = ret.identity;
                            }
                            if (!TextUtils.isEmpty(ret.city)) {
                                MainApplication.getInstance().saveUserProperty("city", ret.city);
                                userInfo.city = ret.city;
                            }
                            if (!TextUtils.isEmpty(ret.sex)) {
                                MainApplication.getInstance().saveUserProperty("sex", ret.sex);
                                userInfo.sex = ret.sex;
                            }
                            if (!TextUtils.isEmpty(ret.phone)) {
                                // The user's phone is persisted under "designer_phone". The
                                // designer block below writes the same key when the designer's
                                // phone is non-empty, so that value wins. For example, ret.phone
                                // "A" and designer phone "B" leave "designer_phone" set to "B".
                                MainApplication.getInstance().saveUserProperty("designer_phone", ret.phone);
                                userInfo.phone = ret.phone;
                            }
                            if (!TextUtils.isEmpty(ret.qqAccountName)) {
                                MainApplication.getInstance().saveUserProperty("qq_account", ret.qqAccountName);
                                userInfo.qqAccountName = ret.qqAccountName;
                            }
                            if (!TextUtils.isEmpty(ret.wxAccountName)) {
                                MainApplication.getInstance().saveUserProperty("wx_account", ret.wxAccountName);
                                userInfo.wxAccountName = ret.wxAccountName;
                            }
                            if (!TextUtils.isEmpty(ret.wbAccountName)) {
                                MainApplication.getInstance().saveUserProperty("weibo_account", ret.wbAccountName);
                                userInfo.wbAccountName = ret.wbAccountName;
                            }
                            // Counters and flags are copied without any check, so a zero or null
                            // value from the server does replace the cached one.
                            userInfo.collection_count = ret.collection_count;
                            userInfo.reservation_count = ret.reservation_count;
                            userInfo.follow_amount = ret.follow_amount;
                            userInfo.coin_count = ret.coin_count;
                            userInfo.un_read_feedback_count = ret.un_read_feedback_count;
                            userInfo.hasQuote = ret.hasQuote;
                            userInfo.hasCoupon = ret.hasCoupon;
                            userInfo.fansCount = ret.fansCount;
                            userInfo.diary_check_status = ret.diary_check_status;
                            userInfo.designer_score = ret.designer_score;
                            userInfo.new_reservation_count = ret.new_reservation_count;
                            userInfo.fan_count = ret.fan_count;
                            userInfo.follow_count = ret.follow_count;
                            userInfo.interaction_count = ret.interaction_count;
                            userInfo.message_count = ret.message_count;
                            userInfo.new_fan_count = ret.new_fan_count;
                            userInfo.new_follow_count = ret.new_follow_count;
                            userInfo.new_interaction_count = ret.new_interaction_count;
                            userInfo.decorationStatus = ret.decorationStatus;
                            // These message and collection totals are read through getters rather
                            // than public fields.
                            userInfo.newmessagecount = ret.getNewmessagecount();
                            userInfo.totalcollectcount = ret.getTotalcollectcount();
                            userInfo.totalcommentcount = ret.getTotalcommentcount();
                            userInfo.totalmessagecount = ret.getTotalmessagecount();
                            userInfo.totalvotecount = ret.getTotalvotecount();
                            userInfo.newcollectcount = ret.getNewcollectcount();
                            userInfo.newcommentcount = ret.getNewcommentcount();
                            userInfo.newvotecount = ret.getNewvotecount();
                            // The designer data is written into the existing userInfo.designer
                            // object, so the cached UserInfo must already hold a designer instance
                            // whenever the server sends one.
                            if (ret.designer != null) {
                                if (!TextUtils.isEmpty(ret.designer.getId())) {
                                    MainApplication.getInstance().saveUserProperty("designer_id", ret.designer.getId());
                                    userInfo.designer.setId(ret.designer.getId());
                                }
                                // The golden-designer flag is copied as-is, with no emptiness
                                // check, because it is not a text field.
                                userInfo.designer.setIsGoldenDesigner(ret.designer.getIsGoldenDesigner());
                                if (!TextUtils.isEmpty(ret.designer.getUserId())) {
                                    MainApplication.getInstance().saveUserProperty("designer_user_id", ret.designer.getUserId());
                                    userInfo.designer.setUserId(ret.designer.getUserId());
                                }
                                if (!TextUtils.isEmpty(ret.designer.getPhoto())) {
                                    MainApplication.getInstance().saveUserProperty("designer_photo", ret.designer.getPhoto());
                                    userInfo.designer.setPhoto(ret.designer.getPhoto());
                                }
                                if (!TextUtils.isEmpty(ret.designer.getAccountName())) {
                                    MainApplication.getInstance().saveUserProperty("account_name", ret.designer.getAccountName());
                                    userInfo.designer.setAccountName(ret.designer.getAccountName());
                                }
                                if (!TextUtils.isEmpty(ret.designer.getCity())) {
                                    MainApplication.getInstance().saveUserProperty("designer_city", ret.designer.getCity());
                                    userInfo.designer.setCity(ret.designer.getCity());
                                }
                                if (!TextUtils.isEmpty(ret.designer.getServeCity())) {
                                    MainApplication.getInstance().saveUserProperty("designer_serve_city", ret.designer.getServeCity());
                                    userInfo.designer.setServeCity(ret.designer.getServeCity());
                                }
                                if (!TextUtils.isEmpty(ret.designer.getPhone())) {
                                    MainApplication.getInstance().saveUserProperty("designer_phone", ret.designer.getPhone());
                                    userInfo.designer.setPhone(ret.designer.getPhone());
                                }
                                if (!TextUtils.isEmpty(ret.designer.getDescription())) {
                                    MainApplication.getInstance().saveUserProperty("designer_introduction", ret.designer.getDescription());
                                    userInfo.designer.setDescription(ret.designer.getDescription());
                                }
                                if (!TextUtils.isEmpty(ret.designer.getCompanyAddress())) {
                                    MainApplication.getInstance().saveUserProperty("company_address", ret.designer.getCompanyAddress());
                                    userInfo.designer.setCompanyAddress(ret.designer.getCompanyAddress());
                                }
                                if (!TextUtils.isEmpty(ret.designer.getDesignConcept())) {
                                    MainApplication.getInstance().saveUserProperty("designer_idea", ret.designer.getDesignConcept());
                                    userInfo.designer.setDesignConcept(ret.designer.getDesignConcept());
                                }
                                if (!TextUtils.isEmpty(ret.designer.getDesignFee())) {
                                    MainApplication.getInstance().saveUserProperty("designer_fee", ret.designer.getDesignFee());
                                    userInfo.designer.setDesignFee(ret.designer.getDesignFee());
                                }
                                if (!TextUtils.isEmpty(ret.designer.getMaxDesignFee())) {
                                    MainApplication.getInstance().saveUserProperty("max_design_fee", ret.designer.getMaxDesignFee());
                                    userInfo.designer.setMaxDesignFee(ret.designer.getMaxDesignFee());
                                }
                                if (!TextUtils.isEmpty(ret.designer.getRemoteDesignFee())) {
                                    MainApplication.getInstance().saveUserProperty("remote_designer_fee", ret.designer.getRemoteDesignFee());
                                    userInfo.designer.setRemoteDesignFee(ret.designer.getRemoteDesignFee());
                                }
                                if (!TextUtils.isEmpty(ret.designer.getMaxRemoteDesignFee())) {
                                    MainApplication.getInstance().saveUserProperty("max_remote_designer_fee", ret.designer.getMaxRemoteDesignFee());
                                    userInfo.designer.setMaxRemoteDesignFee(ret.designer.getMaxRemoteDesignFee());
                                }
                                if (!TextUtils.isEmpty(ret.designer.getStyles())) {
                                    MainApplication.getInstance().saveUserProperty("good_at_styles", ret.designer.getStyles());
                                    userInfo.designer.setStyles(ret.designer.getStyles());
                                }
                                if (!TextUtils.isEmpty(ret.designer.getStatus())) {
                                    MainApplication.getInstance().saveUserProperty("status", ret.designer.getStatus());
                                    userInfo.designer.setStatus(ret.designer.getStatus());
                                }
                                // The score is always persisted, converted to text with
                                // String.valueOf, and it is copied into memory whatever its value.
                                MainApplication.getInstance().saveUserProperty("designer_score", String.valueOf(ret.designer.getScore()));
                                userInfo.designer.setScore(ret.designer.getScore());
                                // From here on, designer fields are copied into memory without any
                                // check and are not persisted as properties.
                                userInfo.designer.setProductionCount(ret.designer.getProductionCount());
                                userInfo.designer.setDesignerOrderCount(ret.designer.getDesignerOrderCount());
                                userInfo.designer.setShowOrderRedIcon(ret.designer.isShowOrderRedIcon());
                                userInfo.designer.setFreezeStatus(ret.designer.getFreezeStatus());
                                userInfo.designer.setScore(ret.designer.getScore());
                                userInfo.designer.setHasNewBid(ret.designer.isHasNewBid());
                                userInfo.designer.setPortrait(ret.designer.getPortrait());
                                userInfo.designer.setIdentity(ret.designer.getIdentity());
                                userInfo.designer.setOrganizationId(ret.designer.getOrganizationId());
                                userInfo.designer.setAwardList(ret.designer.getAwardList());
                                userInfo.designer.setAward(ret.designer.getAward());
                                userInfo.designer.setDesignerLabel(ret.designer.getDesignerLabel());
                                userInfo.designer.setDesignerLabelList(ret.designer.getDesignerLabelList());
                                userInfo.designer.setRefuseReason(ret.designer.getRefuseReason());
                                userInfo.designer.setWorkYears(ret.designer.getWorkYears());
                                userInfo.designer.setCompanyName(ret.designer.getCompanyName());
                                userInfo.designer.setWechat(ret.designer.getWechat());
                                userInfo.designer.setEmail(ret.designer.getEmail());
                                userInfo.designer.setIsChargeConstruct(ret.designer.getIsChargeConstruct());
                                userInfo.designer.setAcceptRemoteDesign(ret.designer.getAcceptRemoteDesign());
                                // The description is copied again here without a check. An empty
                                // server description therefore ends up in memory, while the
                                // persisted "designer_introduction" keeps its old value.
                                userInfo.designer.setDescription(ret.designer.getDescription());
                                userInfo.designer.setGoodAtStyleList(ret.designer.getGoodAtStyleList());
                                userInfo.designer.setDataComplete(ret.designer.isDataComplete());
                            }
                            if (callback != null) {
                                // onSuccess receives the fresh server object, not the merged
                                // cached UserInfo.
                                callback.onSuccess(ret);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(null);
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // The Volley error is logged before the usual toast and callback handling.
                Log.e("error", error.toString() + "");
                parseNetWorkError(error);
                if (callback != null) {
                    if (error.networkResponse != null) {
                        callback.onFailed("" + error.networkResponse.statusCode);
                    } else {
                        callback.onFailed("");
                    }
                }
            }
        });
        MainApplication.getInstance().addToRequestQueue(request, true);

    }

    /**
     * Serialises obj to JSON with Util.objectToJson and POSTs it. A BaseResult status of "success"
     * goes to onSuccess and any other status to onFailed(ret). JsonRequest takes the error
     * listener before the success listener, the reverse of GsonRequest's order.
     */
    public static void updateInfo(Object obj, final CallBack callback) {
        String json = Util.objectToJson(obj);
        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(Request.Method.POST, "http://wap.decor.example/v1.2.4/user/updateinfo", BaseResult.class, json,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The toast is shown first, then the callback gets the status text or "".
                        parseNetWorkError(error);
                        if (callback != null) {
                            if (error.networkResponse != null) {
                                callback.onFailed("" + error.networkResponse.statusCode);
                            } else {
                                callback.onFailed("");
                            }
                        }
                    }

                },

                new Response.Listener<BaseResult>() {

                    @Override
                    public void onResponse(BaseResult ret) {
                        // "success" is matched exactly and case-sensitively, and a null status
                        // counts as failure.
                        if ("success".equals(ret.status)) {
                            if (callback != null) {
                                callback.onSuccess(ret);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(ret);
                            }
                        }
                    }
                });
        MainApplication.getInstance().addToRequestQueue(request, true);

    }

    /**
     * 把用户身份改为设计师：与 updateInfo 相同，提交 {"user_info":{...}} 到用户信息更新接口。
     */
    public static void updateDesignermsgToUser(Design2UserModel model, final CallBack callback) {
        // There is no separate endpoint; the model goes through updateInfo's serialisation,
        // endpoint and result handling unchanged.
        updateInfo(model, callback);
    }

    /**
     * Sends the designer fields in the map as a JSON body with PUT. Unlike updateInfo, a transport
     * error here shows no toast and only notifies the callback.
     */
    public static void updateDesigner(HashMap<String, Object> obj, final CallBack callback) {
        // Map keys become JSON keys, so the caller chooses exactly which fields are sent.
        String json = Util.objectToJson(obj);
        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(Request.Method.PUT, "http://wap.decor.example/v1.2.4/hybrid/designer/update", BaseResult.class, json,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            if (error.networkResponse != null) {
                                callback.onFailed("" + error.networkResponse.statusCode);
                            } else {
                                callback.onFailed("");
                            }
                        }
                    }

                },

                new Response.Listener<BaseResult>() {

                    @Override
                    public void onResponse(BaseResult ret) {
                        if ("success".equals(ret.status)) {
                            if (callback != null) {
                                callback.onSuccess(ret);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(ret);
                            }
                        }
                    }


                });
        MainApplication.getInstance().addToRequestQueue(request, true);

    }

    /**
     * Uploads several files in one multipart request, each file as its own file part, plus a
     * "userid" text part. The time query parameter changes on every call, so no two upload URLs
     * are the same. A parsed result counts as success only when it is non-null and carries
     * response_code "000".
     */
    public static void UpLoadImage(List<File> list, final CallBack callback) {

        String url = "http://wap.decor.example/v1.2.4/api/image/upload?time=" + System.currentTimeMillis();
        MultipartRequest<ImageModelResult> multipartRequest = new MultipartRequest<ImageModelResult>(url, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(error);
                parseNetWorkError(error);
                if (callback != null) {
                    if (error.networkResponse != null) {
                        callback.onFailed("" + error.networkResponse.statusCode);
                    } else {
                        callback.onFailed("");
                    }
                }
            }
        }, new Response.Listener<ImageModelResult>() {

            @Override
            public void onResponse(ImageModelResult ret) {
                // A null result and a non-"000" code both give onFailed(""). Callers cannot tell
                // them apart from a connection failure that had no response.
                if (ret != null && "000".equals(ret.response_code)) {
                    if (callback != null) {
                        callback.onSuccess(ret);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed("");
                    }
                }
            }
        }, ImageModelResult.class, null);
        // An empty list still sends a request that carries only the userid part.
        for (File file : list) {
            multipartRequest.addFileBody(file);
        }
        // The user id is read from the current UserInfo when the request is built, not when it is
        // sent.
        multipartRequest.addStringBody("userid", MainApplication.getInstance().getUserInfo().user_id);
        // Volley's DefaultRetryPolicy with a 60000 ms timeout, one retry and backoff 1.0. The
        // retry waits 60000 + 60000 × 1.0 = 120000 ms, so a stalled upload can take about three
        // minutes before the error listener runs, and the retry resends the whole body.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        MainApplication.getInstance().addToRequestQueue(multipartRequest, false);
    }

    /**
     * Single-file form of the upload, with the same URL, parts, retry policy and result rules as
     * the list version.
     */
    public static void UpLoadImage(String uri, final CallBack callback) {
        String url = "http://wap.decor.example/v1.2.4/api/image/upload?time=" + System.currentTimeMillis();

        MultipartRequest<ImageModelResult> multipartRequest = new MultipartRequest<ImageModelResult>(url, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(error);
                parseNetWorkError(error);
                if (callback != null) {
                    if (error.networkResponse != null) {
                        callback.onFailed("" + error.networkResponse.statusCode);
                    } else {
                        callback.onFailed("");
                    }
                }
            }
        }, new Response.Listener<ImageModelResult>() {

            @Override
            public void onResponse(ImageModelResult ret) {
                if (ret != null && "000".equals(ret.response_code)) {
                    if (callback != null) {
                        callback.onSuccess(ret);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed("");
                    }

                }
            }
        }, ImageModelResult.class, null);
        // uri is used directly as a file-system path through new File, not parsed as a content
        // URI.
        multipartRequest.addFileBody(new File(uri));
        multipartRequest.addStringBody("userid", MainApplication.getInstance().getUserInfo().user_id);
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        MainApplication.getInstance().addToRequestQueue(multipartRequest, false);
    }

    /**
     * POSTs json, a request for favourite counts of a set of pictures, and passes back the
     * PictureDetailModel on status "success". getSingleInspirationDetail uses it to add counts to
     * a favourites page.
     */
    public static void getInspirationDetail(String json, final CallBack callback) {

        // The endpoint and the body are logged at debug level before sending.
        Log.d("http://api.decor.example/anli/v1.2.4/anli/inspiration/favorites-count");
        Log.d(json);
        JsonRequest<PictureDetailModel> jsonRequest = new JsonRequest<PictureDetailModel>(Request.Method.POST, "http://api.decor.example/anli/v1.2.4/anli/inspiration/favorites-count",
                PictureDetailModel.class, json,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        parseNetWorkError(error);
                        if (callback != null) {
                            if (error.networkResponse != null) {
                                callback.onFailed("" + error.networkResponse.statusCode);
                            } else {
                                callback.onFailed("");
                            }
                        }
                    }
                },

                new Response.Listener<PictureDetailModel>() {
                    @Override
                    public void onResponse(PictureDetailModel ret) {
                        if ("success".equals(ret.status)) {
                            if (callback != null) {
                                callback.onSuccess(ret);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(ret);
                            }
                        }
                    }
                });
        MainApplication.getInstance().addToRequestQueue(jsonRequest, true);

    }

    /**
     * Takes the picture id from the model and turns it into text, so an id of 42 becomes "42",
     * then uses the string form.
     */
    public static void addFavorite(InspirationDataList.PictureDataModel data, final CallBack callback) {

        String picID = data.getId() + "";
        addFavorite(picID, callback);
    }

    public static void addFavorite(String picID, final CallBack callback) {
        // The JSON is built by concatenation with picture_id and owner_id left unquoted, so both
        // must be numeric text. For example, picID "42" and user id "7" give
        // {"picture_id":42,"owner_id":7}.
        String json = "{\"picture_id\":" + picID + ",\"owner_id\":" + MainApplication.getInstance().getUserInfo().user_id + "}";
        Log.d("addFavorite>>>>>>>>>>>>>" + json);
        JsonRequest<FavoriteModel> jsonRequest = new JsonRequest<FavoriteModel>(Request.Method.POST, "http://api.decor.example/anli/v1.2.4/favorites/add",
                FavoriteModel.class, json,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors only go through parseNetWorkError. The callback is never told
                        // about failures here, and it hears only about a "success" status.
                        parseNetWorkError(error);
                    }
                },
                new Response.Listener<FavoriteModel>() {
                    @Override
                    public void onResponse(FavoriteModel ret) {
                        if ("success".equals(ret.status)) {
                            if (callback != null) {
                                callback.onSuccess(ret);
                            }
                        }
                    }
                });
        MainApplication.getInstance().addToRequestQueue(jsonRequest, true);
    }

    public static void deleteFavorite(InspirationDataList.PictureDataModel data, final CallBack callback) {
        String picID = data.getId() + "";
        deleteFavorite(picID, callback);
    }

    /**
     * Removes a favourite with a GET. The owner id goes into the path and the picture id into the
     * query, and the body is "" because GET sends none.
     */
    public static void deleteFavorite(String picID, final CallBack callback) {
        String url = "http://api.decor.example/anli/v1.2.4/favorites/delete/" + MainApplication.getInstance().getUserInfo().user_id + "?pictureId=" + picID;
        Log.d("deleteFavorite>>>>>>>>>>>>>" + url);

        JsonRequest<BaseResult> jsonRequest = new JsonRequest<BaseResult>(Request.Method.GET, url,
                BaseResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        parseNetWorkError(error);
                        if (callback != null) {
                            if (error.networkResponse != null) {
                                callback.onFailed("" + error.networkResponse.statusCode);
                            } else {
                                callback.onFailed("");
                            }
                        }
                    }
                },
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult ret) {
                        if ("success".equals(ret.status)) {
                            if (callback != null) {
                                callback.onSuccess(ret);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(ret);
                            }
                        }
                    }
                });
        MainApplication.getInstance().addToRequestQueue(jsonRequest, true);
    }

    /**
     * Searches inspirations using the filters and paging in json. The endpoint depends on the two
     * flags: isDesignerPage counts only when isMyPage is true. For example, (false, true) still
     * uses the general search, (true, true) the designer search, and (true, false) the favourites
     * search.
     */
    public static void getInspirationList(String json, final CallBack callback, boolean isMyPage, boolean isDesignerPage) {
        String path = String.format("%s/hybrid/inspiration/search", "http://wap.decor.example/v1.2.4");
        if (isMyPage) {
            if (isDesignerPage) {
                path = String.format("%s/hybrid/inspiration/designer/search", "http://wap.decor.example/v1.2.4");
            } else {
                path = String.format("%s/hybrid/inspiration/favorites/search", "http://wap.decor.example/v1.2.4");
            }
        }

        // The chosen path and the body are logged at debug level.
        Log.d(path);
        Log.d(json);

        JsonRequest<InspirationDataList> jsonRequest = new JsonRequest<InspirationDataList>(Request.Method.POST, path,
                InspirationDataList.class, json,
                new Response.ErrorListener() {
                    // This error path shows no toast and only reports the status text or "".
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            if (error.networkResponse != null) {
                                callback.onFailed("" + error.networkResponse.statusCode);
                            } else {
                                callback.onFailed("");
                            }
                        }
                    }
                },
                new Response.Listener<InspirationDataList>() {
                    @Override
                    public void onResponse(InspirationDataList ret) {
                        if ("success".equals(ret.getStatus())) {
                            // The success branch calls the callback without a null check, so a
                            // callback must always be passed here.
                            callback.onSuccess(ret);
                        } else {
                            if (callback != null) {
                                callback.onFailed(ret);
                            }
                        }
                    }
                });
        MainApplication.getInstance().addToRequestQueue(jsonRequest, true);
    }

    /**
     * Loads one page of favourites in two stages. First it fetches the page, then it requests
     * statistics for exactly those pictures through getInspirationDetail. Each item's
     * collectionCount and hasAdd are filled from the statistics before onSuccess receives the
     * enriched list. An empty page skips the second request.
     */
    public static void getSingleInspirationDetail(int pageIndex, int pageSize, final String owner_id, final CallBack callback) {
        // owner_id, pageSize and pageIndex are written into the URL as given.
        final String url = "http://api.decor.example/anli/v1.2.4/favorites/" + owner_id + "?pageSize=" + pageSize + "&favoritesType=2&pageIndex=" + pageIndex;
        // 1. detail list;
        // 2. detail statics list;

        Log.d(url);

        GsonRequest<CollectionDetailListModel> detailListRequest = new GsonRequest<CollectionDetailListModel>(url, CollectionDetailListModel.class, new Response.Listener<CollectionDetailListModel>() {
            @Override
            public void onResponse(final CollectionDetailListModel collectionDetail) {
                if ("success".equals(collectionDetail.status)) {
                    // A null or empty favourite list still counts as success and is returned at
                    // once, with no statistics call.
                    if (collectionDetail.favorite != null && collectionDetail.favorite.size() > 0) {
                        // The picture ids are joined with commas inside one JSON string. For
                        // example, ids 5 and 9 with owner 7 give
                        // {"picture_type":"2","picture_ids":"5,9","owner_id":7}.
                        StringBuilder builder = new StringBuilder();
                        builder.append("{\"picture_type\":\"2\",\"picture_ids\":\"");
                        for (int i = 0; i < collectionDetail.favorite.size(); i++) {
                            builder.append(collectionDetail.favorite.get(i).Picture.id);
                            if (i != collectionDetail.favorite.size() - 1) {
                                builder.append(",");
                            }
                        }
                        builder.append("\",\"owner_id\":");
                        builder.append(owner_id);
                        builder.append("}");

                        // The callback is nested, so the caller's callback fires only after the
                        // statistics reply or its failure, never after the first reply alone.
                        RequestUtil.getInspirationDetail(builder.toString(), new CallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                PictureDetailModel picDetail = (PictureDetailModel) data;
                                // A missing statistics list leaves every item as it was, and
                                // onSuccess still fires.
                                if (picDetail.favorites_statistics_list != null) {
                                    // Each item scans the statistics until the first match on
                                    // picture id, then stops. Items without a match keep their
                                    // existing count and flag.
                                    for (int i = 0; i < collectionDetail.favorite.size(); i++) {
                                        CollectionDetailListModel.CollectionDetail item = collectionDetail.favorite.get(i);
                                        for (int j = 0; j < picDetail.favorites_statistics_list.size(); j++) {
                                            PictureDetailModel.PictureDetail statItem = picDetail.favorites_statistics_list.get(j);
                                            if (item.Picture.id == statItem.design_case_id) {
                                                item.Picture.collectionCount = statItem.total_count;
                                                item.Picture.hasAdd = statItem.has_added;
                                                break;
                                            }
                                        }
                                    }
                                }

                                callback.onSuccess(collectionDetail);
                            }

                            @Override
                            public void onFailed(Object object) {
                                // When statistics fail, onFailed still receives the favourites
                                // list without counts, not an error string.
                                callback.onFailed(collectionDetail);
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onSuccess(collectionDetail);
                        }
                    }

                } else {
                    if (callback != null) {
                        callback.onFailed(collectionDetail);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseNetWorkError(error);
                if (callback != null) {
                    if (error.networkResponse != null) {
                        callback.onFailed("" + error.networkResponse.statusCode);
                    } else {
                        callback.onFailed("");
                    }
                }
            }
        }, null, null);
        MainApplication.getInstance().addToRequestQueue(detailListRequest, true);

    }

    /**
     * POSTs the serialised floor-plan data and passes the UploadFloorPlansResult on status
     * "success". The JSON is logged before sending.
     */
    public static void uploadFloorPlans(Object obj, final CallBack callback) {
        String json = Util.objectToJson(obj);
        Log.i("TAG", json);
        JsonRequest<UploadFloorPlansResult> request = new JsonRequest<UploadFloorPlansResult>(Request.Method.POST, "http://api.decor.example/anli/v1.2.4/house/upload-simple", UploadFloorPlansResult.class, json,
                new Response.ErrorListener() {

                    // No toast on this path; only the callback is told.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            if (error.networkResponse != null) {
                                callback.onFailed("" + error.networkResponse.statusCode);
                            } else {
                                callback.onFailed("");
                            }
                        }
                    }
                },

                new Response.Listener<UploadFloorPlansResult>() {

                    @Override
                    public void onResponse(UploadFloorPlansResult ret) {
                        if ("success".equals(ret.status)) {
                            if (callback != null) {
                                callback.onSuccess(ret);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(ret);
                            }
                        }
                    }
                });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * POSTs the serialised kitchen-photo data; the result is handled like updateInfo's, but errors
     * show no toast.
     */
    public static void uploadKitchenPhoto(Object obj, final CallBack callback) {
        String json = Util.objectToJson(obj);
        Log.i("kitchen", json);
        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(Request.Method.POST, "http://api.decor.example/yonghu/v1.2.4/kitchen-photo", BaseResult.class, json,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            if (error.networkResponse != null) {
                                callback.onFailed("" + error.networkResponse.statusCode);
                            } else {
                                callback.onFailed("");
                            }
                        }
                    }
                },

                new Response.Listener<BaseResult>() {

                    @Override
                    public void onResponse(BaseResult ret) {
                        if ("success".equals(ret.status)) {
                            if (callback != null) {
                                callback.onSuccess(ret);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(ret);
                            }
                        }
                    }
                });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * 获取交互消息
     *
     * @param owner_id
     * @param callback
     */
    public static void getMessage(String owner_id, final CallBack callback) {
        // Asks for the unread count of interaction messages for owner_id, which is appended to the
        // path.
        String path = "http://api.decor.example/pinglun/v1.2.4/comment/unread-amount/" + owner_id;

        GsonRequest<MessageResult> request = new GsonRequest<MessageResult>(path, MessageResult.class, new Response.Listener<MessageResult>() {

            // Any status other than "success" is passed back through onFailed as the parsed
            // MessageResult.
            public void onResponse(MessageResult response) {
                if ("success".equals(response.status)) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(response);
                    }
                }
            }

        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    if (error.networkResponse != null) {
                        callback.onFailed("" + error.networkResponse.statusCode);
                    } else {
                        callback.onFailed("");
                    }
                }
            }
        });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * 获取评论消息
     *
     * @param owner_id
     * @param callback
     */
    public static void getCommentMessage(String owner_id, final CallBack callback) {
        // Same pattern as getMessage, against the comment unread-count endpoint, with the result
        // parsed into CommentMsgResult.
        String path = "http://api.decor.example/anli/v1.2.4/comment/unread-count/" + owner_id;
        GsonRequest<CommentMsgResult> request = new GsonRequest<CommentMsgResult>(path, CommentMsgResult.class, new Response.Listener<CommentMsgResult>() {

            public void onResponse(CommentMsgResult response) {
                if ("success".equals(response.status)) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(response);
                    }
                }
            }

        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    if (error.networkResponse != null) {
                        callback.onFailed("" + error.networkResponse.statusCode);
                    } else {
                        callback.onFailed("");
                    }
                }
            }
        });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * Shows a toast for connection problems only. In Volley, NoConnectionError is a subclass of
     * NetworkError, so it must be tested first; reversing the branches would show the generic
     * message for a missing connection too.
     */
    private static void parseNetWorkError(VolleyError error) {
        if (error instanceof NoConnectionError) {
            Log.e("无可用网络，请链接网络");
            ToastUtil.showToast(MainApplication.getInstance(), "无网络链接，请设置网络");
        } else if (error instanceof NetworkError) {
            Log.e("网络错误");
            ToastUtil.showToast(MainApplication.getInstance(), "网络链接失败");
        }
    }

    /**
     * Sends msg RSA-encrypted in the query string once Util.getQOPENMsg reports success. The
     * message is encrypted with URLConstant.public_key, Base64-encoded and URL-encoded, then
     * appended right after path, so path must end with "?". For example, "/api/x?" gives
     * "/api/x?auth_info=…". When getQOPENMsg fails, errorListener is called with a null error, so
     * listeners must accept null.
     */
    public static void requestQOpenRSA(final String path, final String msg, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        Util.getQOPENMsg(new CallBack() {
            @Override
            public void onSuccess(Object object) {
                android.util.Log.d("", " request salt_key and public_key success.");

                // public_key is read when the callback runs, so it must already hold the key that
                // getSaltValue stores.
                byte[] data = RSAUtil.encryptByPublicKey(msg.getBytes(), URLConstant.public_key);
                // The single-argument URLEncoder.encode uses the platform's default charset. The
                // timestamp is inserted without encoding.
                String request = String.format("auth_info=%s&encrypt_method=RSA&timestamp=%s&msg_encrypted=%s",
                        URLEncoder.encode(Util.getAuthInfJson()), Util.getTimeStamp(), URLEncoder.encode(Base64Util.encode(data)));

                // The host prefix, path and query are simply joined, with no separator added
                // between them.
                StringRequest stringRequest = new StringRequest("http://203.0.113.10" + path + request, listener, errorListener);
                MainApplication.getInstance().addToRequestQueue(stringRequest, true);
            }

            @Override
            public void onFailed(Object object) {
                android.util.Log.d("", " request salt_key and public_key failed.");

                // There is no VolleyError to pass here, so null stands for a failed key fetch.
                errorListener.onErrorResponse(null);
            }
        });
    }

    /**
     * Sends msg in plain text with an MD5 signature from Util.getSignInfo(msg) instead of
     * encrypting it. It still waits for Util.getQOPENMsg to succeed before building the request,
     * and a failure reaches errorListener as null, as in the RSA form.
     */
    public static void requestQOpenMD5(final String path, final String msg, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        Util.getQOPENMsg(new CallBack() {
            @Override
            public void onSuccess(Object object) {
                String request = String.format("auth_info=%s&sign_method=MD5&sign_info=%s&msg_plaintext=%s&timestamp=%s",
                        URLEncoder.encode(Util.getAuthInfJson()), URLEncoder.encode(Util.getSignInfo(msg)), URLEncoder.encode(msg), Util.getTimeStamp());

                StringRequest stringRequest = new StringRequest("http://203.0.113.10" + path + request, listener, errorListener);
                MainApplication.getInstance().addToRequestQueue(stringRequest, true);
            }

            @Override
            public void onFailed(Object object) {
                android.util.Log.d("", " request salt_key and public_key failed.");

                errorListener.onErrorResponse(null);
            }
        });
    }

    /**
     * A thin wrapper: the caller's listeners get the parsed result or the raw VolleyError with no
     * status check, toast or translation.
     */
    public static void getHouseDetail(String houseId, Response.Listener<HouseDetailResult> listener, Response.ErrorListener errorListener) {
        GsonRequest<HouseDetailResult> request = new GsonRequest<HouseDetailResult>("http://api.decor.example/anli/v1.2.4/house/" + houseId
                , HouseDetailResult.class, listener, errorListener);
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * Queries the collect statistics of one diary for a user; entity type 5 is the same value
     * collectDiary and unCollectDiary send, so the three must stay in step.
     */
    public static void getDiaryFavoriteStatus(String diaryId, String userId, final Response.Listener<UserArticleModel> listener, Response.ErrorListener errorListener) {
        String path = String.format("%s/collect/statistics/%s?entityId=%s&entityType=5", "http://api.decor.example/anli/v1.2.4", userId, diaryId);
        // Arguments follow JsonRequest's order: body "" for GET, then the error listener, then the
        // success listener.
        JsonRequest<UserArticleModel> request = new JsonRequest<UserArticleModel>(Request.Method.GET, path, UserArticleModel.class, "", errorListener, listener);
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    public static void collectDiary(String diaryId, String userId, final Response.Listener<CollectModel> listener, Response.ErrorListener errorListener) {
        String url = String.format("%s/%s", "http://api.decor.example/anli/v1.2.4", "collect/add");
        // Both ids are quoted as JSON strings and inserted as they are, so a quote inside an id
        // would break the body.
        String data = String.format("{\"owner_id\":\"%s\", \"entity_id\":\"%s\", \"entity_type\":5}", userId, diaryId);
        JsonRequest<CollectModel> request = new JsonRequest<CollectModel>(Request.Method.POST, url, CollectModel.class, data, errorListener, listener);
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    public static void unCollectDiary(String diaryId, String userId, final Response.Listener<CollectModel> listener, Response.ErrorListener errorListener) {
        // Removal is a GET with the user id in the path and the diary id and entity type in the
        // query.
        String url = String.format("%s/collect/delete/%s?entityId=%s&entityType=5", "http://api.decor.example/anli/v1.2.4", userId, diaryId);
        JsonRequest<CollectModel> request = new JsonRequest<CollectModel>(Request.Method.GET, url, CollectModel.class, "", errorListener, listener);
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * Records a behaviour event with an empty object id.
     */
    public static void userBehaviorApi(String userId, String behaviorId) {
        userBehaviorApi(userId, behaviorId, "");
    }
    public static void userBehaviorApi(String userId, String behaviorId, String objId) {
        String url = String.format("%s/%s", "http://api.decor.example/admin-cz", "behavior");
        // An empty or null userId falls back to MainApplication's getUserId_2, so a logged-out
        // call still reports some id.
        userId = TextUtils.isEmpty(userId) ? MainApplication.getInstance().getUserId_2() : userId;
        String data = String.format("{\"user_id\":\"%s\",\"behavior_id\":\"%s\",\"object_id\":\"%s\"}", userId, behaviorId, objId);
        // No error listener and an empty success listener: the event is sent and its reply
        // ignored.
        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(Request.Method.POST, url, BaseResult.class, data, null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {

                    }
                });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * Convenience overload that sends an empty object id.
     */
    public static void userGoldCoinsApi(String userId, String behaviorId, String targetId){
        userGoldCoinsApi(userId, behaviorId, "", targetId);
    }
    public static void userGoldCoinsApi(String userId, String behaviorId, String objId, String targetId){
        String url = "http://api.decor.example/yonghu/v1.2.4/gold-coin/behavior";
        // behavior_type is fixed at 1 and behavior_date is taken from Util.getCurrentTimeStamp
        // when the body is built.
        String data = String.format("{\"user_id\":\"%s\",\"behavior_type\":1,\"behavior_id\":\"%s\",\"behavior_date\":\"%s\", \"target_id\":\"%s\"}"
                , userId, behaviorId, Util.getCurrentTimeStamp(), objId);
        JsonRequest<CoinResult> request = new JsonRequest<CoinResult>(Request.Method.POST, url, CoinResult.class, data, null,
                new Response.Listener<CoinResult>() {
                    @Override
                    public void onResponse(CoinResult response) {
                        // Only on status "success" is a PromptToast prepared with the coin icon
                        // and text from getNewCoinCount; for example, 5 gives "金币+5".
                        if("success".equals(response.status)){
                            PromptToast toast = new PromptToast(MainApplication.getInstance());
                            toast.setDrawableIcon(R.drawable.coin);
                            toast.setText(String.format("金币+%1$s", response.getNewCoinCount()));
                            toast.setLayoutParams(255, 255);
                        }
                    }
                });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * Posts the app version, channel code and platform "android" to the caller's url. Any parsed
     * response goes to onSuccess with no status check, so the caller decides whether an update
     * exists.
     */
    public static void versionCheck(final String url, String appVersion, String channelCode, final CallBack callback){
        String data = String.format(" {\"app_version\":\"%s\",\"channel_code\":\"%s\", \"platform\":\"android\"}"
                ,appVersion, channelCode);
        JsonRequest<VersionResult> request = new JsonRequest<VersionResult>(Request.Method.POST, url, VersionResult.class, data,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        parseNetWorkError(error);
                        if (callback != null) {
                            if (error.networkResponse != null) {
                                callback.onFailed("" + error.networkResponse.statusCode);
                            } else {
                                callback.onFailed("");
                            }
                        }
                    }
                },
                new Response.Listener<VersionResult>() {
                    @Override
                    public void onResponse(VersionResult response) {
                        if(callback != null){
                            callback.onSuccess(response);
                        }

                    }
                });
        // A 2000 ms timeout with no retries: a slow server quickly produces a TimeoutError, which
        // reaches the callback as onFailed("") with no toast.
        request.setRetryPolicy(new DefaultRetryPolicy(2000,0,1.0f));
        // This request goes straight into getRequestQueue instead of addToRequestQueue.
        MainApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Reports install attribution. ifa fills three fields, ifa, udid and user_id, and createTime
     * is sent as click_time; the fixed os value is "android".
     */
    public static void affiliate(String app_id, String mac,  String ifa, String activeTime
            , String createTime, String ip, String appVersion, final Response.Listener<String> listener){
        String data = String.format("{\"app_id\":\"%s\",\"mac\":\"%s\",\"ifa\":\"%s\",\"udid\":\"%s\",\"active_time\":\"%s\"" +
                        ",\"click_time\":\"%s\",\"ip\":\"%s\",\"app_version\":\"%s\",\"user_id\":\"%s\",\"os\":\"android\"}"
                , app_id, mac, ifa, ifa, activeTime, createTime, ip, appVersion, ifa);
        String url = String.format("%s%s", "http://package.decor.example", "/package-service/affiliate");
        // The reply is typed as String, and there is no error listener, so failures are dropped.
        JsonRequest<String> request = new JsonRequest<String>(Request.Method.POST, url, String.class, data, null, listener);
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * Posts coordinates to resolve a city. %f prints six decimals, so latitude 39.9042 and
     * longitude 116.4074 become "39.904200,116.407400"; the ip field is a fixed value.
     */
    public static void requestCityName(double latitude, double longitude, final Response.Listener<QOpenLoacationResponse> listener){
        String url = "http://10.10.20.164:10006/pub/getSiteByGeocoder";
        String data = String.format("{location: \"%f,%f\", ip: \"0.0.0.0\"}", latitude, longitude);
        JsonRequest<QOpenLoacationResponse> request = new JsonRequest<QOpenLoacationResponse>(Request.Method.POST, url, QOpenLoacationResponse.class, data, null, listener);
        MainApplication.getInstance().addToRequestQueue(request,false);
    }

    /**
     * Checks whether owner_id has a diary and reports through the data library's CallBack:
     * onApiResponse gets the parsed result and onApiFail the raw VolleyError. The request goes
     * through NetworkManager's queue.
     */
    public static void requestSimpleUserDiaryInfo(String owner_id, final com.selsavex.android.data.api.CallBack<SimpleUserDiaryResponse,Exception> listener){
        String url = String.format("%s/user/diary/exist/check/%s", "http://wap.decor.example/v1.2.4", owner_id);
        JsonRequest<SimpleUserDiaryResponse> request = new JsonRequest<>(Request.Method.GET, url, SimpleUserDiaryResponse.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(listener != null){
                            listener.onApiFail(error);
                        }
                    }
                },
                new Response.Listener<SimpleUserDiaryResponse>() {
                    @Override
                    public void onResponse(SimpleUserDiaryResponse response) {
                        if(listener != null){
                            listener.onApiResponse(response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Overload with no listener, so the result is not reported.
     */
    public static void collectProduct(String productId, String ownerId, int entityId, boolean add){
        collectProduct(productId, ownerId, entityId, add, null);
    }

    public static void collectProduct(String productId, String ownerId, int entityId, boolean add, OnApiListener<String> listener){
        // add picks the URL. For example, add=true, owner "7", product "42" and entityId 3 give
        // …/collect/product/add/7/42?relativeEntityId=3, while add=false gives
        // …/collect/product/delete/7/42 and ignores entityId.
        String url = add ? String.format("%s/collect/product/add/%s/%s?relativeEntityId=%d", "http://wap.decor.example/v1.2.4"
                , ownerId, productId, entityId) :
                String.format("%s/collect/product/delete/%s/%s", "http://wap.decor.example/v1.2.4"
                        , ownerId, productId);
        // One ResponseListener acts as both the error and the success listener and carries the url
        // together with the caller's listener, which may be null.
        ResponseListener<String> respListen = new ResponseListener<>(url, listener);
        JsonRequest<String> request = new JsonRequest<>(Request.Method.GET, url, String.class, "", respListen, respListen);
        MainApplication.getInstance().addToRequestQueue(request, false);
    }

    /**
     * Downloads the city list, reorders it with sortCityByGroupWithLetter and stores it as JSON in
     * the app's files directory under "city". A download error is ignored and leaves any existing
     * file untouched.
     */
    public static void getCities(final Context context){
        String url = String.format("%s/city/city-list", "http://api.decor.example/anli/v1.2.4");
        JsonRequest<CityList> request = new JsonRequest<CityList>(Request.Method.GET, url, CityList.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                },
                new Response.Listener<CityList>() {
                    @Override
                    public void onResponse(CityList cities) {
                        OutputStream outputStream = null;
                        boolean succ = false;
                        // The list is reordered in place before writing, so the file holds the
                        // grouped layout with its header rows.
                        sortCityByGroupWithLetter(cities.city_list);
                        File dir = context.getFilesDir();
                        // Write to a temp file first, then swap it in for the real one
                        File tmpCityFile = new File(dir.getAbsolutePath(), "city.tmp");
                        // If creating the file fails, the exception is only printed; the
                        // FileOutputStream below still tries to open the path.
                        if(!tmpCityFile.exists()){
                            try{
                                tmpCityFile.createNewFile();
                            }catch (IOException e){
                                e.printStackTrace();
                            }
                        }
                        try{
                            // FileOutputStream truncates an existing temp file, so leftovers from
                            // an earlier run are overwritten.
                            outputStream = new FileOutputStream(tmpCityFile);
                            // String.getBytes without an argument uses the platform's default
                            // charset.
                            outputStream.write(JSON.toJSONString(cities.city_list).getBytes());
                            outputStream.flush();
                            // succ becomes true only after both the write and the flush finish
                            // without an exception; any IOException leaves the old "city" file in
                            // place.
                            succ = true;
                        }catch (FileNotFoundException e){
                            e.printStackTrace();
                        }catch (IOException e){
                            e.printStackTrace();
                        }finally {
                            if(outputStream != null){
                                try{
                                    outputStream.close();
                                }catch (IOException e){
                                    e.printStackTrace();
                                }
                            }
                        }

                        // The swap deletes the old file and then renames the temp file. The
                        // results of delete and renameTo are ignored, so if the rename fails the
                        // new data stays only in city.tmp.
                        if(succ){
                            File cityFile = new File(dir, "city");
                            if(cityFile.exists()){
                                cityFile.delete();
                            }
                            tmpCityFile.renameTo(cityFile);
                        }
                    }
                }
        );
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Rebuilds dataList in place. First comes a "热门" header with the hot cities in list order,
     * then for each letter A–Z a header row with city_type 1 followed by the cities whose pinyin
     * starts with that letter, each with city_type 0. Every city_pinyin must be non-empty and
     * start with a Latin letter, or the group index falls outside the 26 groups. An empty list
     * still yields 27 rows: the hot header plus 26 letter headers.
     */
    public static void sortCityByGroupWithLetter(ArrayList<City> dataList) {
        City[] city_array = new City[dataList.size()];
        dataList.toArray(city_array);
        // Sorted by pinyin with String.compareTo, which is case-sensitive, so each group keeps
        // this order.
        Arrays.sort(city_array, new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                return lhs.city_pinyin.compareTo(rhs.city_pinyin);
            }
        });
        dataList.clear();
        // An array of raw lists, one for each letter 'A' to 'Z'.
        ArrayList<City>[] cityGroups = new ArrayList[26];
        for (int i = 0; i < cityGroups.length; i++) {
            cityGroups[i] = new ArrayList<City>();
        }
        ArrayList<City> hotCities = new ArrayList<City>();
        // The hot header uses the same fields as a letter header, so the list can treat both as
        // group headings through city_type 1.
        City hotCity = new City();
        hotCity.city_name = "热门";
        hotCity.city_pinyin = "remen";
        hotCity.city_group = "热门";
        hotCity.city_type = 1;
        hotCities.add(hotCity);
        final String[] hot_cities = {"北京", "成都", "重庆", "广州", "杭州", "南京", "上海", "深圳", "天津"
                , "武汉", "西安"};
        // index moves through hot_cities in step with the pinyin-sorted array, so a hot name
        // matches only when it is the next one expected. The names are listed in the same pinyin
        // order the sort produces; a name out of that order would never match and would block
        // every later one.
        for (int i = 0, index = 0; i < city_array.length; i++) {
            char first_letter = city_array[i].city_pinyin.toUpperCase().charAt(0);
            // 'A' is 65, so "beijing" gives 'B' and group index 1.
            int group_index = first_letter - 65;
            // city_group is overwritten with the uppercase initial, whatever the server sent.
            city_array[i].city_group = String.valueOf(first_letter);
            city_array[i].city_type = 0;
            // A hot city is added to the hot group and also, below, to its letter group, so it
            // appears twice in the result.
            if (index < hot_cities.length && city_array[i].city_name.equals(hot_cities[index])) {
                hotCities.add(city_array[i]);
                index++;
            }
            cityGroups[group_index].add(city_array[i]);
        }
        dataList.addAll(hotCities);
        for (int i = 0; i < cityGroups.length; i++) {
            City city_letter = new City();
            // Each header is named by its letter; for example, i = 2 gives "C". All 26 headers are
            // added even when a group is empty.
            city_letter.city_name = String.valueOf((char) (i + 65));
            city_letter.city_group = city_letter.city_name;
            city_letter.city_pinyin = city_letter.city_name;
            city_letter.city_type = 1;

            dataList.add(city_letter);
            dataList.addAll(cityGroups[i]);
        }
    }

    /**
     * Counts a product page view. Both listeners are empty, so the reply and any error are
     * ignored.
     */
    public static void addProductBrowseCount(int productId){
        String url = String.format("%s/hybrid/product/page/view/%d", "http://wap.decor.example/v1.2.4", productId);
        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(Request.Method.GET, url, BaseResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                },
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {

                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Loads the recommended city list with the data library's JsonRequest, not this package's
     * JsonRequest. A non-empty list is handed to JiaLocationManager with the context; null, empty
     * and error replies change nothing.
     */
    public static void getCityList(final Context context){
        String path = String.format("%s/hybrid/cut/city", "http://wap.decor.example/v1.2.4");
        com.selsavex.android.data.JsonRequest<CityListResult> jsonRequest = new com.selsavex.android.data.JsonRequest<CityListResult>(Request.Method.GET, path,
                CityListResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                },
                new Response.Listener<CityListResult>() {
                    @Override
                    public void onResponse(CityListResult cityListResult) {
                        if(cityListResult != null){
                            if(cityListResult.getCityList() != null && !cityListResult.getCityList().isEmpty()){
                                JiaLocationManager.getInstance().setRecommendCityList(cityListResult.getCityList(), context);
                            }
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    /**
     * POSTs an empty JSON object to generate a tracking id. Unlike most methods here, onFailed
     * receives the VolleyError itself rather than a status string, and any parsed reply goes to
     * onSuccess without a status check.
     */
    public static void getTrackingId(final CallBack callback){
        String path = String.format("%s/user/tracking/generate", "http://wap.decor.example/v1.2.4");
        com.selsavex.android.data.JsonRequest<TrackingIdResult> request = new com.selsavex.android.data.JsonRequest<TrackingIdResult>(Request.Method.POST, path,
                TrackingIdResult.class, "{}",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if(callback != null){
                            callback.onFailed(volleyError);
                        }
                    }
                },
                new Response.Listener<TrackingIdResult>() {
                    @Override
                    public void onResponse(TrackingIdResult trackingIdResult) {
                        if(callback != null){
                            callback.onSuccess(trackingIdResult);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * The typed callback is required, since both paths call it without a null check. A null parsed
     * result produces no callback at all.
     */
    public static void getQQGroupInfo(final CallBack<QQGroupInfoResult> callback){
        String path = String.format("%s/hybrid/find/qqgroup", "http://wap.decor.example/v1.2.4");
        com.selsavex.android.data.JsonRequest<QQGroupInfoResult> request = new com.selsavex.android.data.JsonRequest<QQGroupInfoResult>(Request.Method.GET, path,
                QQGroupInfoResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callback.onFailed(volleyError);
                    }
                },
                new Response.Listener<QQGroupInfoResult>() {
                    @Override
                    public void onResponse(QQGroupInfoResult qqGroupInfoResult) {
                        if(qqGroupInfoResult != null){
                            callback.onSuccess(qqGroupInfoResult);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * POSTs body to the owner image endpoint. A null result produces no callback, and the error
     * path passes the raw VolleyError.
     */
    public static void getReleasedImageList(String body, final CallBack<ImageListResult> callBack){
        String url = String.format("%s/sh/owner/image", "http://wap.decor.example/v1.2.4");
        final JsonRequest<ImageListResult> request = new JsonRequest<ImageListResult>(Request.Method.POST, url, ImageListResult.class, body,
                new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(callBack != null){
                    callBack.onFailed(error);
                }
            }
        },
                new Response.Listener<ImageListResult>() {
                    @Override
                    public void onResponse(ImageListResult result) {
                        if(result != null){
                            callBack.onSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    // ------------------------------ 旧版页面用的接口 ------------------------------

    /**
     * 开放平台的用户接口（登录、取短信密码、注册、初始化密码）：参数是 RSA 加密后 Base64 的 LoginRequest，
     * response_code 为 "000" 且 msg_encrypted.statusCode 为 "200" 时成功，其余把结果交给 onFailed。
     */
    private static void requestQOpenUser(String path, String msg_encrypted, final CallBack callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("auth_info", Util.getAuthInfJson());
        params.put("encrypt_method", "RSA");
        params.put("timestamp", Util.getTimeStamp());
        params.put("msg_encrypted", msg_encrypted);

        // path is joined to the host and given the "?" that EncodeParamUtil's query string
        // follows.
        String url = EncodeParamUtil.encodeParam("http://203.0.113.10" + path + "?", params);
        GsonRequest<LoginResultMsg> request = new GsonRequest<LoginResultMsg>(url, LoginResultMsg.class,
                new Response.Listener<LoginResultMsg>() {

                    @Override
                    public void onResponse(LoginResultMsg ret) {
                        // Without a callback the reply is simply dropped.
                        if (callback == null) {
                            return;
                        }
                        // Both levels are checked in one expression. For example, "000" with
                        // statusCode "200" succeeds, while "000" with a null msg_encrypted or
                        // statusCode "500" fails with the result.
                        if ("000".equals(ret.response_code) && ret.msg_encrypted != null
                                && "200".equals(ret.msg_encrypted.statusCode)) {
                            callback.onSuccess(ret);
                        } else {
                            callback.onFailed(ret);
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                parseNetWorkError(error);
                if (callback != null) {
                    if (error.networkResponse != null) {
                        callback.onFailed("" + error.networkResponse.statusCode);
                    } else {
                        callback.onFailed("");
                    }
                }
            }
        });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /** 手机号 + 密码登录 */
    public static void login(String msg_encrypted, final CallBack callback) {
        requestQOpenUser("/api/user/login/password", msg_encrypted, callback);
    }

    /** 给手机号发短信密码（pwd_type "1" 注册，"2" 忘记密码） */
    public static void getPwdByMobile(String msg_encrypted, final CallBack callback) {
        requestQOpenUser("/api/user/pwd/sms", msg_encrypted, callback);
    }

    /** 手机号 + 短信密码注册，成功即登录 */
    public static void mobileRegist(String msg_encrypted, final CallBack callback) {
        requestQOpenUser("/api/user/mobile/regist", msg_encrypted, callback);
    }

    /** 用短信密码把登录密码重设为新密码，成功即登录 */
    public static void initPassword(String msg_encrypted, final CallBack callback) {
        requestQOpenUser("/api/user/pwd/init", msg_encrypted, callback);
    }

    /**
     * 开放平台登录后再登录图库：取回图库的用户资料，并记下身份和昵称等（与 getUser 相同的存法）。
     */
    public static void login_TK(String user_id, final CallBack callback) {
        // The body carries the user id and MainApplication's getDeviceId_2; both are inserted into
        // the JSON as quoted strings.
        String url = String.format("%s/user/login-tk", "http://wap.decor.example/v1.2.4");
        String data = String.format("{\"user_id\":\"%s\",\"device_id\":\"%s\"}", user_id, MainApplication.getInstance().getDeviceId_2());
        JsonRequest<LoginTKResult> request = new JsonRequest<LoginTKResult>(Request.Method.POST, url, LoginTKResult.class, data,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        parseNetWorkError(error);
                        if (callback != null) {
                            // The same status-text or "" rule as elsewhere, written as one
                            // expression.
                            callback.onFailed(error.networkResponse != null ? "" + error.networkResponse.statusCode : "");
                        }
                    }
                },
                new Response.Listener<LoginTKResult>() {
                    @Override
                    public void onResponse(LoginTKResult ret) {
                        // Success needs status "success" and a non-null user_info. Only identity,
                        // nickname and avatar are merged, each only when non-empty, and
                        // saveUserInfo is not called, unlike in getUser.
                        if ("success".equals(ret.status) && ret.user_info != null) {
                            UserInfo userInfo = MainApplication.getInstance().getUserInfo();
                            if (!TextUtils.isEmpty(ret.user_info.identity)) {
                                MainApplication.getInstance().saveUserProperty("identity", ret.user_info.identity);
                                userInfo.identity = ret.user_info.identity;
                            }
                            if (!TextUtils.isEmpty(ret.user_info.nickname)) {
                                MainApplication.getInstance().saveUserProperty("user_name", ret.user_info.nickname);
                                userInfo.nickname = ret.user_info.nickname;
                            }
                            if (!TextUtils.isEmpty(ret.user_info.photo_url)) {
                                MainApplication.getInstance().saveUserProperty("avatar", ret.user_info.photo_url);
                                userInfo.photo_url = ret.user_info.photo_url;
                            }
                            if (callback != null) {
                                callback.onSuccess(ret);
                            }
                        } else if (callback != null) {
                            callback.onFailed(ret);
                        }
                    }
                });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * 三方（QQ、微信、微博）授权后登录图库；user 是三方给的用户资料 JSON，不是 JSON 时抛 JSONException。
     */
    public static void loginTK(String id, String mobile, TDType type, String user,
                               Response.Listener<UserInfoResult> listener, Response.ErrorListener errorListener) throws JSONException {
        // The body is built with JSONObject. A null mobile is sent as "", and third_type is the
        // enum constant's name. new JSONObject(user) throws before anything is queued when user is
        // not a JSON object.
        JSONObject body = new JSONObject();
        body.put("third_id", id);
        body.put("mobile", mobile == null ? "" : mobile);
        body.put("third_type", type.name());
        body.put("third_user_info", new JSONObject(user));
        body.put("device_id", MainApplication.getInstance().getDeviceId_2());
        String url = String.format("%s/user/third-login", "http://wap.decor.example/v1.2.4");
        JsonRequest<UserInfoResult> request = new JsonRequest<UserInfoResult>(Request.Method.POST, url, UserInfoResult.class, body.toString(),
                errorListener, listener);
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /** 取用户（设计师再带设计师资料）的最新信息并存进应用，同 getUser。 */
    public static void getUesrAndDesignerMsg(String user_id, final CallBack callback) {
        // The current app version name from MainApplication is passed, so the request matches what
        // getUser sends.
        getUser(user_id, callback, MainApplication.getInstance().getAppVersionName());
    }

    /** 提交设计师认证资料（申请成为设计师） */
    public static void doDesignVertify(VertifyModel model, final CallBack callback) {
        // Serialises the verification model and POSTs it; status "success" goes to onSuccess and
        // anything else to onFailed(ret), with the usual toast and status text for transport
        // errors.
        String json = Util.objectToJson(model);
        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(Request.Method.POST, "http://wap.decor.example/v1.2.4/hybrid/designer/vertify", BaseResult.class, json,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        parseNetWorkError(error);
                        if (callback != null) {
                            if (error.networkResponse != null) {
                                callback.onFailed("" + error.networkResponse.statusCode);
                            } else {
                                callback.onFailed("");
                            }
                        }
                    }
                },
                new Response.Listener<BaseResult>() {

                    @Override
                    public void onResponse(BaseResult ret) {
                        if ("success".equals(ret.status)) {
                            if (callback != null) {
                                callback.onSuccess(ret);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(ret);
                            }
                        }
                    }
                });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /** 攻略文章列表；json 是筛选和分页条件 */
    public static void getArticleList(String json, final CallBack callback) {
        // POSTs the filter json. Any parsed result goes to onSuccess without a status check; only
        // transport errors reach onFailed.
        JsonRequest<ArticleListResult> request = new JsonRequest<ArticleListResult>(Request.Method.POST, "http://api.decor.example/anli/v1.2.4/article/list", ArticleListResult.class, json,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        parseNetWorkError(error);
                        if (callback != null) {
                            if (error.networkResponse != null) {
                                callback.onFailed("" + error.networkResponse.statusCode);
                            } else {
                                callback.onFailed("");
                            }
                        }
                    }
                },
                new Response.Listener<ArticleListResult>() {

                    @Override
                    public void onResponse(ArticleListResult ret) {
                        if (callback != null) {
                            callback.onSuccess(ret);
                        }
                    }
                });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * A thin wrapper: communityId is appended to the path, and the caller's listeners get the raw
     * result or error.
     */
    public static void getCommunityDetail(String communityId, Response.Listener<CommunityInfoResult> listener, Response.ErrorListener errorListener) {
        GsonRequest<CommunityInfoResult> request = new GsonRequest<CommunityInfoResult>("http://api.decor.example/anli/v1.2.4/community/" + communityId
                , CommunityInfoResult.class, listener, errorListener);
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /** 设计师的资料（user_info 里带 designer） */
    public static void getDesignerInfo(String designerId, Response.Listener<UserInfoResult> listener, Response.ErrorListener errorListener) {
        // The designer id is appended to the path and the listeners receive UserInfoResult
        // unchanged.
        GsonRequest<UserInfoResult> request = new GsonRequest<UserInfoResult>("http://api.decor.example/anli/v1.2.4/designer/" + designerId
                , UserInfoResult.class, listener, errorListener);
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    public static void getDecorateCompany(String companyId, Response.Listener<DecorateCompanyResult> listener, Response.ErrorListener errorListener) {
        // The company id is appended to the path and the listeners receive DecorateCompanyResult
        // unchanged.
        GsonRequest<DecorateCompanyResult> request = new GsonRequest<DecorateCompanyResult>("http://api.decor.example/anli/v1.2.4/decorate-company/" + companyId
                , DecorateCompanyResult.class, listener, errorListener);
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /** 一位设计师的案例，一页 10 个 */
    public static void getDesignCaseList(String designerId, int pageIndex, Response.Listener<DesignCaseListResult> listener, Response.ErrorListener errorListener) {
        // The page size is fixed at 10; for example, designer "12" and pageIndex 2 give
        // …/design-case/list?designerId=12&pageIndex=2&pageSize=10.
        String url = String.format("%s/design-case/list?designerId=%s&pageIndex=%d&pageSize=%d", "http://api.decor.example/anli/v1.2.4", designerId, pageIndex, 10);
        GsonRequest<DesignCaseListResult> request = new GsonRequest<DesignCaseListResult>(url, DesignCaseListResult.class, listener, errorListener);
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /** 按条件（json：page_index、page_size、status 和筛选项）取案例 */
    public static void getDesignCaseList(String conditions, Response.Listener<DesignCaseListResult> listener, Response.ErrorListener errorListener) {
        // Same endpoint as the paged form, but all conditions travel in a POST body instead of the
        // query string.
        String url = String.format("%s/design-case/list", "http://api.decor.example/anli/v1.2.4");
        JsonRequest<DesignCaseListResult> request = new JsonRequest<DesignCaseListResult>(Request.Method.POST, url, DesignCaseListResult.class, conditions, errorListener, listener);
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /** 案例的设计师们；designerIds 以逗号分隔 */
    public static void getDesignCaseDesigner(String designerIds, Response.Listener<DesignerListResult> listener, Response.ErrorListener errorListener) {
        // designerIds is inserted without encoding; commas are allowed in a query, so "3,8" stays
        // as is.
        String url = String.format("%s/designer/list?designerIds=%s", "http://api.decor.example/anli/v1.2.4", designerIds);
        GsonRequest<DesignerListResult> request = new GsonRequest<DesignerListResult>(url, DesignerListResult.class, listener, errorListener);
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /** 设计师们各自被预约的次数；designerIds 以逗号分隔 */
    public static void getDesignerReservation(String designerIds, Response.Listener<DesignerReservationResult> listener, Response.ErrorListener errorListener) {
        // designerIds is inserted without encoding and the listeners receive the parsed counts
        // unchanged.
        String url = String.format("%s/designer-reservation/count?designerIds=%s", "http://api.decor.example/anli/v1.2.4", designerIds);
        GsonRequest<DesignerReservationResult> request = new GsonRequest<DesignerReservationResult>(url, DesignerReservationResult.class, listener, errorListener);
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /** 用户是否关注了设计师（has_mapped） */
    public static void getFollowStatus(String userId, String designerId, Response.Listener<CheckFollowStatus> listener, Response.ErrorListener errorListener) {
        // The reply is parsed into CheckFollowStatus and passed to the listener unchanged.
        String url = String.format("%s/follow-map/status?userId=%s&designerId=%s", "http://api.decor.example/anli/v1.2.4", userId, designerId);
        GsonRequest<CheckFollowStatus> request = new GsonRequest<CheckFollowStatus>(url, CheckFollowStatus.class, listener, errorListener);
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /** 关注设计师：hasFollowed 是点之前的状态（false 关注，true 取消关注） */
    public static void followDesigner(String userId, String designerId, Response.Listener<com.evvalio.jiagallery.model.BaseResult> listener, Response.ErrorListener errorListener) {
        // hasFollowed is always false here and %b prints it as "false"; unfollowDesigner sends
        // "true" to the same endpoint. The result type is the app's own BaseResult, written out in
        // full because the imported BaseResult is the data library's.
        String url = String.format("%s/follow-map?userId=%s&designerId=%s&hasFollowed=%b", "http://api.decor.example/anli/v1.2.4", userId, designerId, false);
        GsonRequest<com.evvalio.jiagallery.model.BaseResult> request = new GsonRequest<com.evvalio.jiagallery.model.BaseResult>(url, com.evvalio.jiagallery.model.BaseResult.class, listener, errorListener);
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    public static void unfollowDesigner(String userId, String designerId, Response.Listener<com.evvalio.jiagallery.model.BaseResult> listener, Response.ErrorListener errorListener) {
        // Same request as followDesigner except that hasFollowed is "true".
        String url = String.format("%s/follow-map?userId=%s&designerId=%s&hasFollowed=%b", "http://api.decor.example/anli/v1.2.4", userId, designerId, true);
        GsonRequest<com.evvalio.jiagallery.model.BaseResult> request = new GsonRequest<com.evvalio.jiagallery.model.BaseResult>(url, com.evvalio.jiagallery.model.BaseResult.class, listener, errorListener);
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * Reply shape for getCities. Only city_list is read, and it is sorted and written to the city
     * file; message, status and total_records are carried but unused in this class.
     */
    static class CityList implements Serializable {

        public String message;
        public String status;
        public ArrayList<City> city_list;
        public int total_records;
    }
}
