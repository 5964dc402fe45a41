/*
 * Sends a task's JSON body as a POST to its URL and returns the response body decoded as UTF-8, or
 * null. Both methods are static and synchronized on the class, so only one request runs at a time
 * across all threads. Each call builds its own client with a 10-second connect timeout and a
 * 15-second read timeout.
 */
package com.selsavex.gettui.push;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class JiaGetuiHttpCaller {
	public final static int HTTP_GET = 0x01;
	public final static int HTTP_POST = 0x02;

	/**
	 * Milliseconds: 10,000 for establishing a connection and 15,000 for waiting on data, applied
	 * to each new client in doPost.
	 */
	public static final int CONNECTION_TIME_OUT = 10 * 1000;
	public static final int READ_TIME_OUT = 15 * 1000;

	/** 执行http/https方法 */
	public static synchronized String httpExecute(JiaGetuiBingClientIdTask task) {
		// Always posts, whatever kind of request the task describes.
		return doPost(task);
	}

	/** 使用post方法 */
	private static synchronized String doPost(JiaGetuiBingClientIdTask task) {
		String content = null;
		// A null body returns null before any client is created; an empty body still posts, but
		// without an entity, because of the length check below.
		if (task.json == null) {
			return null;
		}
		String urlStr = task.taskUrl;
		JiaGetuiPushUtil.logMsg(task.taskUrl);
		DefaultHttpClient httpclient = new DefaultHttpClient();
		StringEntity entity;
		HttpPost httppost = new HttpPost(urlStr);
		HttpResponse response = null;
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIME_OUT);
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, READ_TIME_OUT);
		// 给post请求体赋值
		if (task.json != null && task.json.length() > 0) {
			try {
				entity = new StringEntity(task.json, "utf-8");
				entity.setContentType("application/json");
				httppost.setEntity(entity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Timeouts and protocol or I/O errors all leave response null, so the method returns null,
		// the same value as for a missing body.
		try {
			response = httpclient.execute(httppost);
		} catch (ConnectTimeoutException e) {

		} catch (SocketTimeoutException e) {

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (response == null) {
			return null;
		}
		HttpEntity entityResponse = response.getEntity();
		if (entityResponse != null) {
			try {
				// If reading fails, content stays null; the finally block still releases the
				// entity.
				content = EntityUtils.toString(entityResponse, "utf-8");
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					entityResponse.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		httpclient.getConnectionManager().shutdown();
		return content;
	}
}
