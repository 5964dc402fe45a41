/*
 * Base activity for a share sheet. Subclasses supply the layout, the content and the name of the
 * calling page. onCreate settles the content once, prepares the Weibo message and the QQ bundles
 * from it, and binds every known button id found in the layout to a single click handler. Each
 * platform tap posts ShareItemClickEvent and then hands off to that platform's SDK. Results come
 * back by three routes: the WeChat ShareCallBack, the QQ listener fed from onActivityResult, and
 * the Weibo handler fed from onNewIntent. All three end in shareSuccessFinish or shareFailedTip.
 */
package com.evvalio.jiagallery.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selsavex.share.core.KeyParams;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.AccessTokenKeeper;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.share.events.ShareEvent;
import com.evvalio.jiagallery.share.events.ShareItemClickEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享页的基类：页面上的分享平台(微信好友、朋友圈、新浪微博、QQ空间)、复制链接和取消；
 * 点了平台发 ShareItemClickEvent，分享成功发 ShareEvent(都带发起页的类名 getClassFrom)，
 * 失败或取消时提示平台返回的信息。
 */
public abstract class BaseShareActivity extends BaseActivity implements IWeiboHandler.Response {

    /** 分享内容；子类可在 super.onCreate 之前设好，否则取 getShareModel() */
    protected ShareModel mShareModel;

    /** 微博分享的消息，子类可在 initWbSsoHandler 里改文字 */
    protected WeiboMultiMessage mWeiboMultiMessage;
    /**
     * Created and registered in initWbSsoHandler; onNewIntent needs it to route Weibo results back
     * into onResponse.
     */
    protected IWeiboShareAPI mWeiboShareAPI;

    /** QQ空间 / QQ 分享参数，子类可补充图片 */
    protected Bundle mQzoneParams;
    /**
     * Carries the same title, summary, link and image as mQzoneParams, but the image is a single
     * string rather than a list.
     */
    protected Bundle mQQShareParams;
    /**
     * Created in onCreate with the QQ app id from KeyParams; QQ results reach mQQListener through
     * onActivityResult.
     */
    protected Tencent mTencent;

    /** 各平台分享的结果 */
    protected ShareCallBack mWeChatListener = new ShareCallBack() {
        @Override
        public void shareSuccess() {
            shareSuccessFinish();
        }

        @Override
        public void shareFailed(MSG msg) {
            shareFailedTip(msg);
        }
    };

