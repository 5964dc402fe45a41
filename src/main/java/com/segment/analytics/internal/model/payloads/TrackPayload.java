/*
 * Adds the event name to the base payload and stores the properties as one nested value under
 * properties rather than merging them.
 */
package com.segment.analytics.internal.model.payloads;

import com.segment.analytics.AnalyticsContext;
import com.segment.analytics.Options;
import com.segment.analytics.Properties;

public class TrackPayload extends BasePayload {
  private static final String EVENT_KEY = "event";
  private static final String PROPERTIES_KEY = "properties";

  public TrackPayload(AnalyticsContext context, Options options, String event,
      Properties properties) {
    super(Type.track, context, options);
    //  事件名称
    put(EVENT_KEY, event);
    //  其它属性值,
    put(PROPERTIES_KEY, properties);
  }

  public String event() {
    return getString(EVENT_KEY);
  }

  /**
   * Reads the properties entry back as a Properties map.
   */
  public Properties properties() {
	return getValueMap(PROPERTIES_KEY, Properties.class);
  }

  @Override public String toString() {
    return "TrackPayload{\"" + event() + "}";
  }
}
