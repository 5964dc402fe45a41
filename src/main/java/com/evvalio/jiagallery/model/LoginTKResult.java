/*
 * Result that delivers the user profile in its user_info field.
 */
package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

public class LoginTKResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public UserInfo user_info;

}
