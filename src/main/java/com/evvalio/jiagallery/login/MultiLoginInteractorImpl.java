/*
 * Drives a three-stage third-party sign-in for the QQ, Weixin and Sina types and reports each
 * stage to an OnMultiLoginListener. login stores the SDK object it is given and starts
 * authorization. Once the listener hears onAuthSuccess, getJiaUser fetches the profile and keeps
 * its JSON text in the static tdUser. upLoadUser then posts that text to the third-party info
 * endpoint, and the reply picks between onNoMobile and onSuccess. loginTK is a separate last
 * request that signs the user into the gallery server. Weixin authorization returns through
 * onResp, so loginWX registers this object with WXEntryActivity before sending its request.
 */
package com.evvalio.jiagallery.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selsavex.share.obj.AccessTokenKeeper;
import com.segment.analytics.ObjectInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.model.UserInfoResult;
import com.evvalio.jiagallery.network.BaseQOpenRSAListener;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.wxapi.WXEntryActivity;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信，QQ，微博的登录具体步骤
 */
public class MultiLoginInteractorImpl implements IMultiLoginInteractor,IWXAPIEventHandler {
    private static final String TAG = "LoginInteractorImpl";

    //三方的用户信息
    public static String tdUser;
    //存放listener
    private final IMultiLoginInteractor.OnMultiLoginListener listener;
    //存放Activity
    private final Activity activity;
    //QQ的对象
    protected Tencent mTencent;
    //微信的对象
    private IWXAPI iwxapi;
    //微博的对象
    protected SsoHandler mSsoHandler;
    //微博的用户对象
    protected Oauth2AccessToken mAccessToken;
    //微博获取用户的对象
    private UsersAPI mUsersAPI = null;
    /**
     * Set by onResp only on ERR_OK and read by getWXUser, so the Weixin user fetch depends on a
     * successful authorization having arrived first.
     */
    private SendAuth.Resp authResp;

