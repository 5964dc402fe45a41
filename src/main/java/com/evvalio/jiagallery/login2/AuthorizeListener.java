/*
 * Callbacks through which a login flow reports its parameters, a cancel, or an error.
 */
package com.evvalio.jiagallery.login2;

import com.selsavex.android.data.entity.login.LoginParams;

public interface AuthorizeListener {
    void onComplete(LoginParams loginParams);
    void onCancel();
    void onError();
}
