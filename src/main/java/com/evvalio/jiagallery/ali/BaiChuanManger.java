/*
 * Single shared entry point to the Alibaba Baichuan trade SDK. init starts the SDK's asynchronous
 * setup and fills the extra parameters. The show methods each build a page (item detail, cart or
 * order list) and hand it to AlibcTrade.show, all with the same display, Taoke and extra
 * parameters. Each show method falls back to a do-nothing callback when none is given. State lives
 * in one lazily created instance, so a client type set for a detail page stays on the shared
 * display parameters for later pages. Login and logout use a fresh LoginServiceImpl on each call.
 */
package com.evvalio.jiagallery.ali;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.login.LoginServiceImpl;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.evvalio.jiagallery.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class BaiChuanManger {

    /**
     * Created on the first getInstance call and then kept, so all callers share its showParams,
     * exParams and callbacks.
     */
    private static BaiChuanManger instance;
    private BaiChuanManger(){
        // Display parameters are built once here and reused by every show method.
        showParams = new AlibcShowParams(OpenType.Auto, false);
    }
    public static BaiChuanManger getInstance() {
        if (instance == null) {
            instance = new BaiChuanManger();
        }
        return instance;
    }

    private static final String ZM_MM_PID = "mm_112590319_0_0";
    /**
     * Stays null until init runs, so pages shown before init pass null extra parameters to
     * AlibcTrade.show.
     */
    private Map<String, String> exParams = null;
    private AlibcShowParams showParams = null;
    /**
     * Fallback used when a caller passes a null callback; it ignores both success and failure.
     */
    private AlibcTradeCallback callback = new AlibcTradeCallback() {
        @Override
        public void onTradeSuccess(TradeResult tradeResult) {
        }

        @Override
        public void onFailure(int code, String msg) {
        }
    };
    /**
     * Taoke parameters carry ZM_MM_PID with the other two fields empty, and every page shares
     * them.
     */
    private AlibcTaokeParams taokeParams = new AlibcTaokeParams(ZM_MM_PID, "",
            "");

    /**
     * Replaces exParams with a single isv_code entry, then starts SDK setup asynchronously;
     * success or failure is only logged, so callers get no signal when it finishes.
     */
    public void init(Context context) {
        exParams = new HashMap<String, String>();
        exParams.put("isv_code", "appisvcode");
        AlibcTradeSDK.asyncInit(context, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                Log.e("ALIBC_INIT_SUCESS:", "alibc");
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("ALIBC_INIT_ERROR:", msg);
                Log.e("ALIBC_INIT_ERROR_CODE:", code + "");
            }
        });
    }

    /**
     * 展示商品详情页
     */
    public void showItemDetailPage(String productId, Activity activity, AlibcTradeCallback tradeCallback, String ordType) {
        // A null or empty product id opens nothing and calls no callback.
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        if (tradeCallback == null) {
            tradeCallback = callback;
        }
        AlibcBasePage webPage = new AlibcDetailPage(productId);
        //打开方式
        showParams.setClientType(ordType);

        AlibcTrade.show(activity, webPage, showParams,
                taokeParams, exParams, tradeCallback);
    }

    public void showMyCartsPage(Activity activity, AlibcTradeCallback tradeCallback) {
        if (tradeCallback == null) {
            tradeCallback = this.callback;
        }
        AlibcBasePage webPage = new AlibcMyCartsPage();
        AlibcTrade.show(activity, webPage, showParams, taokeParams, exParams, tradeCallback);
    }

    /**
     * orderType is meant to be one of the AliOrderType codes; both it and isAllOrder go straight
     * into AlibcMyOrdersPage.
     */
    public void showMyOrdersPage(Activity activity, AlibcTradeCallback tradeCallback, boolean isAllOrder, @AliOrderType int orderType) {
        if (tradeCallback == null) {
            tradeCallback = this.callback;
        }
        AlibcBasePage webPage = new AlibcMyOrdersPage(orderType, isAllOrder);
        AlibcTrade.show(activity, webPage, showParams, taokeParams, exParams, tradeCallback);
    }

    /**
     * Shorthand for the full order list: isAllOrder true with ALL_ORDER.
     */
    public void showMyOrdersPage(Activity activity, AlibcTradeCallback tradeCallback) {
        showMyOrdersPage(activity, tradeCallback, true, AliOrderType.ALL_ORDER);
    }

    /**
     * 阿里登录
     *
     * @param activity
     */
    public void showLogin(Activity activity, LoginCallback loginCallback) {
        // A new service object is made per call; the result comes back only through loginCallback.
        LoginServiceImpl loginServiceImpl = new LoginServiceImpl();
        loginServiceImpl.auth(activity, loginCallback);
    }

    public void logOutAli(Activity activity) {
        LoginServiceImpl loginServiceImpl = new LoginServiceImpl();
        // Logout passes a null callback, so the caller learns nothing of the outcome.
        loginServiceImpl.logout(activity, null);
    }

}
