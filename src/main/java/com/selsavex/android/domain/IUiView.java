/*
 * Base contract that every view here extends: a Context, progress show and hide, and a failure
 * toast.
 */
package com.selsavex.android.domain;

import android.content.Context;

public interface IUiView {

    Context getContext();
    void showProgress();
    void hideProgress();
    void showFailedToast();
}