    /**
     * Maps QQ callbacks onto the same success and failure handling as the other platforms; errors
     * use type 3 and cancellation type 4, the same as in onResponse.
     */
    private final IUiListener mQQListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            shareSuccessFinish();
        }

        @Override
        public void onError(UiError uiError) {
            MSG msg = new MSG();
            msg.type = 3;
            // A null error gives a null message, which shareFailedTip replaces with the generic
            // failure text.
            msg.msg = uiError == null ? null : uiError.errorMessage;
            shareFailedTip(msg);
        }

        @Override
        public void onCancel() {
            MSG msg = new MSG();
            msg.type = 4;
            msg.msg = "分享取消";
            shareFailedTip(msg);
        }
    };

    private final View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClicked(v);
        }
    };

    public abstract int getContentView();

    public abstract ShareModel getShareModel();

    /**
     * 发起分享的页面类名，随 ShareEvent / ShareItemClickEvent 发出
     */
    public abstract String getClassFrom();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // A model set by a subclass before this point takes precedence; an empty ShareModel is the
        // last resort, so later steps never see null.
        if (mShareModel == null) {
            mShareModel = getShareModel();
        }
        if (mShareModel == null) {
            mShareModel = new ShareModel();
        }
        // The model must be settled before the two init calls below, since both copy values out of
        // it at this point.
        mTencent = Tencent.createInstance(KeyParams.getInstance().qZoneAppId, getApplicationContext());
        initQQParams();
        initWbSsoHandler();
        // A layout may leave out some of these ids; missing views are skipped.
        int[] ids = {R.id.img_share_weichat, R.id.img_share_friend, R.id.img_share_sina, R.id.img_share_qzone,
                R.id.ly_share_copyline, R.id.btn_cancle, R.id.outside};
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(mItemClickListener);
            }
        }
    }

    /**
     * 准备微博分享：文字为标题加链接，有本地图片时带上图片
     */
    protected void initWbSsoHandler() {
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, KeyParams.getInstance().sinaAppKey);
        mWeiboShareAPI.registerApp();
        mWeiboMultiMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        // Null parts become empty strings, so a missing title still yields the bare link.
        textObject.text = (mShareModel.title == null ? "" : mShareModel.title)
                + (mShareModel.shareUrl == null ? "" : mShareModel.shareUrl);
        mWeiboMultiMessage.textObject = textObject;
        // Only a local path is attached; a path starting with http leaves the message as text
        // only.
        if (isLocalImage(mShareModel.imagePath)) {
            ImageObject imageObject = new ImageObject();
            imageObject.imagePath = mShareModel.imagePath;
            mWeiboMultiMessage.imageObject = imageObject;
        }
    }

    private void initQQParams() {
        mQzoneParams = new Bundle();
        // 1 = 图文分享
        mQzoneParams.putInt("req_type", 1);
        mQzoneParams.putString("title", mShareModel.title);
        mQzoneParams.putString("summary", mShareModel.description);
        mQzoneParams.putString("targetUrl", mShareModel.shareUrl);
        ArrayList<String> images = new ArrayList<>();
        // A local image path wins over the image URL; with neither, the QQ zone list is empty and
        // the QQ bundle gets no image key.
        String image = !TextUtils.isEmpty(mShareModel.imagePath) ? mShareModel.imagePath : mShareModel.imageUrl;
        if (!TextUtils.isEmpty(image)) {
            images.add(image);
        }
        mQzoneParams.putStringArrayList("imageUrl", images);

        mQQShareParams = new Bundle();
        mQQShareParams.putInt("req_type", 1);
        mQQShareParams.putString("title", mShareModel.title);
        mQQShareParams.putString("summary", mShareModel.description);
        mQQShareParams.putString("targetUrl", mShareModel.shareUrl);
        if (!TextUtils.isEmpty(image)) {
            mQQShareParams.putString("imageUrl", image);
        }
    }

    /**
     * 生成的分享图片：之后各平台都分享这张图
     */
    public void updateShareImage(String imagePath) {
        mShareModel.imagePath = imagePath;
        // A remote URL still updates the model but leaves the Weibo image as it was.
        if (mWeiboMultiMessage != null && isLocalImage(imagePath)) {
            ImageObject imageObject = new ImageObject();
            imageObject.imagePath = imagePath;
            mWeiboMultiMessage.imageObject = imageObject;
        }
    }

    /**
     * 点了分享平台：通知发起页(例如累加分享数)
     */
    public void shareItemClick() {
        EventBus.getDefault().post(new ShareItemClickEvent(getClassFrom()));
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.img_share_weichat) {
            // The event is posted on the tap, before the platform reports any result, so it counts
            // attempts rather than successes.
            shareItemClick();
            ShareUtils.shareToWeChatFriends(this, mShareModel, mWeChatListener);
        } else if (id == R.id.img_share_friend) {
            shareItemClick();
            ShareUtils.shareToWeChatCircle(this, mShareModel, mWeChatListener);
        } else if (id == R.id.img_share_sina) {
            shareItemClick();
            shareToWeibo();
        } else if (id == R.id.img_share_qzone) {
            shareItemClick();
            mTencent.shareToQzone(this, mQzoneParams, mQQListener);
        } else if (id == R.id.ly_share_copyline) {
            // Copying the link posts no ShareItemClickEvent and does not close the sheet.
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(mShareModel.shareUrl);
            showToast(getString(R.string.share_link_copied));
        } else if (id == R.id.btn_cancle || id == R.id.outside) {
            finish();
            // Runs after finish so the sheet fades out instead of using the default transition.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void shareToWeibo() {
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time serves as this request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = mWeiboMultiMessage;
        AuthInfo authInfo = new AuthInfo(this, KeyParams.getInstance().sinaAppKey,
                KeyParams.getInstance().sinaRedirectUrl, "");
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(getApplicationContext());
        // With no saved token an empty string is sent; a token returned through onComplete is
        // stored for later shares.
        String token = accessToken == null ? "" : accessToken.getToken();
        mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle bundle) {
                AccessTokenKeeper.writeAccessToken(getApplicationContext(), Oauth2AccessToken.parseAccessToken(bundle));
            }

            @Override
            public void onWeiboException(WeiboException e) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 微博的分享结果：0 成功，1 取消，2 失败
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {
        MSG msg = new MSG();
        switch (baseResponse.errCode) {
            case 0:
                shareSuccessFinish();
                return;
            case 1:
                msg.type = 4;
                msg.msg = "分享取消";
                break;
            default:
                msg.type = 3;
                msg.msg = baseResponse.errMsg;
                break;
        }
        shareFailedTip(msg);
    }

    /**
     * 分享成功：通知发起页并提示
     */
    public void shareSuccessFinish() {
        // The activity is not finished here, so the sheet stays open after a successful share.
        EventBus.getDefault().post(new ShareEvent(getClassFrom()));
        showToast(getString(R.string.share_success));
    }

    /**
     * 分享失败或取消：提示平台返回的信息
     */
    protected void shareFailedTip(MSG msg) {
        // A null message or empty text falls back to the generic failure string.
        String text = msg == null || TextUtils.isEmpty(msg.msg) ? getString(R.string.share_failed) : msg.msg;
        showToast(text);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mWeiboShareAPI != null) {
            // Weibo returns its result as a new intent to this activity, and handleWeiboResponse
            // turns it into a call to onResponse.
            mWeiboShareAPI.handleWeiboResponse(intent, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes QQ results on to mQQListener; without this, QQ zone shares never report back.
        Tencent.onActivityResultData(requestCode, resultCode, data, mQQListener);
    }

    private static boolean isLocalImage(String path) {
        // Any non-empty path that does not start with "http" counts as local: "/sdcard/a.jpg" is
        // local, and a value starting with "https" is not.
        return !TextUtils.isEmpty(path) && !path.startsWith("http");
    }
}
