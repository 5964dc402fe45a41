/*
 * Runs a bind task in the background only when the active network is a connected Wi-Fi or mobile
 * one. doRequest attaches the callback to the task and hands the task to an AsyncTask worker; the
 * worker's background step makes up to three POST attempts through doBindMessage, and its
 * post-execute step passes the same task to the callback. Without such a network the callback runs
 * at once on the calling thread and no request is made.
 */
package com.selsavex.gettui.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

public class JiaGetuiHttpUtils {
	public interface HttpCallBack {
		void onPostExecute(JiaGetuiBingClientIdTask task);
	}

	public static final void doRequest(Context context, HttpCallBack back, JiaGetuiBingClientIdTask task) {
		boolean isConnected = updateConnectedFlags(context.getApplicationContext());
		if (isConnected) {
			task.mCallBack = back;
			AsyncTaskCompat.executeParallel(new HttpWorker(), new JiaGetuiBingClientIdTask[] { task });
		} else if (null != back) {
			// On this path the callback is not stored in task.mCallBack.
			back.onPostExecute(task);
		}
	}

	private static final class HttpWorker extends AsyncTask<JiaGetuiBingClientIdTask, Void, JiaGetuiBingClientIdTask> {
		@Override
		protected JiaGetuiBingClientIdTask doInBackground(JiaGetuiBingClientIdTask... params) {
			final JiaGetuiBingClientIdTask task = params[0];
			doBindMessage(task);
			return task;
		}

		@Override
		protected void onPostExecute(final JiaGetuiBingClientIdTask task) {
			super.onPostExecute(task);
			if (task == null) {
				return;
			}
			if (null != task.mCallBack) {
				task.mCallBack.onPostExecute(task);
			}
		}
	}

	private static final synchronized void doBindMessage(JiaGetuiBingClientIdTask task) {
		// Up to three attempts, stopping early once the body contains "success" anywhere; for
		// example null, null, then a body with "success" makes three calls. The result is only
		// logged and never stored on the task.
		int tryCount = 3;
		String result = null;
		while (tryCount > 0) {
			tryCount--;
			result = JiaGetuiHttpCaller.httpExecute(task);
			JiaGetuiPushUtil.logMsg("向推送后台绑定个推clientId结果:" + result);
			if (result != null && result.contains("success")) {
				break;
			}
		}
		return;
	}

	/**
	 * True only when the active network is connected and its type is Wi-Fi or mobile; any other
	 * connected type counts as offline.
	 */
	private static boolean updateConnectedFlags(Context context) {
		boolean isWifiConn = false;
		boolean isMobileConn = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
		if (activeInfo != null && activeInfo.isConnected()) {
			isWifiConn = activeInfo.getType() == ConnectivityManager.TYPE_WIFI;
			isMobileConn = activeInfo.getType() == ConnectivityManager.TYPE_MOBILE;
		}
		return isWifiConn | isMobileConn;
	}
}
