/*
 * Bare status and message pair, both strings, that does not extend the shared result base.
 */
package com.evvalio.jiagallery.model;

public class UserInfoResponse {
	public String status;
	public String message;
}
