/*
 * Lets a presenter drive its page's progress, toasts and result-returning navigation without
 * knowing the page class.
 */
package com.evvalio.jiagallery.base.core;

import android.content.Context;
import android.content.Intent;

/**
 * 页面接口：Presenter 通过它显示加载框、提示和打开页面。
 */
public interface IUiView {

    void showProgress();

    void hideProgress();

    void showToast(String msg);

    void showToast(int resId);

    Context getContext();

    void startActivityForResult(Intent intent, int requestCode);
}
