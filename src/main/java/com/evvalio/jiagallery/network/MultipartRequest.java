/*
 * Sends a POST as a multipart form of text fields and JPEG files and parses the JSON reply into
 * the given class. Callers add parts with addStringBody and addFileBody before Volley sends the
 * request. getBody then fills entityBuilder once and keeps the built entity in httpentity, and
 * getBodyContentType reads its content type from that entity. The constructor fixes the headers,
 * adding channel, sign, app version, device id and, when known, user id, and records the request
 * start with the app's tracker.
 */
package com.evvalio.jiagallery.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selsavex.android.data.JiaChannel;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

public class MultipartRequest<T> extends Request<T> {
	private static final String TAG = MultipartRequest.class.getName();
	/**
	 * Parts are added to this builder only on the first getBody call, so a resent body holds each
	 * part once.
	 */
	MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
	HttpEntity httpentity;
	private Class<T> mClazz;
	private final Response.Listener<T> mListener;
	private final Map<String, String> mHeaders = new HashMap<String, String>();
	private final ArrayList<File> mFileParts = new ArrayList<>();
	private final Map<String, String> mStringPart = new HashMap<String, String>();

	public MultipartRequest(String url, Response.ErrorListener errorListener,
							Response.Listener<T> listener, Class<T> clazz, Map<String, String> headers) {
		super(Method.POST, url, errorListener);
		mClazz = clazz;
		mListener = listener;
		entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		if (headers != null) {
			// Caller headers go in first, so the fixed keys written below replace any caller value
			// with the same name.
			mHeaders.putAll(headers);
		}

		mHeaders.put("channel", JiaChannel.getChannelName());
		mHeaders.put("channelcode", JiaChannel.getChannelCode());
		mHeaders.put("sign", MainApplication.getInstance()
				.getUserSignToken());
		mHeaders.put("app-version", MainApplication.getInstance()
				.getAppVersionName());

		// user-id is sent only when a non-empty id exists, while device-id is put in every case.
		if(!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())) {
			mHeaders.put("user-id", MainApplication.getInstance()
					.getUserId_2());
		}

		mHeaders.put("device-id", MainApplication.getInstance()
				.getDeviceId_2());
		// getMethod() is always POST here, so the tracker receives "POST".
		MainApplication.getInstance().getTrack().trackUrlStart(url, getMethodName());
	}

	/**
	 * Maps Volley's Method int to its name; a value with no matching case yields "未知方法".
	 */
	private String getMethodName() {
		String methodName = "";
		switch (getMethod()) {
			case Method.DEPRECATED_GET_OR_POST:
				methodName = "DEPRECATED_GET_OR_POST"; break;
			case Method.GET:
				methodName = "GET";
				break;
			case Method.POST:
				methodName = "POST";
				break;
			case Method.PUT:
				methodName = "PUT";
				break;
			case Method.DELETE:
				methodName = "DELETE";
				break;
			case Method.HEAD:
				methodName = "HEAD";
				break;
			case Method.OPTIONS:
				methodName = "OPTIONS";
				break;
			case Method.TRACE:
				methodName = "TRACE";
				break;
			case Method.PATCH:
				methodName = "PATCH";
				break;
			default:
				methodName = "未知方法";
				break;
		}
		return methodName;
	}

	public void addStringBody(String key, String value) {
		mStringPart.put(key, value);
	}

	private void buildMultipartEntity() {
		if (mStringPart != null && mStringPart.size() > 0) {
			for (Map.Entry<String, String> entry : mStringPart.entrySet()) {
				entityBuilder.addTextBody(entry.getKey(), entry.getValue());
			}
		}

		// Every file goes under the same field name "file" with a fixed image/jpeg type, whatever
		// its contents, and its own name as filename.
		for (int i = 0; i < mFileParts.size(); i++) {
			File f = mFileParts.get(i);
			Log.i("TAG", f.getName() + "=+++++");
			// 添加文件参数
			entityBuilder.addPart("file", new FileBody(f, ContentType.create("image/jpeg"), f.getName()));
		}
	}

	public void addFileBody(File file) {
		mFileParts.add(file);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			Log.v(TAG, "jsonString = " + jsonString);
			// Only 2xx counts; any other status becomes a ServerError without the body being
			// parsed.
			if(response.statusCode >= 200 && response.statusCode < 300) {
				T result = null;
				// An empty body leaves result null, which falls through to ParseError.
				if(jsonString.length() > 0) {
					result = JSON.parseObject(jsonString, mClazz);
				}
				// Success needs an ImageModelResult whose response_code is "000"; for example,
				// status 200 with response_code "001", or any mClazz that is not an
				// ImageModelResult, ends in ParseError.
				if(result != null && result instanceof ImageModelResult) {
					ImageModelResult data = (ImageModelResult)result;
					if("000".equals(data.response_code)) {
						Log.v(TAG, "parse success");
						return Response.success(result,
								HttpHeaderParser.parseCacheHeaders(response));
					}
				}
				Log.v(TAG, "parse failed");
				return Response.error(new ParseError(response));
			} else {
				Log.e(TAG, "response.statusCode = " + response.statusCode);
				return Response.error(new ServerError(response));
			}
		} catch (Exception e) {
			// Any exception, such as a fastjson parse failure or an unknown charset name, is
			// reported as a ParseError.
			Log.e(TAG, "parse failed", e);
			return Response.error(new ParseError(response));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}

	@Override
	public String getBodyContentType() {
		// httpentity is assigned only in getBody, so this relies on getBody having run first for
		// this request.
		Log.d("type =====>>" + httpentity.getContentType().getValue());
		return httpentity.getContentType().getValue();
	}

	@Override
	public Map<String, String> getHeaders() {
		return mHeaders;
	}

	@Override
	public byte[] getBody() {
		if (httpentity == null) {
			buildMultipartEntity();
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			// The entity is built anew on each call, and getBodyContentType reads the content type
			// from the entity built here.
			httpentity = entityBuilder.build();
			httpentity.writeTo(bos);
		} catch (IOException e) {
			// On a write error the bytes written so far are returned, which may be an empty array.
			VolleyLog.e("IOException writing to ByteArrayOutputStream");
		}
		return bos.toByteArray();
	}
}
