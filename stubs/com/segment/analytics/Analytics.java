// Stand-in for the Segment analytics client (the app's fork): builds the event context and
// payloads the app's fork defines, and keeps them in an in-memory queue instead of uploading them.
package com.segment.analytics;

import android.content.Context;
import android.util.Log;

import com.segment.analytics.internal.Utils;
import com.segment.analytics.internal.model.payloads.BasePayload;
import com.segment.analytics.internal.model.payloads.JiaTrackPayload;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Entry point for tracking: {@link #track(String, Properties)} turns an event into a payload with
 * the current context. Payloads wait in a bounded queue (the oldest is dropped when it is full);
 * nothing is sent over the network.
 */
public class Analytics {

    private static final String TAG = "Analytics";
    static final String DEFAULT_URL = "https://api.segment.io";
    private static final int MAX_QUEUE_SIZE = 1000;

    private final String writeKey;
    private final String url;
    private final AnalyticsContext analyticsContext;
    private final Options defaultOptions = new Options();
    /**
     * The queue lives only in memory, so queued events are lost when the process ends. Segment's
     * client keeps its queue in a file.
     */
    private final Deque<BasePayload> queue = new ArrayDeque<>();

    Analytics(String writeKey, String url, AnalyticsContext analyticsContext) {
        this.writeKey = writeKey;
        this.url = url;
        this.analyticsContext = analyticsContext;
    }

    /**
     * The context sent with every event; changes to it show in later events.
     */
    public AnalyticsContext getAnalyticsContext() {
        return analyticsContext;
    }

    public void track(String event, Properties properties) {
        track(event, properties, null);
    }

    public void track(String event, Properties properties, Options options) {
        if (Utils.isNullOrEmpty(event)) {
            throw new IllegalArgumentException("event must not be null or empty.");
        }
        if (properties == null) {
            properties = new Properties();
        }
        enqueue(new JiaTrackPayload(analyticsContext, options == null ? defaultOptions : options, event, properties));
    }

    private void enqueue(BasePayload payload) {
        synchronized (queue) {
            if (queue.size() >= MAX_QUEUE_SIZE) {
                queue.pollFirst();
            }
            queue.addLast(payload);
        }
        Log.d(TAG, "queued " + payload + " for " + url);
    }

    /**
     * Builds an {@link Analytics} for one write key.
     */
    public static class Builder {

        private final Context context;
        private final String writeKey;
        private String sessionId;
        private String url = DEFAULT_URL;

        public Builder(Context context, String writeKey) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            if (Utils.isNullOrEmpty(writeKey)) {
                throw new IllegalArgumentException("writeKey must not be null or empty.");
            }
            this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
            this.writeKey = writeKey;
        }

        /**
         * The session id written into every event's context.
         */
        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * The address events are meant for.
         */
        public Builder url(String url) {
            if (Utils.isNullOrEmpty(url)) {
                throw new IllegalArgumentException("url must not be null or empty.");
            }
            this.url = url;
            return this;
        }

        public Analytics build() {
            Traits traits = Traits.create(context);
            AnalyticsContext analyticsContext = JiaAnalyticsContext.create(context, traits, sessionId);
            return new Analytics(writeKey, url, analyticsContext);
        }
    }
}
