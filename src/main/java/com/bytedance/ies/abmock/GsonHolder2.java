/*
 * Lazily builds one shared Gson with HTML escaping disabled; the synchronized getter ensures only
 * one instance is created across threads.
 */
package com.bytedance.ies.abmock;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Holds a lazily created, shared gson instance.
 */
public final class GsonHolder2 {

  private static Gson gson;

  public static synchronized Gson getGson() {
    if (gson == null) {
      gson = new GsonBuilder()
          .disableHtmlEscaping()
          .create();
    }
    return gson;
  }
}
