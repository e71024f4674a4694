package com.ss.android.ugc.aweme.utils.screen;

/**
 * Whether screen-size compatibility handling is on (windows whose height changes while the app
 * runs, as in split screen). Off unless a caller turns it on; KeyboardObserver reads it.
 */
public final class ScreenCompat {
  private static volatile boolean enabled;

  private ScreenCompat() {
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public static void setEnabled(boolean value) {
    enabled = value;
  }
}
