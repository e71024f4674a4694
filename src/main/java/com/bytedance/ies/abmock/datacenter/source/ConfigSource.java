/*
 * Config source: set up with a Context, checked for being enabled, then queried by parameter.
 */
package com.bytedance.ies.abmock.datacenter.source;

import android.content.Context;

public interface ConfigSource {
  void init(Context context);

  boolean enable();

  Object get(String param);
}
