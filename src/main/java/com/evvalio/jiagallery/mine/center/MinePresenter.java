/*
 * Drives the personal center. Every entry except getLevel and getInteractionData starts with
 * isLogin. When logged out, isLogin starts LoginActivity for a result with REQUEST_CODE_LOGIN and
 * returns false, so the entry stops. Native pages start from the view's context, web entries open
 * HybridActivity through openWeb, and some entries call back into view methods. getLevel and
 * getInteractionData copy cached UserInfo to the view without a request. setDecorationStatus sends
 * an update request and shows progress until either callback arrives.
 */
package com.evvalio.jiagallery.mine.center;

import android.content.Context;
import android.content.Intent;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.base.AbsPresenter;
import com.evvalio.jiagallery.interaction.beans.InteractionNnReadBaen;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.mine.bedesigner.ApplyTobeDesignerActivity;
import com.evvalio.jiagallery.mine.collection.CollectionActivity;
import com.evvalio.jiagallery.mine.designer.DesignerCardActivity;
import com.evvalio.jiagallery.mine.designer.DesignerInfoActivity;
import com.evvalio.jiagallery.mine.user.UserInfoActivity;
import com.evvalio.jiagallery.mine.works.MyWorksActivity;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;

/**
 * 个人中心：登录检查、打开各个入口页面、等级与互动数、装修状态的提交。
 */
public class MinePresenter extends AbsPresenter implements IMinePresenter {

    /**
     * Sent with the login intent; the login result comes back to the view under this code.
     */
    public static final int REQUEST_CODE_LOGIN = 100;

    /** 网页入口（我的需求、我的报价、金币商城、未来的家）所在的站点 */
    private static final String WAP_HOST = "http://wap.decor.example/v1.2.4";

    private final IMineView view;

    public MinePresenter(IMineView view) {
        this.view = view;
    }

    private MainApplication app() {
        return MainApplication.getInstance();
    }

    private Context context() {
        return view.getContext();
    }

    private void start(Intent intent) {
        context().startActivity(intent);
    }

    /**
     * Each path ends in userId=, so the user id becomes the query value. For example,
     * /quote/my?userId= with user id 42 gives WAP_HOST + /quote/my?userId=42.
     */
    private void openWeb(String path) {
        Intent intent = new Intent(context(), HybridActivity.class);
        intent.putExtra(HybridActivity.EXTRAS_URL_KEY, WAP_HOST + path + app().getUserId_2());
        start(intent);
    }

    @Override
    public boolean isLogin() {
        if (app().getLoginStatus()) {
            return true;
        }
        // Started through the view, so the login result returns to the view, not to this
        // presenter.
        view.startActivityForResult(new Intent(context(), LoginActivity.class), REQUEST_CODE_LOGIN);
        return false;
    }

    @Override
    public void showUserinfo() {
        if (!isLogin()) {
            return;
        }
        // 设计师编辑设计师资料，普通用户编辑个人资料
        if (view.isDesigner()) {
            // The status extra is 1 for the designer page and 0 for the user page.
            start(new Intent(context(), DesignerInfoActivity.class).putExtra("status", 1));
        } else {
            start(new Intent(context(), UserInfoActivity.class).putExtra("status", 0));
        }
    }

    @Override
    public void showCollections() {
        if (isLogin()) {
            start(new Intent(context(), CollectionActivity.class));
        }
    }

    @Override
    public void showDesignCase() {
        if (isLogin()) {
            start(MyWorksActivity.getStartIntent(context()));
        }
    }

    @Override
    public void showBusinessCard() {
        if (isLogin()) {
            start(new Intent(context(), DesignerCardActivity.class));
        }
    }

    @Override
    public void showMyDesignerOrders() {
        if (isLogin()) {
            view.showMyDesignerOrders();
        }
    }

    @Override
    public void showMyOrders() {
        if (isLogin()) {
            view.showMyOrders();
        }
    }

    @Override
    public void showHome() {
        if (isLogin()) {
            view.showHome();
        }
    }

    @Override
    public void goCheckInDiary() {
        if (isLogin()) {
            view.goCheckInDiary();
        }
    }

    @Override
    public void decoration() {
        if (isLogin()) {
            openWeb("/bid/user/requirement?userId=");
        }
    }

    @Override
    public void showQuote() {
        if (isLogin()) {
            openWeb("/quote/my?userId=");
        }
    }

    @Override
    public void showCoins() {
        if (isLogin()) {
            openWeb("/coin/store?userId=");
        }
    }

    @Override
    public void toFutureHouse() {
        if (isLogin()) {
            openWeb("/future-house?userId=");
        }
    }

    @Override
    public void toBeDesigner() {
        if (isLogin()) {
            // The view's avatar travels with the intent under the key avatar.
            start(ApplyTobeDesignerActivity.getStartIntent(context()).putExtra("avatar", view.getUserAvatar()));
        }
    }

    @Override
    public void toMessageView() {
        if (isLogin()) {
            view.goSysMessage();
        }
    }

    @Override
    public void goTypePointAndGold() {
        if (!isLogin()) {
            return;
        }
        // 设计师看积分，普通用户看金币
        if (view.isDesigner()) {
            view.goPoint();
        } else {
            view.goGold();
        }
    }

    @Override
    public void getLevel() {
        UserInfo userInfo = app().getUserInfo();
        // With no cached user or no score, nothing is set and the view keeps what it shows.
        if (userInfo != null && userInfo.getUserScore() != null) {
            view.setUserScore(userInfo.getUserScore());
        }
    }

    @Override
    public void getInteractionData() {
        UserInfo userInfo = app().getUserInfo();
        // When logged out or with no cached user, the view's counts stay untouched.
        if (!app().getLoginStatus() || userInfo == null) {
            return;
        }
        // All eight counts come from the cached UserInfo; no request is made.
        InteractionNnReadBaen bean = new InteractionNnReadBaen();
        bean.setTotalcommentcount(userInfo.getTotalcommentcount());
        bean.setNewcommentcount(userInfo.getNewcommentcount());
        bean.setTotalvotecount(userInfo.getTotalvotecount());
        bean.setNewvotecount(userInfo.getNewvotecount());
        bean.setTotalcollectcount(userInfo.getTotalcollectcount());
        bean.setNewcollectcount(userInfo.getNewcollectcount());
        bean.setTotalmessagecount(userInfo.getTotalmessagecount());
        bean.setNewmessagecount(userInfo.getNewmessagecount());
        view.setInteractionData(bean);
    }

    @Override
    public void setDecorationStatus(int status) {
        // When logged out, this call starts login and drops the status; nothing here resends it
        // afterwards.
        if (!isLogin()) {
            return;
        }
        DecorationStatusParam param = new DecorationStatusParam();
        param.user_id = app().getUserId_2();
        // The status is sent as text, so 2 becomes "2".
        param.param_value = String.valueOf(status);
        // Progress is shown before the request and hidden in both callbacks.
        view.showProgress();
        RequestUtil.updateInfo(param, new CallBack() {
            @Override
            public void onSuccess(Object data) {
                view.hideProgress();
                view.setDecorationSuccess();
            }

            @Override
            public void onFailed(Object data) {
                view.hideProgress();
            }
        });
    }

    /** 与资料编辑同一个接口：{"param_name":"decoration_status","param_value":"2","user_id":".."} */
    public static class DecorationStatusParam {
        /**
         * param_name is fixed; field names match the JSON keys shown above the class.
         */
        public String param_name = "decoration_status";
        public String param_value;
        public String user_id;
    }
}
