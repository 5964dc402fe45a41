/*
 * Connects the login view to MultiLoginInteractorImpl and chains the interactor's stages from
 * within its callbacks. It creates the interactor with itself as the listener. So onAuthSuccess
 * starts the profile fetch, onUserSuccess starts the upload, and the upload result either sends
 * the view to phone binding or reports success with the id and mobile. The view starts loginTK
 * with those values. Progress is shown when the fetch or loginTK starts and hidden when a chain
 * ends in success or failure.
 */
package com.evvalio.jiagallery.login;

import android.app.Activity;

import com.android.volley.Response;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;

public class MultiLoginPresenterImpl implements IMultiLoginPresenter,IMultiLoginInteractor.OnMultiLoginListener{
    private static final String TAG = "MultiPresenterImpl";

    private IMultiLoginView loginView;
    private IMultiLoginInteractor interactor;

    public MultiLoginPresenterImpl(Activity activity,IMultiLoginView loginView) {
        this.loginView = loginView;
        // Passing this as the listener is what wires the stage chain, since the interactor's
        // callbacks arrive here.
        interactor=new MultiLoginInteractorImpl(activity,this);
    }

    /**
     * @Title: login
     * @Description: 实现了IMultiLoginPresenter的login方法，对于第三方SDK进行相应的操作
     */
    @Override
    public void login(TDType type,Object obj) {
        Log.d(TAG,"login type:"+type);
        interactor.login(type, obj);
    }

    /**
     * @Title: loginTK
     * @Description: 实现了IMultiLoginPresenter的loginTK方法，进行图库的登录操作
     */
    @Override
    public void loginTK(String id, String mobile, TDType type, String user) {
        loginView.showProgress();
        interactor.loginTK(id, mobile, type, user);
    }


    @Override
    public void onUserSuccess(TDType type,String user) {
        Log.d(TAG,"get user info success.type:"+type+" ,user:"+user);
        // The user text is only logged here; upLoadUser reads the interactor's static tdUser,
        // which the fetch has just set.
        interactor.upLoadUser(type);
    }

    @Override
    public void onUserFailure(TDType type) {
        Log.d(TAG,"get user or upload info failed,type:"+type);
        // Also reached when the upload fails, so this one callback ends both the fetch and the
        // upload stages.
        loginView.hideProgress();
    }
    @Override
    public void onAuthSuccess(TDType type) {
        Log.d(TAG,"auth success.type:"+type);
        switch (type){
            case QQ:
                loginView.onQQAuthSuccess();
                break;
            case Sina:
                loginView.onWBAuthSuccess();
                break;
            case Weixin:
                loginView.onWXAuthSuccess();
                break;
        }
        // The view's per-platform hook runs first, then progress is shown and the profile fetch
        // begins for the same type.
        loginView.showProgress();
        interactor.getJiaUser(type);
    }


    @Override
    public void onAuthCancel(TDType type) {
        Log.d(TAG,"auth cancel type:"+type);
        switch (type){
            case QQ:
                loginView.onQQAuthCancel();
                break;
            case Sina:
                loginView.onWBAuthCancel();
                break;
            case Weixin:
                loginView.onWXAuthCancel();
                break;
        }
    }

    @Override
    public void onAuthFailure(TDType type) {
        Log.d(TAG,"auth failed.type:"+type);
        switch (type){
            case QQ:
                loginView.onQQAuthFailure();
                break;
            case Sina:
                loginView.onWBAuthFailure();
                break;
            case Weixin:
                loginView.onWXAuthFailure();
                break;
        }
    }

    @Override
    public void onNoMobile(String id,TDType type,String user) {
        Log.d(TAG,"no mobile bind to this user.id:"+id+", type:"+type+", user:"+user);
        loginView.hideProgress();
        // id, type and user are forwarded so the view can carry them into the phone-binding step.
        loginView.toBindPhone(id,type,user);
    }

    @Override
    public void onSuccess(String id, String mobile, TDType type,String user) {
        Log.d(TAG,"login success.type:"+type+", id:"+id+", mobile:"+mobile);
        loginView.hideProgress();
        loginView.onSuccess(id,mobile,type,user);
    }

    @Override
    public void onSuccessTk() {
        loginView.hideProgress();
        loginView.onTKSuccess();
        // Reports behavior XW00004 through the interactor with an empty user id.
        interactor.doBehavior("", "XW00004");
    }

    @Override
    public void onFailureTk() {
        loginView.hideProgress();
        loginView.onTKFailure();
    }

    private void unbind(String id,TDType type){
        String msg_plaintext=String.format("{\"user_id\":\"%s\",\"app_id\":\"%s\",\"td_type\":\"%s\",\"client_ip\":\"%s\"}",
                id,"YOUR_QOPEN_APP_ID",type, Util.getHostIp());
        RequestUtil.requestQOpenMD5("/api/user/third/unbind?",
                msg_plaintext, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d(s);

                    }
                },null);
    }
}
