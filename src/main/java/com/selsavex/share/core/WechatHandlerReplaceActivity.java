/*
 * Runs one WeChat share and reports the outcome, then closes. onCreate first registers the WeChat
 * API and reads the share settings and model from the launching intent. It then picks one share
 * kind, builds a SendMessageToWX request for the chat or Moments scene and sends it. Failures
 * found before sending, Moments sends that WeChat accepts, and responses delivered through onResp
 * all go to shareFinished. shareFinished closes the activity and hands the result, keyed by the
 * intent's uuid, to ShareUtils.setCallBack. The onPause/onResume pair also closes the activity
 * when the user comes back from WeChat.
 */
package com.selsavex.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class WechatHandlerReplaceActivity extends Activity implements IWXAPIEventHandler{

    /**
     * Created in initWeiChat. onNewIntent checks it for null before passing on an intent.
     */
    private IWXAPI api;
    private boolean isShareToFriendCircle;
    private String uuid;
    private ShareModel mShareModel;
    /**
     * Set from the sendReq result by the text, image and web page paths; onCreate reads it only
     * for Moments shares.
     */
    private boolean sent;
    /**
     * Cleared on the first onPause. The lifecycle onCreate, onResume, onPause (WeChat opens),
     * onResume (user returns) therefore ends in finish on the second resume.
     */
    private boolean isFirst = true;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new one.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API and the intent data must both be ready before doShare builds and sends a
        // request.
        initWeiChat();
        initData();
        doShare();
        // For a Moments share, success is reported once WeChat takes the request and does not
        // wait for onResp.
        if(isShareToFriendCircle && sent) {
            shareFinished(true, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isFirst){
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirst = false;
    }

    //初始化微信
    private void initWeiChat() {
        api = WXAPIFactory.createWXAPI(this, KeyParams.getInstance().weiChatAppId, false);
        api.registerApp(KeyParams.getInstance().weiChatAppId);
        // Passes any WeChat response carried by the launching intent to onReq/onResp.
        api.handleIntent(getIntent(), this);
    }
    private void initData(){
        Intent intent = getIntent();
        isShareToFriendCircle = intent.getBooleanExtra("shareToCircle", false);
        uuid = intent.getStringExtra("uuid");
        mShareModel = intent.getParcelableExtra("shareModel");
    }
    private void doShare(){
        // Without a model, no request is sent and failure type 3 is reported at once.
        if(mShareModel == null){
            MSG noModelMsg = new MSG();
            noModelMsg.type = 3;
            noModelMsg.msg = "分享失败";
            shareFinished(false, noModelMsg);
        }else {
            // Checked in priority order. A model with both path and shareUrl goes out as a mini
            // program to chat, but as a web page to Moments, because mini programs are skipped for
            // Moments.
            if(!TextUtils.isEmpty(mShareModel.path) && !isShareToFriendCircle){
                shareMiniProgram();
            }else if(!TextUtils.isEmpty(mShareModel.shareUrl)){
                shareWebPage();
            }else if(!TextUtils.isEmpty(mShareModel.imagePath)){
                shareImage();
            }
            else{
                shareText();
            }
        }
    }

    /**
     * 微信分享文本
     */
    private void shareText() {
        //初始化一个WXTextObject对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        // The title serves as both the shared text and the message description.
        textObj.text = mShareModel.title;

        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = mShareModel.title;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        if (isShareToFriendCircle) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        sent = api.sendReq(req);
    }

    /**
     * 微信分享图片
     */
    private void shareImage() {
        // Exactly one leading slash is stripped before the existence check, so "/a/b.jpg" is
        // checked and shared as "a/b.jpg".
        if(mShareModel.imagePath.startsWith("/")){
            mShareModel.imagePath = mShareModel.imagePath.substring(1);
        }
        File file = new File(mShareModel.imagePath);
        // A missing file shows a toast and reports failure type 3 without sending anything.
        if(!file.exists()){
            Toast.makeText(this, "图片不存在 path = "+mShareModel.imagePath, Toast.LENGTH_SHORT).show();
            MSG noImageMsg = new MSG();
            noImageMsg.type = 3;
            noImageMsg.msg = "图片不存在";
            shareFinished(false, noImageMsg);
            return;
        }
        //初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject();

        //设置文件路径
        imgObj.setImagePath(getWechatFilePath(this,mShareModel.imagePath));

        //初始化WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        // The image path is routed through getWechatFilePath and may become a content URI string.
        // The 300x300 thumbnail is still decoded from the plain path.
        msg.mediaObject = imgObj;
        //设置预览图
        msg.thumbData = BitmapUtil.bmpToByteArray(BitmapUtil.getBitmap(mShareModel.imagePath, 300, 300), true);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        if (isShareToFriendCircle) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        sent = api.sendReq(req);
    }

    /**
     * 微信分享web页面
     */
    private void shareWebPage() {
        // A thumbnail source is required: either an image path or a nonzero logo resource id.
        if(mShareModel.imagePath == null && mShareModel.applogoId == 0){
            MSG msg = new MSG();
            msg.type = 3;
            msg.msg = "缩略图不存在";
            shareFinished(false, msg);
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mShareModel.shareUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mShareModel.title;
        msg.description = mShareModel.description == null ? mShareModel.title : mShareModel.description;
        // With no image path, the app logo resource is decoded; otherwise the file is decoded at
        // 300x300.
        Bitmap thumb = mShareModel.imagePath == null?BitmapFactory.decodeResource(getResources(),mShareModel.applogoId):BitmapUtil.getBitmap(mShareModel.imagePath, 300, 300);
        msg.thumbData = BitmapUtil.bmpToByteArray(thumb, true);
        // 32 * 1024 = 32768 bytes. A larger compressed thumbnail fails with type 3 and no request
        // is sent.
        if(msg.thumbData.length > 32 * 1024){
            MSG tooLargeMsg = new MSG();
            tooLargeMsg.type = 3;
            tooLargeMsg.msg = "缩略图太大!";
            shareFinished(false, tooLargeMsg);
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if (isShareToFriendCircle) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        sent = api.sendReq(req);
    }

    private void shareMiniProgram() {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // The web page URL is set only when shareUrl is non-empty; otherwise the field keeps its
        // default.
        if (!TextUtils.isEmpty(mShareModel.shareUrl)) {
            miniProgramObj.webpageUrl = mShareModel.shareUrl;
        }
        miniProgramObj.path = mShareModel.path;
        miniProgramObj.userName = KeyParams.getInstance().wecChatUserName;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = mShareModel.title;
        msg.description = mShareModel.description == null ? mShareModel.title : mShareModel.description;
        Bitmap thumb = null;
        // Unlike shareWebPage, an empty imagePath also falls back to the logo resource.
        if(!TextUtils.isEmpty(mShareModel.imagePath)) {
            thumb = BitmapUtil.getBitmap(mShareModel.imagePath, 300, 300);
        }else {
            thumb = BitmapFactory.decodeResource(getResources(), mShareModel.applogoId);
        }
        // If decoding yields null, the message is sent without any thumbnail data.
        if (thumb != null) {
            msg.thumbData = BitmapUtil.bmpToByteArray(thumb, true);
            // The limit here is 20 * 1024 = 20480 bytes, stricter than the 32768 used for web
            // pages.
            if (msg.thumbData.length > 20 * 1024) {
                MSG tooLargeMsg = new MSG();
                tooLargeMsg.type = 3;
                tooLargeMsg.msg = "缩略图太大!";
                shareFinished(false, tooLargeMsg);
                return;
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniprogram");
        req.message = msg;
        if (isShareToFriendCircle) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        // The result is not stored in sent. This path runs only for chat shares, where onCreate
        // never reads sent.
        api.sendReq(req);
    }

    private String buildTransaction(String type) {
        // Gives, for example, "img" followed by the current millisecond time; a null type yields
        // only the time.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Auth denied maps to type 3 and cancel to type 4, with every other non-OK code going to
        // type 5. ERR_OK reports success with a null message.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED://认证被否决
                MSG msg_err_deny = new MSG();
                msg_err_deny.type = 3;
                msg_err_deny.msg = "分享失败";
                shareFinished(false, msg_err_deny);
                break;
            case BaseResp.ErrCode.ERR_OK://分享成功
                shareFinished(true, null);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                MSG msg_err_cancel = new MSG();
                msg_err_cancel.type = 4;
                msg_err_cancel.msg = "分享取消";
                shareFinished(false, msg_err_cancel);
                break;
            default:
                MSG msg_err_default = new MSG();
                msg_err_default.type = 5;
                msg_err_default.msg = "未知错误";
                shareFinished(false, msg_err_default);
                break;
        }
    }

    private void shareFinished(boolean success, MSG msg){
        // finish only schedules the close, so the callback below still runs in this call.
        finish();
        ShareUtils.setCallBack(uuid, success, msg);
    }

    public  String getWechatFilePath(Context context,String filePath) {
        // A FileProvider URI is used only when WeChat meets the support threshold and Android is N
        // or later; otherwise the raw path is returned.
        if (checkVersionValid(context) && checkAndroidNotBelowN()) {
            return getFileUri(context, new File(filePath));
        }
        return filePath;
    }
    public  String getFileUri(Context context, File fileCache) {
        if (fileCache != null && fileCache.exists()) {
            // FileProvider.getUriForFile needs a provider declared under this authority. Read
            // access to the URI is then granted to WeChat's package.
            String authority = "com.evvalio.jiagallery.provider";
            Uri imageUri = FileProvider.getUriForFile(context, authority, fileCache);
            context.grantUriPermission("com.tencent.mm", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return imageUri.toString();
        } else {
            // A null file or a missing file yields null. shareImage has already checked that the
            // file exists.
            return null;
        }
    }
    /**
     * 校验版本号是否合法
     */
    public  boolean checkVersionValid(Context context) {
        // This is a separate API instance, used only to query the installed WeChat's support
        // level; the field api is left untouched.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        int wxSdkVersion = api.getWXAppSupportAPI();
        // Passes only when the reported support level is at or above this fixed minimum.
        if (wxSdkVersion >= 0x27000D00) {
            return true;
        }
        return false;
    }

    /**
     * @return 如果版本>=N则返回true
     */
    public boolean checkAndroidNotBelowN(){
        // N is API level 24.
        if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N){
            return true;
        }else {
            return false;
        }
    }
}
