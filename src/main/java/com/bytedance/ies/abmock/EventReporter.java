/*
 * Singleton that passes named events with string parameters to one replaceable listener. Callers
 * fill an EventBuilder, and onEvent hands its name and map to whichever listener is set at that
 * moment; with none set, the event is dropped.
 */
package com.bytedance.ies.abmock;

import java.util.HashMap;
import java.util.Map;

public final class EventReporter {

  private static final EventReporter instance = new EventReporter();

  public static EventReporter getInstance() {
    return instance;
  }

  private volatile EventListener listener;

  private EventReporter() {
  }

  public final void setListener(EventListener listener) {
    this.listener = listener;
  }

  public static final class EventBuilder {

    private String eventName;
    private final Map<String, String> params = new HashMap<>();

    public final EventBuilder setEventName(String eventName) {
      this.eventName = eventName;
      return this;
    }

    /**
     * Stored as a decimal string, e.g. 1500000 becomes "1500000".
     */
    public final EventBuilder setCost(long costNs) {
      return putParam("cost", String.valueOf(costNs));
    }

    public final EventBuilder putParam(String key, String value) {
      params.put(key, value);
      return this;
    }
  }

  public final void onEvent(EventBuilder builder) {
    try {
      // The volatile field is read once so that a concurrent setListener cannot swap it between
      // the null check and the call; listener exceptions are swallowed.
      final EventListener l = listener;
      if (l != null) {
        l.onEvent2(builder.eventName, builder.params);
      }
    } catch (Exception e) {
      // ignore
    }
  }

  interface EventListener{
    void onEvent2(String eventName, Map<String, String> params);
  }
}
