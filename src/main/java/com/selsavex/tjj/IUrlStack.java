/*
 * Contract for asynchronous GET requests whose status code returns through a callback.
 */
package com.selsavex.tjj;

public interface IUrlStack {

    interface CallBack{
        void onJobDone(int responseCode);
    }

    /**
     * 异步执行GET请求，并通过回调返回结果
     */
    void get(String url, CallBack callBack);
}