    /**
     * The activity is the context for SDK calls, token storage and tracking; the listener receives
     * the stage results.
     */
    public MultiLoginInteractorImpl(Activity activity, IMultiLoginInteractor.OnMultiLoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * @Title: login
     * @Description: 在此类对于进行分流对应类型的登录操作
     * @param type:三方登录类型
     * @param obj：QQ,WX,WB的对象
     */
    @Override
    public void login(TDType type, Object obj) {
        // obj must be the SDK object matching type, for example a Tencent for QQ, or the cast
        // throws ClassCastException. The stored field outlives this call, because getJiaUser later
        // reads mTencent for QQ.
        switch (type){
            case QQ:mTencent=(Tencent)obj;
                loginQQ();
                break;
            case Weixin:iwxapi=(IWXAPI)obj;
                loginWX();
                break;
            case Sina:mSsoHandler=(SsoHandler)obj;
                loginWB();
                break;
        }
    }

    /**
     * @Title: getJiaUser
     * @Description: 在此类对于进行分流对应类型的获取三方用户操作
     * @param type:三方登录类型
     */
    @Override
    public void getJiaUser(TDType type) {
        // Must run after the matching authorization succeeded: QQ needs a valid session in
        // mTencent, Weixin needs authResp from onResp, and Sina passes the mUsersAPI built in
        // loginWB.
        switch (type){
            case QQ:
                getQQUser();
                break;
            case Weixin:getWXUser();
                break;
            case Sina:getWBUser(mUsersAPI);
                break;
        }
    }

    /**
     * @Title: upLoadUser
     * @Description: 上传三方信息到Qopen
     * @param type:三方登录类型
     */
    @Override
    public void upLoadUser(final TDType type) {
        // tdUser is inserted with %s and no quotes, so it must already be JSON object text from a
        // get-user step; type is written through its toString(), and the client IP comes from
        // Util.getHostIp.
        String msg_encrypted = String.format(
                "{\"app_id\":\"%s\",\"td_user\":%s,\"td_type\":\"%s\",\"client_ip\": \"%s\"}",
                "YOUR_QOPEN_APP_ID", tdUser, type, Util.getHostIp());
        // Successful replies go to JiaUserListener, which chooses between onNoMobile and
        // onSuccess; a network error reports onUserFailure for the same type.
        RequestUtil.requestQOpenRSA("/api/user/third/info?", msg_encrypted,
                new JiaUserListener(type), new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, "upload failed");
                        listener.onUserFailure(type);
                    }
                });
    }

    /**
     * @Title: loginTK
     * @Description: 向图库服务器发请求登录
     * @param id：user id
     * @param mobile：mobile
     * @param type：三方的类型
     * @param user：通过三方获取到的用户信息
     */
    @Override
    public void loginTK(String id, String mobile, final TDType type, String user) {
        // RequestUtil.loginTK can throw JSONException, which the log message ties to a user string
        // that is not JSON; that case is reported through onFailureTk just like a failed request.
        try {
            RequestUtil.loginTK(id, mobile,type, user,
                    new Response.Listener<UserInfoResult>() {
                        @Override
                        public void onResponse(UserInfoResult infoResult) {
                            // Only a status of exactly "success" counts; any other status,
                            // including null, goes to onFailureTk.
                            if ("success".equals(infoResult.status)) {
                                //保存全局变量
                                MainApplication.getInstance().saveUserInfo(infoResult.user_info);
                                // The session is saved and the tracker is bound to the user id
                                // before onSuccessTk, so the listener sees a login that is already
                                // stored.
                                MainApplication.getInstance().getTrack().setUser(infoResult.user_info.user_id,"");
                                //向图库上报用户行为
                                RequestUtil.userBehaviorApi(infoResult.user_info.user_id,
                                        "XW00004");
                                listener.onSuccessTk();
                                // The tracked event name depends only on the login type; for
                                // example, Weixin records Login_WX.
                                switch (type) {
                                    case QQ:
                                        MainApplication.getInstance().getTrack()
                                                .trackUserAction("Login_QQ",
                                                        ObjectInfo.create(activity).putAction("qq登陆图库APP"));
                                        break;
                                    case Weixin:
                                        MainApplication.getInstance().getTrack()
                                                .trackUserAction("Login_WX",
                                                        ObjectInfo.create(activity).putAction("微信登陆图库APP"));
                                        break;
                                    case Sina:
                                        MainApplication.getInstance().getTrack()
                                                .trackUserAction("Login_WB",
                                                        ObjectInfo.create(activity).putAction("微博登陆图库APP"));
                                        break;
                                }

                            } else
                                listener.onFailureTk();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            listener.onFailureTk();
                        }
                    });
        } catch (JSONException e) {
            Log.d(TAG, "login tuku failed:user is not json", e);
            listener.onFailureTk();
        }
    }

    /**
     * @Title: doBehavior
     * @Description: 上报用户行为
     * @param userid：id
     * @param behaviorid：行为ID
     */
    @Override
    public void doBehavior(String userid, String behaviorid) {
        RequestUtil.userBehaviorApi(userid, behaviorid);
    }

    /**
     * @Title: loginQQ
     * @Description: QQ第一步：在此类中对于QQ进行授权认证
     */
    private void loginQQ() {
        // "all" is the scope string passed to the QQ SDK. Results arrive through BaseUiListener,
        // which calls doComplete only for a non-null, non-empty JSON response.
        mTencent.login(activity, "all", new BaseUiListener() {
            @Override
            public void onError(UiError uiError) {
                listener.onAuthFailure(TDType.QQ);
            }

            @Override
            public void onCancel() {
                listener.onAuthCancel(TDType.QQ);
            }

            @Override
            protected void doComplete(JSONObject json) {
                try {
                    // getString throws JSONException if any of the three keys is missing, and the
                    // catch turns that into an auth failure.
                    String accessToken = json.getString("access_token");
                    String expires = json.getString("expires_in");
                    String openId = json.getString("openid");
                    if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)
                            && !TextUtils.isEmpty(openId)) {
                        // The token and openid are stored on mTencent so that getQQUser can later
                        // check isSessionValid and build its request from getQQToken.
                        mTencent.setAccessToken(accessToken, expires);
                        mTencent.setOpenId(openId);
                        listener.onAuthSuccess(TDType.QQ);
                    }else  listener.onAuthFailure(TDType.QQ);

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onAuthFailure(TDType.QQ);
                }
            }
        });
    }

    /**
     * @Title: getQQUser
     * @Description: QQ第二步：在此类中对于QQ进行获取用户信息
     */
    private void getQQUser() {
        // Without a stored, valid session the fetch is not attempted and onUserFailure is reported
        // at once.
        if (mTencent != null && mTencent.isSessionValid()) {
            UserInfo mInfo = new UserInfo(activity, mTencent.getQQToken());
            mInfo.getUserInfo(new BaseUiListener() {
                @Override
                public void onError(UiError uiError) {
                    listener.onUserFailure(TDType.QQ);
                }

                @Override
                public void onCancel() {
                    listener.onUserFailure(TDType.QQ);
                }

                @Override
                protected void doComplete(JSONObject json) {
                    try {
                        // The openid from login is added to the profile JSON before it becomes
                        // tdUser, so the uploaded user text carries that identifier.
                        json.put("openid", mTencent.getOpenId());
                        tdUser = json.toString();
                        listener.onUserSuccess(TDType.QQ,tdUser);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onUserFailure(TDType.QQ);
                    }
                }
            });
        } else
            listener.onUserFailure(TDType.QQ);

    }

    /**
     * @Title: loginWX
     * @Description: 微信第一步：在此类中对于微信进行授权认证
     */
    private void loginWX() {
        // Registering this object first lets WXEntryActivity route the authorization response to
        // onResp; sendReq itself only hands the request over.
        WXEntryActivity.setHandler(this);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "multilogin";
        iwxapi.sendReq(req);
    }

    /**
     * @Title: loginWB
     * @Description: 微博第一步：在此类中对于微博进行授权认证
     */
    private void loginWB() {
        mSsoHandler.authorize(new WeiboAuthListener() {
            //授权认证的回调
            @Override
            public void onComplete(Bundle values) {
                Log.d(TAG,"成功success");
                // The token is parsed from the SDK's result bundle. Only a valid session is
                // persisted with AccessTokenKeeper and turned into the UsersAPI that getWBUser
                // needs.
                mAccessToken = Oauth2AccessToken.parseAccessToken(values);
                if (mAccessToken.isSessionValid()) {
                    AccessTokenKeeper.writeAccessToken(activity, mAccessToken);
                    mUsersAPI = new UsersAPI(activity, "YOUR_WEIBO_APP_KEY", mAccessToken);
                    listener.onAuthSuccess(TDType.Sina);
                } else
                    listener.onAuthFailure(TDType.Sina);
            }
            //授权错误的回调
            @Override
            public void onWeiboException(WeiboException e) {
                Log.d(TAG,"fail",e);
                listener.onAuthFailure(TDType.Sina);
            }
            //授权取消的回调
            @Override
            public void onCancel() {
                Log.d(TAG,"cancel");
                listener.onAuthCancel(TDType.Sina);
            }

        });
    }

    /**
     * @Title: getWXUser
     * @Description: 微信第二步：在此类中对于微信进行获取用户
     */
    private void getWXUser(){
        // The Weixin user fetch starts by exchanging the authorization code held in authResp.
        getAccessToken(authResp);
    }

    /**
     * @Title: getWBUser
     * @Description: 微博第二步：在此类中对于微博进行获取用户
     */
    private void getWBUser(UsersAPI usersAPI) {
        // The uid text from the stored token is parsed into the long that show expects.
        long uid=Long.parseLong(mAccessToken.getUid());
        usersAPI.show(uid, new RequestListener() {
                    @Override
                    public void onComplete(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            Log.i(TAG, s);
                            User user = User.parse(s);
                            // A reply counts only if it parses to a User with a non-empty id; the
                            // raw reply text, not the parsed object, becomes tdUser.
                            if (user != null && !Util.isEmpty(user.id)) {
                                tdUser=s;
                                listener.onUserSuccess(TDType.Sina,tdUser);
                            }else
                                listener.onUserFailure(TDType.Sina);
                        }
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        // The exception message is parsed into ErrorInfo only for the log line.
                        ErrorInfo info = ErrorInfo.parse(e.getMessage());
                        Log.e(TAG, "wei bo" + info, e);
                        listener.onUserFailure(TDType.Sina);
                    }
                });
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * WXEntryActivity calls this after loginWX has registered the handler, and only SendAuth
     * responses are handled. ERR_OK stores the response for getWXUser, a user cancel maps to
     * onAuthCancel, and any other code goes to onUserFailure.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if(baseResp instanceof SendAuth.Resp){
            switch (baseResp.errCode){
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    listener.onAuthCancel(TDType.Weixin);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    authResp=(SendAuth.Resp) baseResp;
                    listener.onAuthSuccess(TDType.Weixin);
                    break;
                default:listener.onUserFailure(TDType.Weixin);
                    break;
            }
        }
    }

    /**
     * @Title: getAccessToken
     * @Description: 微信第二步:getting code succeed and then after refer to the wechat api getting accesstoken
     */
    private void getAccessToken(SendAuth.Resp resp){
        Log.d(TAG, "获取微信access_token");
        // The code from the auth response is exchanged for an access token with grant_type
        // authorization_code; the request goes onto the application's shared Volley queue.
        String url="https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID" +
                "&secret=YOUR_WX_APP_SECRET&code="+resp.code+"&grant_type=authorization_code";
        StringRequest request=new StringRequest(url,wxAccessTokenListener,wxErrorListener);
        MainApplication.getInstance().addToRequestQueue(request,false);
    }
    private Response.Listener<String> wxAccessTokenListener=new Response.Listener<String>() {
        @Override
        public void onResponse(String s) {
            Log.d(TAG,"get wx access token response.");
            try {
                JSONObject object=new JSONObject(s);
                // A reply without access_token is turned into a JSONException, so it shares the
                // catch path with malformed JSON and reports onUserFailure. The openid from the
                // same reply feeds the userinfo request.
                if(object.has("access_token"))
                    getWXUserInfo(object.getString("access_token"),object.getString("openid"));
                else throw new JSONException("get accesstoken error.");
            } catch (JSONException e) {
                listener.onUserFailure(TDType.Weixin);
                e.printStackTrace();
            }
        }
    };
    /**
     * Shared by both Weixin HTTP steps, so a network error in either one reports onUserFailure for
     * Weixin.
     */
    private Response.ErrorListener wxErrorListener=new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            listener.onUserFailure(TDType.Weixin);
        }
    };

    /**
     * @Title: getWXUserInfo
     * @Description: 微信第三步：get the user info.
     */
     private void getWXUserInfo(String access_token,String openid){
         Log.d(TAG, "get wx user info.");
         String url="https://api.weixin.qq.com/sns/userinfo?access_token="
                 +access_token+"&openid="+openid;
         StringRequest request=new StringRequest(url, new Response.Listener<String>() {
             @Override
             public void onResponse(String s) {
                 Log.v(TAG,s);
                 try {
                     JSONObject object=new JSONObject(s);
                     // A profile is accepted only if it contains unionid; the whole reply text
                     // becomes tdUser.
                     if(object.has("unionid")){
                         tdUser=s;
                         listener.onUserSuccess(TDType.Weixin,tdUser);
                     }else throw  new JSONException("info is error");
                 } catch (JSONException e) {
                     listener.onUserFailure(TDType.Weixin);
                     Log.d(TAG, "get user info failed.", e);
                 }
             }
         },wxErrorListener);
         MainApplication.getInstance().addToRequestQueue(request,false);
     }

    /**
     * @Title: BaseUiListener
     * @Description: 自定义的QQ的回调
     */
    private abstract static class BaseUiListener implements IUiListener {
        /**
         * Filters the QQ SDK result before subclasses see it: a null or empty JSONObject is only
         * logged. The cast expects the SDK to deliver a JSONObject.
         */
        @Override
        public void onComplete(Object o) {
            if (o == null) {
                Log.d(TAG,"failed,response is null");
                return;
            }
            JSONObject jsonResponse = (JSONObject) o;
            if (jsonResponse.length() == 0) {
                Log.d(TAG,"failed,response is null");
                return;
            }
            Log.d(TAG,"success");
            doComplete((JSONObject) o);
        }

        /**
         * Subclasses supply this method plus onError and onCancel.
         */
        protected abstract void doComplete(JSONObject jsonObject);
    }
    /**
     * @Title: JiaUserListener
     * @Description: 向Qopen上传信息的回调
     */
    private class JiaUserListener extends BaseQOpenRSAListener {
        /**
         * The type is captured for each upload, so the reply is reported for the platform that
         * started it.
         */
        private TDType type;

        public JiaUserListener(TDType type) {
            this.type = type;
        }

        @Override
        public void onSuccess(JSONObject result) throws JSONException {
            // getString throws if statusCode is missing, and onSuccess lets that JSONException
            // propagate, as its signature allows; result is read with optJSONObject.
            String statusCode = result.getString("statusCode");
            JSONObject msgJO = result.optJSONObject("result");
            if ("200".equals(statusCode)) {
                String id = msgJO.optString("id");
                String mobile = msgJO.optString("mobile");
                String mobile_status = msgJO.optString("mobile_status");
                // The user counts as bound to a phone only if mobile_status is exactly "1" and
                // mobile is non-empty and passes Util.isMobile. For example, mobile_status "0"
                // with a valid number still goes to onNoMobile.
                if (Util.isEmpty(mobile_status) || !"1".equals(mobile_status)||Util.isEmpty(mobile)||!Util.isMobile(mobile)) {
                    listener.onNoMobile(id,type,tdUser);
                } else {
                    listener.onSuccess(id,mobile,type,tdUser);
                }
            } else {
                // Any statusCode other than "200" ends the flow as a user failure.
                listener.onUserFailure(type);
                Log.d(TAG,"Qopen user API 3.3 error");
            }
        }

        @Override
        public void onFailure(String s) {
            listener.onUserFailure(type);
        }
    }

}
