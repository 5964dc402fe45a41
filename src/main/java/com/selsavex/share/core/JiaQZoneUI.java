/*
 * Activity that posts one ShareModel to QQ Zone through the Tencent SDK and reports the outcome
 * under the uuid it was started with. On creation it reads uuid and shareModel from the launching
 * intent and builds a Tencent instance from the QZone app id in KeyParams. It then calls doShare,
 * passing whether the QQ package is installed. With QQ present, the SDK listener maps error,
 * cancel and completion onto shareFinished; without it, the share is sent with no listener and
 * success is reported at once. onActivityResult forwards results to the Tencent instance so that
 * its listener can fire.
 */
package com.selsavex.share.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareModel;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * 这里用户必须在AndroidMansifest.xml里加上以下：
 * 	<activity
			android:name="com.selsavex.share.core.JiaQZoneUI"
			android:configChanges="orientation|keyboardHidden" >
			<intent-filter>
				<action android:name="android.intent.action.VIEW" />

				<data android:scheme="tencent" />
				<data android:path="YOUR_QQ_APP_ID" />

				<category android:name="android.intent.category.DEFAULT" />
				<category android:name="android.intent.category.BROWSABLE" />
			</intent-filter>
		</activity>
 *
 */

public class JiaQZoneUI extends Activity {
	
	private String uuid;
	private ShareModel shareModel;
	private Tencent tencent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(savedInstanceState);
	}

	private void init(Bundle savedInstanceState) {
		initData(savedInstanceState);
		tencent = Tencent.createInstance(KeyParams.getInstance().qZoneAppId, this);
		if (isQQSupport()) {
			doShare(true);
		}else{
			doShare(false);
		}
	}

	private void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		uuid = intent.getStringExtra("uuid");
		shareModel = intent.getParcelableExtra("shareModel");
	}
	
	private void doShare(boolean qqInstalled) {
		Bundle params = new Bundle();
		// 1 = 图文分享
		params.putInt("req_type", 1);
		params.putString("title", shareModel.title);
		params.putString("targetUrl", shareModel.shareUrl);
		// The SDK takes image URLs as a list; only the single shareModel.imageUrl is put in it.
		ArrayList<String> list = new ArrayList<String>();
		list.add(shareModel.imageUrl);
		params.putStringArrayList("imageUrl", list);
		if (qqInstalled) {
			tencent.shareToQzone(this, params, new IUiListener(){
				@Override
				public void onError(UiError e) {
					MSG msg = new MSG();
					// Type 3 marks an error and type 4 a cancel, the same codes JiaSinaUI passes
					// to ShareUtils.setCallBack.
					msg.type = 3;
					msg.msg = e.errorMessage;
					shareFinished(false, msg);
				}
				@Override
				public void onComplete(Object response) {
					shareFinished(true, null);
				}
				@Override
				public void onCancel() {
					MSG msg = new MSG();
					msg.type = 4;
					msg.msg = "分享取消";
					shareFinished(false, msg);
				}
			});
		}else{
			// With no listener the real outcome is never observed, so success is reported right
			// away and the activity closes.
			tencent.shareToQzone(this, params, null);
			ShareUtils.setCallBack(uuid, true, null);
			finish();
		}
	}
	
	private void shareFinished(boolean success, MSG msg){
		finish();
		ShareUtils.setCallBack(uuid, success, msg);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (tencent != null) {
			tencent.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private boolean isQQSupport(){
		PackageManager pm = getPackageManager();
		boolean installed = false;    
		try {    
		  	  // getPackageInfo throws NameNotFoundException when the package is absent, so the
		  	  // catch is what yields false.
		  	  if (pm.getPackageInfo("com.tencent.mobileqq", 0) != null) {
			   installed =true;    
		  	  }
		} catch(PackageManager.NameNotFoundException e) {    
		   installed =false;    
		}
		return installed;
	}
}
