/*
 * Application subclass that runs the share library's one-time setup, ShareUtils.shareInit, as soon
 * as the app process creates its application object.
 */
package com.selsavex.share.application;

import android.app.Application;

import com.selsavex.share.core.ShareUtils;

/**
 * 在AndroidManifest.xml加上<br/>
 * android:name="com.selsavex.share.application.ShareApplication"
 *
 */

public class ShareApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		ShareUtils.shareInit(this);
	}
	
}
