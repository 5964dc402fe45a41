/*
 * Result wrapping a user profile in user_info, the same shape as the login result.
 */
package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

public class UserInfoResult extends BaseResult {
	private static final long serialVersionUID = 1L;

	public UserInfo user_info;

}
