/*
 * Generic callback that delivers either a typed result or a typed error.
 */
package com.selsavex.android.data.api;

public interface CallBack<T, E> {

    void onApiResponse(T resultBean);

    void onApiFail(E error);

}
