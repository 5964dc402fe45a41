/*
 * Mutable request record: target URL, JSON body and completion callback.
 */
package com.selsavex.gettui.push;

public class JiaGetuiBingClientIdTask {
	public String taskUrl;
	public String json;
	public boolean isRequestSuccess;
	public JiaGetuiHttpUtils.HttpCallBack mCallBack;
}
