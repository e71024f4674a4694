/*
 * Infers whether the soft keyboard is showing from changes in a view's measured height. A drop of
 * at least 80 dp counts as the keyboard opening, and a rise of at least 80 dp as it closing. Each
 * such change sets keyboardShown and passes the change's pixel size to notifyListeners. While
 * ScreenCompat is enabled, a measurement is skipped if the view is taller than the display or if
 * the display height differs from the first one seen.
 */
package com.ss.android.ugc.aweme.common.keyboard;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.common.utility.DisplayUtils;
import com.ss.android.ugc.aweme.utils.screen.ScreenCompat;

import java.util.List;

public class KeyboardObserver {
  private static final String TAG = "a";
  /**
   * The baseline height in pixels. 0 means no baseline has been taken yet.
   */
  private int lastSize;
  private boolean keyboardShown;
  private List<Object> listeners;
  private int screenHeight;

  public final void checkKeyboard(Context context, int heightMeasureSpec) {
    int viewHeightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    if (shouldIgnoreMeasure(context, viewHeightSize)) {
      return;
    }
    // The first usable measurement only sets the baseline and reports nothing.
    if (this.lastSize == 0) {
      this.lastSize = viewHeightSize;
      return;
    }

    if (this.lastSize == viewHeightSize) {
      return;
    }

    int sizeDiff = this.lastSize - viewHeightSize;

    // Example at density 3, where 80 dp is 240 px: going from 1800 to 1100 gives a difference of
    // 700, so the keyboard is shown with size 700. Going from 1800 to 1700 is ignored. The
    // baseline is left unchanged on ignored steps, so small changes add up against it.
    if (Math.abs(sizeDiff) < DisplayUtils.dpToPx(context, 80.0F)) {
      return;
    }

    if (sizeDiff > 0) {
      this.keyboardShown = true;
    } else {
      this.keyboardShown = false;
    }

    int size = Math.abs(sizeDiff);
    this.notifyListeners(this.keyboardShown, size);
    this.lastSize = viewHeightSize;
  }

  private void notifyListeners(boolean keyboardShown, int size) {
    if (this.listeners != null) {
      for (Object listener : this.listeners) {}
    }
  }

  /**
   * With ScreenCompat disabled, no measurement is ignored.
   */
  private boolean shouldIgnoreMeasure(Context context, int viewHeight) {
    if (!ScreenCompat.isEnabled()) {
      return false;
    }

    int screenH = getScreenHeight(context);
    if (viewHeight > screenH) {
      return true;
    }

    if (hasHeightChanged(screenH)) {
      return true;
    }

    return false;
  }

  private static int getScreenHeight(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(
            Context.WINDOW_SERVICE);
    Point size = new Point();
    wm.getDefaultDisplay().getSize(size);
    return size.y;
  }

  private boolean hasHeightChanged(int h) {
    // The first display height read is kept for good. After any later change in display height,
    // every measurement is ignored while ScreenCompat stays enabled.
    if (screenHeight == 0) {
      screenHeight = h;
      return false;
    }
    return screenHeight != h;
  }

}
