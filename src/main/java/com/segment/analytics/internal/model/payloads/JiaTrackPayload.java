/*
 * Builds a flat track event map from the analytics context in place of the nested layout its
 * parent creates.
 */
package com.segment.analytics.internal.model.payloads;

import android.util.Log;

import com.segment.analytics.AnalyticsContext;
import com.segment.analytics.Constant;
import com.segment.analytics.Options;
import com.segment.analytics.Properties;

import java.util.UUID;

import org.json.JSONObject;

public class JiaTrackPayload extends TrackPayload{

	public JiaTrackPayload(AnalyticsContext context, Options options, String event,
            Properties properties) {
        super(context, options, event, properties);
        // clear drops everything the parent wrote, including event and properties; the map then
        // holds the context copy minus traits, a random message_id, action_id set to the event
        // name, and the properties merged last, which can override any of those.
        this.clear();
        AnalyticsContext unmodifiableCopy = context.unmodifiableCopy();
        this.putAll(unmodifiableCopy);
        this.remove("traits");

        //消息id
        put(Constant.MESSAGE_ID_KEY, UUID.randomUUID().toString());
        //事件ID
        put(Constant.ACTION_ID_KEY, event);
        //其它属性值,
        if(properties != null){
            this.putAll(properties);
        }
        Log.i("JiaTrackPayload", new JSONObject(this).toString());
    }

	/**
	 * Reads action_id because the event key was cleared.
	 */
	@Override public String event() {
		return getString(Constant.ACTION_ID_KEY);
	}
	
	@Override public String toString() {
		return "JiaTrackPayload{\"" + event() + "}";
	}
	
	@Override public BasePayload.Type type() {
        return BasePayload.Type.track;
    }
}
