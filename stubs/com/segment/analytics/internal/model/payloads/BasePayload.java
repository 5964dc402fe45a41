// Stand-in for the Segment analytics library (the app's fork): the common part of every event
// payload.
package com.segment.analytics.internal.model.payloads;

import com.segment.analytics.AnalyticsContext;
import com.segment.analytics.Options;
import com.segment.analytics.ValueMap;
import com.segment.analytics.internal.Utils;

import java.util.UUID;

/**
 * An event payload: its type, a message id, the time and a snapshot of the context.
 */
public abstract class BasePayload extends ValueMap {

    private static final String TYPE_KEY = "type";
    private static final String MESSAGE_ID = "messageId";
    private static final String TIMESTAMP_KEY = "timestamp";
    private static final String CONTEXT_KEY = "context";
    private static final String INTEGRATIONS_KEY = "integrations";

    public enum Type {
        alias, group, identify, screen, track
    }

    public BasePayload(Type type, AnalyticsContext context, Options options) {
        put(TYPE_KEY, type);
        put(MESSAGE_ID, UUID.randomUUID().toString());
        put(TIMESTAMP_KEY, Utils.msToDate(System.currentTimeMillis()));
        put(CONTEXT_KEY, context.unmodifiableCopy());
        // Segment's BasePayload also copies the anonymousId from the context's traits, but this
        // stub does not.
        put(INTEGRATIONS_KEY, options == null ? new Options().integrations() : options.integrations());
    }

    public Type type() {
        Object type = get(TYPE_KEY);
        return type instanceof Type ? (Type) type : Type.valueOf(String.valueOf(type));
    }

    public String messageId() {
        return getString(MESSAGE_ID);
    }
}
