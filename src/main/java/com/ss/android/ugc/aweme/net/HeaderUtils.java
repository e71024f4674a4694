/*
 * Converts OkHttp headers into token events and appends map entries onto existing headers.
 */
package com.ss.android.ugc.aweme.net;

import com.ss.android.token.TokenEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public final class HeaderUtils {

  /**
   * Yields one event per distinct name, holding that name's last value, since Headers.get returns
   * the last value. Null input gives null.
   */
  public static List<TokenEvent> toTokenHeaders(Headers headers) {
    if (headers != null) {
      List<TokenEvent> tokenEvents = new ArrayList<>();
      for (String key : headers.names()) {
        tokenEvents.add(new TokenEvent(key, headers.get(key)));
      }
      return tokenEvents;
    }
    return null;
  }

  /**
   * Appends rather than replaces: existing A: 1 plus the map {A=2} gives both lines. A null or
   * empty map returns headers unchanged, even when headers is null.
   */
  public static Headers mergeHeaders(Map<String, String> src, Headers headers) {
    if (src == null || src.isEmpty()) {
      return headers;
    }
    final Headers result;
    if (headers == null) {
      result = Headers.of(src);
    } else {
      Headers.Builder builder = headers.newBuilder();
      for (Map.Entry<String, String> entry : src.entrySet()) {
        builder.add(entry.getKey(), entry.getValue());
      }
      result = builder.build();
    }
    return result;
  }
}
