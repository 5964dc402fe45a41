/*
 * Gives presenters an empty onActivityResult, so a subclass overrides it only when it reacts to
 * results.
 */
package com.evvalio.jiagallery.base;

import android.content.Intent;

import com.evvalio.jiagallery.base.core.IPresenter;

/**
 * Presenter 基类。页面的 onActivityResult 会转给它，默认不处理。
 */
public abstract class AbsPresenter implements IPresenter {

    /**
     * Ignores every result unless a subclass overrides it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
