/*
 * Holds a user's id and role under user_id and user_role, with chaining setters and string
 * getters, in the same shape as ObjectInfo.
 */
package com.segment.analytics;

import android.content.Context;

import com.segment.analytics.internal.Utils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfo extends ValueMap{

	  /**
	   * Ignores the context and starts from an empty null-tolerant concurrent map.
	   */
	  public static UserInfo create(Context context) {
	        return new UserInfo(new Utils.NullableConcurrentHashMap<String, Object>());
	    }

	    private UserInfo(Map<String, Object> delegate) {
	        super(delegate);

	    }

	    public UserInfo() {
		}

	    /**
	     * A snapshot: later puts on this instance do not reach the copy, and the copy rejects
	     * writes.
	     */
	    UserInfo unmodifiableCopy() {
	        Map<String, Object> delegate = new LinkedHashMap<String, Object>(this);
	        return new UserInfo(Collections.unmodifiableMap(delegate));
	    }

	    public UserInfo putUserId(String id) {
	    	return putValue(Constant.USER_ID_KEY, id);
	    }

	    String userId() {
	        return getString(Constant.USER_ID_KEY);
	    }

	    public UserInfo putUserRole(String role) {
	    	return putValue(Constant.USER_ROLE_KEY, role);
	    }

	    String userRole() {
	        return getString(Constant.USER_ROLE_KEY);
	    }

	    @Override public UserInfo putValue(String key, Object value) {
	    	super.putValue(key, value);
	    	return this;
	    }

	    /**
	     * Prints User followed by the entries as JSON, for example User {"user_id":"42"}.
	     */
	    @Override public String toString() {
	        return "User " + new JSONObject(this).toString();
	    }
}
