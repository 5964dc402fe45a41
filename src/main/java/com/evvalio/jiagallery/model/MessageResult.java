/*
 * Result carrying the unread message amount as a string rather than a number.
 */
package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

public class MessageResult extends BaseResult {

	private static final long serialVersionUID = 1L;
	public String unread_amount;

}
