/*
 * Describes the object an action was taken on, as a map of action_object_id, action_object_type,
 * action_description, app_page_id and app_page_duration. Each put method returns this instance so
 * calls can be chained, and the package-private getters read the same keys back as strings.
 */
package com.segment.analytics;

import android.content.Context;

import com.segment.analytics.internal.Utils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class ObjectInfo extends ValueMap {

    /**
     * The context argument is not used; the map starts as a fresh null-tolerant concurrent one.
     */
    public static ObjectInfo create(Context context) {
        return new ObjectInfo(new Utils.NullableConcurrentHashMap<String, Object>());
    }

    private ObjectInfo(Map<String, Object> delegate) {
        super(delegate);

    }

    public ObjectInfo() {
    }

    ObjectInfo unmodifiableCopy() {
        // Entries are copied before wrapping, so the copy ignores later puts here and rejects its
        // own.
        Map<String, Object> delegate = new LinkedHashMap<String, Object>(this);
        return new ObjectInfo(Collections.unmodifiableMap(delegate));
    }

    public ObjectInfo putObjectId(String id) {
        return putValue(Constant.ACTION_OBJECT_ID_KEY, id);
    }

    String objectId() {
        return getString(Constant.ACTION_OBJECT_ID_KEY);
    }

    public ObjectInfo putEntity(String entity) {
        return putValue(Constant.ACTION_OBJECT_TYPE_KEY, entity);
    }

    String entity() {
        return getString(Constant.ACTION_OBJECT_TYPE_KEY);
    }

    public ObjectInfo putAction(String action) {
        return putValue(Constant.ACTION_DESCRIPTION_KEY, action);
    }

    String action() {
        return getString(Constant.ACTION_DESCRIPTION_KEY);
    }

    public ObjectInfo putAppPageId(String appPageId) {
    	return putValue(Constant.APP_PAGE_ID_KEY, appPageId);
    }

    public ObjectInfo putPageDurtion(String pageDurtion) {
    	return putValue(Constant.APP_PAGE_DURATION_KEY, pageDurtion);
    }
    /**
     * Narrows the return type to ObjectInfo so each setter can return putValue directly.
     */
    @Override public ObjectInfo putValue(String key, Object value) {
    	super.putValue(key, value);
    	return this;
    }

    @Override public String toString() {
        return "Object " + new JSONObject(this).toString();
    }

}
