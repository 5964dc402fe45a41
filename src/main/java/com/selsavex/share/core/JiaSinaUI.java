/*
 * Activity that either runs Weibo SSO authorization or sends one ShareModel to Weibo, chosen by
 * the isAuth intent extra, and reports the result through ShareUtils.setCallBack under the
 * launching uuid. In auth mode an SsoHandler starts authorization, and onActivityResult feeds its
 * result to AuthListener. In share mode the share API is registered, and doShare builds a
 * multi-message from whichever of URL, image path and title are non-null. Weibo's reply comes back
 * as an intent, through onNewIntent or through the original intent after recreation, and
 * onResponse maps its error code onto the callback. Each reported outcome finishes the activity
 * through authOrShareFinished.
 */
package com.selsavex.share.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.selsavex.share.obj.AccessTokenKeeper;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareLog;
import com.selsavex.share.obj.ShareModel;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;

/**
 * 作为sina的分享或授权页面
 *
 */
public class JiaSinaUI extends Activity implements IWeiboHandler.Response {

	/** 微博微博分配的授权字段 */
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	
	private IWeiboShareAPI mWeiboShareAPI = null;
	private SsoHandler mSsoHandler = null;
	private AuthInfo mAuthInfo = null;
	/**
	 * Read once from the intent in initData; it decides whether mSsoHandler or mWeiboShareAPI gets
	 * created, and the other stays null.
	 */
	private boolean isJustAuth;
	private String uuid;
	private ShareModel shareModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(savedInstanceState);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// In auth mode mWeiboShareAPI is never created, so this guard also keeps it from being
		// called while null.
		if (!isJustAuth) {
			//当Activity接受到新Intent的处理方式
			//在新Intent里面往往存在一些新数据
			//当应用程序在运行的时候，调用的是onNewIntent，而不是oncreate方法
			mWeiboShareAPI.handleWeiboResponse(intent, this);
		}
		
	}
	
	private void init(Bundle savedInstanceState) {
		initData(savedInstanceState);
		if (isJustAuth) {//授权
			ShareLog.log("新浪授权>>>>>>");
			mAuthInfo = new AuthInfo(this, KeyParams.getInstance().sinaAppKey, KeyParams.getInstance().sinaRedirectUrl, SCOPE);
			mSsoHandler = new SsoHandler(this, mAuthInfo);
			//SSO 授权
			mSsoHandler.authorize(new AuthListener());
		}else{//分享
			ShareLog.log("新浪分享>>>>>>");
			mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, KeyParams.getInstance().sinaAppKey);
			//注册到新浪  
			mWeiboShareAPI.registerApp();
			//Activity 被系统重建时，处理启动 Intent 中携带的微博响应
			if (savedInstanceState != null) {
				// When the system rebuilds the page, the Weibo result can sit in the original
				// intent, so it is handled here instead of sharing again.
				mWeiboShareAPI.handleWeiboResponse(getIntent(), this);  
			} else {
				doShare();
			}
		}
	}
	
	private void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		isJustAuth = intent.getBooleanExtra("isAuth", false);
		uuid = intent.getStringExtra("uuid");
		shareModel = intent.getParcelableExtra("shareModel");
	}
	
	
	private void doShare() {
		// If the intent carried no shareModel, the activity closes without calling setCallBack, so
		// the caller receives no result.
		if (shareModel == null || mWeiboShareAPI == null) {
			finish();
			return;
		}
		// 2. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		// Each part is optional: a model with only a title sends just text, while one with a URL
		// and an image path sends a webpage plus an image.
		if (shareModel.shareUrl != null) {
			// 添加网页
			weiboMessage.mediaObject = getWebpageObj();
		}
		if (shareModel.imagePath != null) {
			// 添加图片
			weiboMessage.imageObject = getImageObj();
		}
		if (shareModel.title != null) {
			//添加文字
			weiboMessage.textObject = getTextObj();
		}
		
		// 3. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the transaction id that identifies this
		// request.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		 
		// 4. 发送请求消息到微博，唤起微博分享界面
		AuthInfo authInfo = new AuthInfo(this, KeyParams.getInstance().sinaAppKey, KeyParams.getInstance().sinaRedirectUrl, SCOPE);  
		// An empty token is sent when none is stored; onComplete below saves whatever token the
		// SDK returns for later shares.
		Oauth2AccessToken accessToken  = AccessTokenKeeper.readAccessToken(getApplicationContext());  
		String token = "";  
		if (accessToken != null) {  
		    token = accessToken.getToken();  
		}  
		ShareLog.log(KeyParams.getInstance().sinaAppKey + "   " + KeyParams.getInstance().sinaRedirectUrl);
		// This listener only logs and stores tokens; the share result itself arrives in
		// onResponse, not here.
		mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {  
  
		    @Override  
		    public void onWeiboException( WeiboException e ) {
		    	ShareLog.log("WeiboAuthListener分享异常!!!!!!!!!!!!!!!!!!!");
		    }
		      
		    @Override  
		    public void onComplete( Bundle bundle ) {  
		    	Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);  
		        AccessTokenKeeper.writeAccessToken(getApplicationContext(), newToken);  
		        ShareLog.log("WeiboAuthListener分享成功!!!!!!!!!!!!!!!!!!!");  
		    }
		      
		    @Override  
		    public void onCancel() {  
		    	ShareLog.log("WeiboAuthListener分享取消!!!!!!!!!!!!!!!!!!!");
		    }
		});
	}
	
	@Override
	public void onResponse(BaseResponse baseResp) {
		// 0 成功，1 取消，2 失败
		switch (baseResp.errCode) {  
        // Codes other than 0, 1 and 2 match no case, so nothing is reported and the activity stays
        // open.
        case 0:  
    		ShareLog.log("回调成功!!!!!!!!!!!!!!!!!!!");
    		authOrShareFinished(true, null);
            break;  
        case 1:  
    		ShareLog.log("回调取消!!!!!!!!!!!!!!!!!!!");
    		MSG cancelMsg = new MSG();
    		cancelMsg.type = 4;
    		cancelMsg.msg = "分享取消";
    		authOrShareFinished(false, cancelMsg);
            break;  
        case 2:  
        	ShareLog.log("回调失败!!!!!!!!!!!!!!!!!!!");
        	MSG errMsg = new MSG();
        	errMsg.type = 3;
        	errMsg.msg = baseResp.errMsg;
    		authOrShareFinished(false, errMsg);
            break; 
		}  
	}

	/**
	 * 获得文字对象
	 */
	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		textObject.text = shareModel.title;
		return textObject;
	}
	/**
	 * 获得图片对象
	 */
	private ImageObject getImageObj() {
		ImageObject imageObject = new ImageObject();
		imageObject.imagePath = shareModel.imagePath;
		imageObject.title = shareModel.title;
		return imageObject;
	}
	/**
	 * 获得网页对象
	 */
	private WebpageObject getWebpageObj() {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = shareModel.title;
		// The description falls back to the title, so a model that has only a title still fills
		// both fields.
		mediaObject.description = shareModel.description == null ? shareModel.title : shareModel.description;
		// 设置缩略图：有图片路径时用该图片，否则用应用图标
		if (shareModel.imagePath != null) {
			mediaObject.setThumbImage(BitmapUtil.getBitmap(shareModel.imagePath, 50, 50));
		}else{
			// When imagePath is null the thumbnail comes from the applogoId resource, so the model
			// must then carry a valid drawable id.
			mediaObject.setThumbImage(BitmapUtil.compress(BitmapFactory.decodeResource(getResources(), shareModel.applogoId)));
		}
		mediaObject.actionUrl = shareModel.shareUrl;
		mediaObject.defaultText = "齐家App分享";
		return mediaObject;
	}
	
	/**
	 * Every result path in this activity, for auth and share alike, goes through here, so the
	 * activity is finished each time the caller is notified.
	 */
	private void authOrShareFinished(boolean success, MSG msg){
		finish();
		ShareUtils.setCallBack(uuid, success, msg);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO 授权回调
		// 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
		if (isJustAuth && mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	/**
	 * 授权回调
	 *
	 */
    private class AuthListener implements WeiboAuthListener {
        @Override
        public void onCancel() {
        	// Type 4 marks a cancel, for authorization just as for sharing.
        	MSG msg = new MSG();
        	msg.type = 4;
        	msg.msg = "授权取消";
        	authOrShareFinished(false, msg);
        }
        
        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            // A valid token is saved so doShare can read it back through AccessTokenKeeper, and it
            // is returned as type 2 with the token, expiry time and uid.
            if (accessToken.isSessionValid()) {
                // 保存 Token
                AccessTokenKeeper.writeAccessToken(JiaSinaUI.this, accessToken);
                MSG msg = new MSG();
                msg.type = 2;
                msg.msg = "授权成功";
                msg.mAuthBackInfo = new MSG.AuthBackInfo();
                msg.mAuthBackInfo.token = accessToken.getToken();
                msg.mAuthBackInfo.expires_in = accessToken.getExpiresTime();
                msg.mAuthBackInfo.uid = accessToken.getUid();
                authOrShareFinished(true, msg);
            } else {
                // Token 无效时，把返回的 Code 回调出去
            	MSG msg = new MSG();
            	// Type 1 carries the raw code value from the bundle; Bundle.getString gives null
            	// when the bundle has no code.
            	msg.type = 1;
            	msg.msg = values.getString("code");
        		authOrShareFinished(false, msg);
            }
        }
        
        @Override
        public void onWeiboException(WeiboException e) {
        	MSG msg = new MSG();
        	// Type 3 passes the exception message as the error text.
        	msg.type = 3;
        	msg.msg = e.getMessage();
        	authOrShareFinished(false, msg);
        }
    }
}
