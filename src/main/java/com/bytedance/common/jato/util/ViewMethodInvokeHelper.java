/*
 * Runs the native view construction, or the constructor warm-up, only when JatoConfig reports
 * enabled, then returns that flag as read again after the call.
 */
package com.bytedance.common.jato.util;

import com.bytedance.common.jato.JatoConfig;

public final class ViewMethodInvokeHelper {
  public static boolean invokeViewConstructByAttrs(
      Class<?> viewClazz, Object viewContext, Object attrs, Object defStyleAttr)
      throws NoSuchMethodError {
    if (JatoConfig.isEnabled()) {
      invokeViewConstruct(viewClazz, viewContext, attrs, defStyleAttr);
    }
    return JatoConfig.isEnabled();
  }

  public static boolean warmUpViewConstructMethod(Class<?> viewClazz) throws NoSuchMethodError {
    if (JatoConfig.isEnabled()) {
      getViewConstructMethod(viewClazz);
    }
    return JatoConfig.isEnabled();
  }

  /**
   * Implemented natively and may throw NoSuchMethodError, which both public methods pass on to
   * their callers.
   */
  private static native void getViewConstructMethod(Class<?> viewClazz) throws NoSuchMethodError;

  private static native void invokeViewConstruct(
      Class<?> viewClazz, Object viewContext, Object attrs, Object defStyleAttr)
      throws NoSuchMethodError;
}
