/*
 * Looks up the private View members and flag constants that the fixed-size layout code reads and
 * writes, once through getInstance, and makes each one accessible. The cache reports itself
 * supported only when every lookup succeeds and the three flag constants equal the expected
 * values. Any exception is logged and leaves the cache unsupported, with the members after the
 * failing one still null.
 */
package com.bytedance.common.jato.views;

import android.os.SystemClock;
import android.view.View;

import com.bytedance.common.jato.util.ReflectionCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ViewFieldCache {
  // android.view.View
  public Field parentField;
  public Field privateFlagsField;
  public Field privateFlags3Field;
  public Field oldWidthMeasureSpecField;
  public Field oldHeightMeasureSpecField;
  public Method onMeasureMethod;
  public Method onLayoutMethod;
  public Field attachInfoField;
  /**
   * These -1 defaults remain if a lookup fails before the flags are read.
   */
  public int forceLayoutFlag = -1, layoutRequiredFlag = -1, laidOutFlag3 = -1;

  // android.view.View$AttachInfo
  public Field viewRequestingLayoutField;

  /**
   * Stays false unless the constructor reaches the value check and every flag matches.
   */
  private boolean available;

  private ViewFieldCache() {
    try {
      SystemClock.elapsedRealtimeNanos();

      parentField = ReflectionCompat.getDeclaredFieldCompat(View.class, "mParent");
      parentField.setAccessible(true);

      privateFlagsField = ReflectionCompat.getDeclaredFieldCompat(View.class, "mPrivateFlags");
      privateFlagsField.setAccessible(true);

      privateFlags3Field = ReflectionCompat.getDeclaredFieldCompat(View.class, "mPrivateFlags3");
      privateFlags3Field.setAccessible(true);

      oldWidthMeasureSpecField =
          ReflectionCompat.getDeclaredFieldCompat(View.class, "mOldWidthMeasureSpec");
      oldWidthMeasureSpecField.setAccessible(true);

      oldHeightMeasureSpecField =
          ReflectionCompat.getDeclaredFieldCompat(View.class, "mOldHeightMeasureSpec");
      oldHeightMeasureSpecField.setAccessible(true);

      attachInfoField = ReflectionCompat.getDeclaredFieldCompat(View.class, "mAttachInfo");
      attachInfoField.setAccessible(true);

      viewRequestingLayoutField =
          ReflectionCompat.getDeclaredFieldCompat(
              Class.forName("android.view.View$AttachInfo"), "mViewRequestingLayout");
      viewRequestingLayoutField.setAccessible(true);

      onMeasureMethod =
          ReflectionCompat.getDeclaredMethodCompat(View.class, "onMeasure", int.class, int.class);
      onMeasureMethod.setAccessible(true);

      onLayoutMethod =
          ReflectionCompat.getDeclaredMethodCompat(
              View.class, "onLayout", boolean.class, int.class, int.class, int.class, int.class);
      onLayoutMethod.setAccessible(true);

      Field forceLayoutFlagField =
          ReflectionCompat.getDeclaredFieldCompat(View.class, "PFLAG_FORCE_LAYOUT");
      Field layoutRequiredFlagField =
          ReflectionCompat.getDeclaredFieldCompat(View.class, "PFLAG_LAYOUT_REQUIRED");
      Field laidOutField3 =
          ReflectionCompat.getDeclaredFieldCompat(View.class, "PFLAG3_IS_LAID_OUT");
      forceLayoutFlagField.setAccessible(true);
      layoutRequiredFlagField.setAccessible(true);
      laidOutField3.setAccessible(true);

      // These constants are static, so the object passed to getInt is ignored.
      forceLayoutFlag = forceLayoutFlagField.getInt(View.class);
      layoutRequiredFlag = layoutRequiredFlagField.getInt(View.class);
      laidOutFlag3 = laidOutField3.getInt(View.class);

      SystemClock.elapsedRealtimeNanos();

      // Only exact matches enable the cache, because the layout helper sets and clears these bits
      // directly in the private flags.
      if (forceLayoutFlag == 0x00001000
          && layoutRequiredFlag == 0x00002000
          && laidOutFlag3 == 0x00000004) {
        available = true;
      } else {
        available = false;
      }
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static final Object LOCK = new Object();

  public static ViewFieldCache instance;

  /**
   * Creates the instance on the first call while holding LOCK, so concurrent first callers share
   * one instance. A constructor failure still stores an instance, marked unsupported.
   */
  public static ViewFieldCache getInstance() {
    synchronized (LOCK) {
      if (instance == null) {
        synchronized (LOCK) {
          instance = new ViewFieldCache();
        }
      }
    }
    return instance;
  }

  public final boolean isSupported() {
    return available;
  }
}
