package com.evvalio.jiagallery.network;

/**
 * 网络连接回调函数
 *
 * @param <T>
 */
public interface CallBack<T> { 

	/**
	 * 访问成功
	 *
	 * @param data
	 */
	public void onSuccess(T data);

	/**
	 * 访问失败
	 * 
	 * @param error 错误结果
	 */
	public void onFailed(Object error);
}
