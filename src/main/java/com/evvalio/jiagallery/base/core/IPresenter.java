/*
 * Contract a page uses to pass its onActivityResult on to its presenter.
 */
package com.evvalio.jiagallery.base.core;

import android.content.Intent;

/**
 * Presenter 接口：页面把 onActivityResult 转给它。
 */
public interface IPresenter {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
