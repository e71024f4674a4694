/*
 * Caches the display's pixel width and height in static fields after the first lookup. The values
 * come from the window manager's default display, with the resource display metrics as a fallback
 * when either dimension is zero. Both getters fill both fields, so whichever is called first
 * serves the other from the cache, and nothing here resets a cached value.
 */
package com.bytedance.ies.dmt.ui.screen;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenSize {
  private static int screenWidth;
  private static int screenHeight;

  public static int getScreenWidth(Context context) {
    // Zero doubles as "not yet measured", so a display that reports zero is looked up again on
    // each call.
    if (screenWidth != 0) {
      return screenWidth;
    }
    final WindowManager windowManager =
        (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (windowManager != null) {
      Point point = new Point();
      windowManager.getDefaultDisplay().getSize(point);
      screenWidth = point.x;
      screenHeight = point.y;
    }
    // A missing window manager or a zero dimension causes both values to be replaced together from
    // the display metrics.
    if (screenWidth == 0 || screenHeight == 0) {
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      screenWidth = metrics.widthPixels;
      screenHeight = metrics.heightPixels;
    }
    return screenWidth;
  }

  public static int getScreenHeight(Context context) {
    if (screenHeight != 0) {
      return screenHeight;
    }
    final WindowManager windowManager =
        (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (windowManager != null) {
      Point point = new Point();
      windowManager.getDefaultDisplay().getSize(point);
      screenWidth = point.x;
      screenHeight = point.y;
    }
    if (screenWidth == 0 || screenHeight == 0) {
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      screenWidth = metrics.widthPixels;
      screenHeight = metrics.heightPixels;
    }
    return screenHeight;
  }
}
