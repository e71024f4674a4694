package com.bytedance.ies.abmock;

/**
 * Callbacks are posted to the main looper after an update, once for each changed key the listener
 * is held under, so they must not block.
 */
public interface AbChangeListener {

  /**
   * Called on the main thread when a watched experiment key has changed.
   */
  void onChanged();
}
