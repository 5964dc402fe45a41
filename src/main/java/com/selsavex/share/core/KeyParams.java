/*
 * Process-wide holder of the Sina Weibo, QQ Zone and WeChat app credentials, read from the
 * Share.xml asset. init creates the singleton and fills it by pull-parsing that XML, while
 * getInstance only creates an empty instance if none exists yet. So init must run before the first
 * getInstance call: if getInstance runs first, the instance is already non-null, init skips
 * parsing, and every field stays null. A missing file or malformed XML is only printed, and the
 * affected fields stay null.
 */
package com.selsavex.share.core;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class KeyParams {
	//新浪
	public String sinaAppKey;
	public String sinaAppSecret;
	public String sinaRedirectUrl;
	//QQ
	public String qZoneAppId;
	public String qZoneAppKey;
	//微信
	public String weiChatAppId;
	public String weiChatSecret;
	public String wecChatUserName;
	private static KeyParams mKeyParams;
	
	private KeyParams(){}
	
	public static void init(Context context){
		if (mKeyParams == null) {
			mKeyParams = new KeyParams();
			getParams(context);
		}
	}
	
	public static KeyParams getInstance(){
		if (mKeyParams == null) {
			mKeyParams = new KeyParams();
		}
		return mKeyParams;
	}
	
	/**
	 * The stream is closed in finally whether or not parsing succeeds; errors are printed, not
	 * thrown, so callers cannot tell whether the keys were loaded.
	 */
	private static void getParams(Context context){
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open("Share.xml");
			pullParseXml(inputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}				
			}
		}
	}
	
	private static void pullParseXml(InputStream inputStream){
		try {
			//XmlPullParserFactory：XML pull 解析器工厂类
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			//XmlPullParser：解析XML的pull解析器类
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(inputStream, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			// Values are read only on START_TAG events for SinaWeibo, QZone and Wechat elements,
			// and other elements are ignored; if a tag appears twice, its later values overwrite
			// the earlier ones.
			while (XmlPullParser.END_DOCUMENT != eventType) {
				String name = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("SinaWeibo".equals(name)) {
						// getAttributeValue returns null for an absent attribute, so a missing
						// attribute leaves the matching field null.
						mKeyParams.sinaAppSecret = xmlPullParser.getAttributeValue(null, "AppSecret");
						mKeyParams.sinaAppKey = xmlPullParser.getAttributeValue(null, "AppKey");
						mKeyParams.sinaRedirectUrl = xmlPullParser.getAttributeValue(null, "RedirectUrl");
					}else if("QZone".equals(name)){
						mKeyParams.qZoneAppKey = xmlPullParser.getAttributeValue(null, "AppKey");
						mKeyParams.qZoneAppId = xmlPullParser.getAttributeValue(null, "AppId");
					}else if("Wechat".equals(name)){
						mKeyParams.weiChatAppId = xmlPullParser.getAttributeValue(null, "AppId");
						mKeyParams.weiChatSecret = xmlPullParser.getAttributeValue(null, "AppSecret");
						mKeyParams.wecChatUserName = xmlPullParser.getAttributeValue(null, "UserName");
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
