/*
 * Builds the three push-binding requests and submits them through JiaGetuiHttpUtils.doRequest.
 * bindCID registers a client id given by the caller, while bindAppUserId and unBindAppUserId first
 * read the stored client id through JiaGetuiPushUtil.getCID and return without a request when none
 * is stored, so saveCID must have run before them. Each body is a JSON object joined together from
 * the arguments and the static fields of JiaGetuiPushUtil (APP_ID, APP_CHANNEL, CITY, BIND_HOST),
 * which must be assigned before these methods run. All three callbacks are empty, so the caller
 * learns nothing about the outcome.
 */
package com.selsavex.gettui.push;

import android.content.Context;

import com.selsavex.gettui.push.JiaGetuiHttpUtils.HttpCallBack;

public class JiaGetuiPushMsgBind {

	/** 将本机cid注册到服务器后台 */
	public void bindCID(Context context, String cid) {
		JiaGetuiPushUtil.logMsg("向服务器绑定cid = " + cid);
		HttpCallBack clientIdBack = new HttpCallBack() {
			@Override
			public void onPostExecute(JiaGetuiBingClientIdTask task) {
			}
		};
		// The cid is not checked here; a null cid is appended by StringBuilder as the text "null".
		JiaGetuiHttpUtils.doRequest(context, clientIdBack, getBindClientIdTask(context, cid));
	}

	/** 将app中用户id与cid绑定 */
	public void bindAppUserId(Context context, final String userId) {
		JiaGetuiPushUtil.logMsg("向服务器绑定app中userId = " + userId);
		final String cid = JiaGetuiPushUtil.getCID(context.getApplicationContext());
		// getCID returns "" when nothing is saved, so the length test is what stops this path.
		if (cid == null || cid.length() == 0) {
			JiaGetuiPushUtil.logMsg("尚未获取到个推推送相关cid");
			return;
		}
		HttpCallBack clientIdBack = new HttpCallBack() {
			@Override
			public void onPostExecute(JiaGetuiBingClientIdTask task) {
			}
		};
		JiaGetuiHttpUtils.doRequest(context, clientIdBack, getAppTask(userId, cid));
	}

	public void unBindAppUserId(Context context, String userId) {
		JiaGetuiPushUtil.logMsg("向服务器解绑app中userId = " + userId);
		String cid = JiaGetuiPushUtil.getCID(context);
		if (cid == null || cid.length() == 0) {
			JiaGetuiPushUtil.logMsg("尚未获取到个推推送相关cid");
			return;
		}
		HttpCallBack clientIdBack = new HttpCallBack() {
			@Override
			public void onPostExecute(JiaGetuiBingClientIdTask task) {
			}
		};
		JiaGetuiHttpUtils.doRequest(context, clientIdBack, getUnBingAppTask(userId, cid));
	}

	/**
	 * Device-registration body with app_id, app_channel, platform_user_id (the cid), a fixed
	 * device_type and platform_code, city, device_token and app_version; each value is placed
	 * between quotes as is, so an unassigned static such as APP_ID becomes "null".
	 */
	public JiaGetuiBingClientIdTask getBindClientIdTask(Context context, String cid) {
		JiaGetuiBingClientIdTask task = new JiaGetuiBingClientIdTask();
		StringBuilder jsonParams = new StringBuilder();
		jsonParams.append("{");

		jsonParams.append("\"app_id\":");
		jsonParams.append("\"").append(JiaGetuiPushUtil.APP_ID).append("\",");

		jsonParams.append("\"app_channel\":");
		jsonParams.append("\"").append(JiaGetuiPushUtil.APP_CHANNEL).append("\",");

		jsonParams.append("\"platform_user_id\":");
		jsonParams.append("\"").append(cid).append("\",");

		jsonParams.append("\"device_type\":");
		jsonParams.append("\"ANDROID\",");

		jsonParams.append("\"platform_code\":");
		jsonParams.append("\"IGeTui\",");

		jsonParams.append("\"city\":");
		jsonParams.append("\"").append(JiaGetuiPushUtil.CITY).append("\",");

		jsonParams.append("\"device_token\":");
		jsonParams.append("\"").append(Utils.getDeviceId(context)).append("\",");

		jsonParams.append("\"app_version\":");
		// The last field has no trailing comma, which keeps the object well formed.
		jsonParams.append("\"").append(Utils.getAppVersionName(context)).append("\"");

		jsonParams.append("}");
		JiaGetuiPushUtil.logMsg(jsonParams.toString());

		task.json = jsonParams.toString();

		// BIND_HOST is read when the task is built, so changing it affects only tasks built
		// afterwards.
		task.taskUrl = JiaGetuiPushUtil.BIND_HOST + "/bind-device";
		JiaGetuiPushUtil.logMsg(task.taskUrl);
		return task;
	}

	/**
	 * User-binding body: unlike the device body it carries user_id and a fixed
	 * platform_channel_id, and has no device_type, city, device_token or app_version.
	 */
	public JiaGetuiBingClientIdTask getAppTask(String userId, String cid) {
		JiaGetuiBingClientIdTask task = new JiaGetuiBingClientIdTask();
		StringBuilder jsonParams = new StringBuilder();
		jsonParams.append("{");

		jsonParams.append("\"app_id\":");
		jsonParams.append("\"").append(JiaGetuiPushUtil.APP_ID).append("\",");

		jsonParams.append("\"user_id\":");
		jsonParams.append("\"").append(userId).append("\",");

		jsonParams.append("\"platform_channel_id\":");
		jsonParams.append("\"").append("123456").append("\",");

		jsonParams.append("\"platform_user_id\":");
		jsonParams.append("\"").append(cid).append("\",");

		jsonParams.append("\"app_channel\":");
		jsonParams.append("\"").append(JiaGetuiPushUtil.APP_CHANNEL).append("\",");

		jsonParams.append("\"platform_code\":");
		jsonParams.append("\"IGeTui\"");

		jsonParams.append("}");
		JiaGetuiPushUtil.logMsg(jsonParams.toString());

		task.json = jsonParams.toString();
		task.taskUrl = JiaGetuiPushUtil.BIND_HOST + "/bind-user";
		return task;
	}

	/**
	 * Builds the same body as getAppTask; only the endpoint path, /unbind-user, differs.
	 */
	public JiaGetuiBingClientIdTask getUnBingAppTask(String userId, String cid) {
		JiaGetuiBingClientIdTask task = new JiaGetuiBingClientIdTask();
		StringBuilder jsonParams = new StringBuilder();
		jsonParams.append("{");

		jsonParams.append("\"app_id\":");
		jsonParams.append("\"").append(JiaGetuiPushUtil.APP_ID).append("\",");

		jsonParams.append("\"user_id\":");
		jsonParams.append("\"").append(userId).append("\",");

		jsonParams.append("\"platform_channel_id\":");
		jsonParams.append("\"").append("123456").append("\",");

		jsonParams.append("\"platform_user_id\":");
		jsonParams.append("\"").append(cid).append("\",");

		jsonParams.append("\"app_channel\":");
		jsonParams.append("\"").append(JiaGetuiPushUtil.APP_CHANNEL).append("\",");

		jsonParams.append("\"platform_code\":");
		jsonParams.append("\"IGeTui\"");

		jsonParams.append("}");
		JiaGetuiPushUtil.logMsg(jsonParams.toString());

		task.json = jsonParams.toString();
		task.taskUrl = JiaGetuiPushUtil.BIND_HOST + "/unbind-user";
		return task;
	}
}
