/*
 * Holds a set of listeners and calls each one for an event, backing the dispatcher classes in this
 * package.
 */
package com.ss.android.ugc.aweme.player.sdk.listener;

import com.ss.android.ugc.playerkit.callback.FloatCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallbackList<T> {

  /**
   * The list is copy-on-write, so dispatch loops over a snapshot, and listeners added or removed
   * during an event take effect only for later events.
   */
  protected final List<T> listeners = new CopyOnWriteArrayList<>();

  protected final void dispatch(FloatCallback<T> event) {
    for (T t : listeners) {
      if (t != null) {
        event.accept(t);
      }
    }
  }

  public final void clear() {
    this.listeners.clear();
  }

  /**
   *  添加监听回调
   */
  public final void add(T callback){
    if (callback == null ) {
      return;
    }

    if (listeners.contains(callback)) {
      return;
    }
    listeners.add(callback);
  }

  /**
   *  移除监听回调
   */
  public final void remove(T callback){
    if (callback == null ) {
      return;
    }

    listeners.remove(callback);
  }
}
