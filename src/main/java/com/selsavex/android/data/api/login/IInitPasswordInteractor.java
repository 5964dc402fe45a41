/*
 * Contract for setting an initial password; the listener receives the login-package Response
 * entity, not Volley's.
 */
package com.selsavex.android.data.api.login;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.login.InitPasswordParams;
import com.selsavex.android.data.entity.login.Response;

public interface IInitPasswordInteractor {
    void initPassword(InitPasswordParams params, OnApiListener<Response> listener);
}
