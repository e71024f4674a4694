/*
 * Lets a view whose size and position stay fixed handle requestLayout by itself, instead of
 * passing the request further up. While the request passes up, the parent's force-layout bit is
 * set briefly. The view's own measure and layout are then re-run on the next animation frame,
 * using private View members from the shared ViewFieldCache. With strict checking on, fixed size
 * is never set, and each request records a snapshot of the old specs and bounds for comparison
 * when drawing.
 */
package com.bytedance.common.jato.views;

import android.os.Trace;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.reflect.InvocationTargetException;

public final class FixedSizeLayoutHelper {
  public interface LayoutCallback {
    void superRequestLayout();
  }

  public String tag = "";
  private final ViewFieldCache fieldCache = ViewFieldCache.getInstance();
  private View view;
  private LayoutCallback callback;
  private boolean fixedSize;
  private boolean enabled;
  private boolean layoutPending;
  public static final boolean tracing = FeedbackDialogHelper.isTraceEnabled();

  public FixedSizeLayoutHelper(String tag, LayoutCallback callback) {
    this.tag = tag;
    this.callback = callback;
    // The callback must itself be the managed View; any other type fails this cast.
    this.view = (View) callback;
    // Fixed-size handling stays off if the reflected members or flag values did not check out.
    this.enabled = fieldCache.isSupported();
  }

  public final void setFixedSize(boolean fixedSize) {
    // Under strict checking the flag keeps its default of false, so every request takes the normal
    // path and is snapshotted.
    if (FeedbackDialogHelper.isStrictCheckEnabled()) {
      return;
    }
    this.fixedSize = fixedSize;
  }

  public final boolean tryPostLayout(boolean probe) {
    if (!enabled) {
      callback.superRequestLayout();
      return false;
    }

    if (!fixedSize) {
      callback.superRequestLayout();
      if (FeedbackDialogHelper.isStrictCheckEnabled()) {
        // for strict check only
        snapshotRunnable.run();
        layoutPending = true;
      }
      return false;
    }

    // Throws WrongThreadException off the main thread before any private flags are touched.
    ViewThreadChecker.ensureMainThread();

    try {
      Object parent = fieldCache.parentField.get(callback);
      int oldFlags = 0;
      if (parent != null) {
        oldFlags = (int) (fieldCache.privateFlagsField.getInt(parent));
        // A parent whose private flags are zero is left alone, so the request goes up normally and
        // false is returned.
        if (oldFlags != 0) {
          int flags = oldFlags | fieldCache.forceLayoutFlag;
          fieldCache.privateFlagsField.setInt(parent, flags);
        }
      }

      // With the force-layout bit set, the parent already reports a layout as requested, so the
      // request is not passed further up.
      callback.superRequestLayout();

      if (parent == null || oldFlags == 0) {
        return false;
      }
      // The parent's flags are restored at once, so only this one request sees the forced bit.
      fieldCache.privateFlagsField.setInt(parent, oldFlags);
      // layoutPending keeps several requests in one frame down to a single posted traversal.
      if (!layoutPending) {
        view.postOnAnimation(traversalRunnable);
        scheduleGlobalLayout();
        layoutPending = true;
      }

      return true;
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    // Reached after a reflective access failure: the request goes up normally, a second time if
    // the failure came after the first call, and false is returned.
    callback.superRequestLayout();
    return false;
  }

  private final Runnable traversalRunnable =
      new Runnable() {
        @Override
        public final void run() {
          if (tracing) {
            Trace.beginSection("JatoOptFrameLayout traversal");
          }
          try {
            // Measure is re-run with the specs the view last used, and layout with its current
            // bounds, since size and position are taken as unchanged.
            int oldWidthSpecOrigin = (int) fieldCache.oldWidthMeasureSpecField.getInt(view);
            int oldHeightSpecOrigin = (int) fieldCache.oldHeightMeasureSpecField.getInt(view);

            fieldCache.onMeasureMethod.invoke(view, oldWidthSpecOrigin, oldHeightSpecOrigin);
            fieldCache.onLayoutMethod.invoke(
                view, true, view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            // layoutPending is reset only when both reflective calls succeed, so after an
            // exception later requests post no traversal.
            clearLayoutFlags();
            layoutPending = false;
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          } catch (InvocationTargetException e) {
            e.printStackTrace();
          }
          if (tracing) {
            Trace.endSection();
          }
        }
      };

  private void clearLayoutFlags() {
    try {
      int oldFlags = (int) fieldCache.privateFlagsField.getInt(callback);
      // For example, flags 0x3005 with the bits 0x1000 and 0x2000 cleared become 0x0005.
      int flags = oldFlags & (~fieldCache.layoutRequiredFlag) & (~fieldCache.forceLayoutFlag);
      fieldCache.privateFlagsField.setInt(callback, flags);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  // The layout request stops at this view, so global layout listeners are notified from here.
  private void scheduleGlobalLayout() {
    if (!FeedbackDialogHelper.isGlobalLayoutDispatchEnabled()) {
      return;
    }
    // A dispatch already posted on this view is dropped first, so repeated requests give one
    // notification.
    view.removeCallbacks(dispatcher);
    dispatcher.setObserver(view.getViewTreeObserver());
    view.postOnAnimation(dispatcher);
  }

  /**
   * One dispatcher is shared by every helper, so it holds only the most recently set non-null
   * observer.
   */
  private static final GlobalLayoutDispatcher dispatcher = new GlobalLayoutDispatcher();

  static final class GlobalLayoutDispatcher implements Runnable {
    private ViewTreeObserver observer;

    private GlobalLayoutDispatcher() {}

    public final void setObserver(ViewTreeObserver observer) {
      if (observer != null) {
        this.observer = observer;
      }
    }

    @Override
    public final void run() {
      if (observer != null) {
        if (tracing) {
          Trace.beginSection("JatoOptFrameLayout dispatchOnGlobalLayout");
        }
        observer.dispatchOnGlobalLayout();
        // Clearing the observer makes a second run without a new setObserver do nothing.
        observer = null;
        if (tracing) {
          Trace.endSection();
        }
      }
    }
  }

  public final boolean matchesLayout(
      int measureWidth, int measureHeight, int left, int top, int right, int bottom) {
    // Without a snapshot there is nothing to compare, so the layout counts as matching.
    if (lastSnapshot == null) {
      return true;
    }

    // Measured sizes are compared with the masked old specs; for example, a spec of 0x40000064
    // masks to 0x64, which matches a measured width of 100.
    return measureWidth == lastSnapshot.oldWidthSpec
        && measureHeight == lastSnapshot.oldHeightSpec
        && left == lastSnapshot.left
        && right == lastSnapshot.right
        && top == lastSnapshot.top
        && bottom == lastSnapshot.bottom;
  }

  static final class ViewSpecSnapshot {

    public int oldWidthSpec;
    public int oldHeightSpec;
    public int left;
    public int top;
    public int right;
    public int bottom;

    private ViewSpecSnapshot() {}

    @Override
    public final String toString() {
      return describe(oldWidthSpec, oldHeightSpec, left, top, right, bottom);
    }

    private static String describe(
        int oldWidth, int oldHeight, int left, int top, int right, int bottom) {
      return "StrictCheckViewProp{"
          + "oldWidthSpec="
          + oldWidth
          + ", oldHeightSpec="
          + oldHeight
          + ", left="
          + left
          + ", top="
          + top
          + ", right="
          + right
          + ", bottom="
          + bottom
          + '}';
    }
  }

  // for strict check only
  private ViewSpecSnapshot lastSnapshot = null;
  private final Runnable snapshotRunnable =
      new Runnable() {
        @Override
        public final void run() {
          if (tracing) {
            Trace.beginSection("JatoOptFrameLayout traversal");
          }

          try {
            // Runs synchronously inside tryPostLayout, so the snapshot holds the specs and bounds
            // as they are when the request is made.
            lastSnapshot = new ViewSpecSnapshot();
            lastSnapshot.oldWidthSpec = maskFlags(fieldCache.oldWidthMeasureSpecField.getInt(view));
            lastSnapshot.oldHeightSpec =
                maskFlags(fieldCache.oldHeightMeasureSpecField.getInt(view));
            lastSnapshot.left = view.getLeft();
            lastSnapshot.top = view.getTop();
            lastSnapshot.right = view.getRight();
            lastSnapshot.bottom = view.getBottom();
            layoutPending = false;
          } catch (Exception e) {
            e.printStackTrace();
          }
          if (tracing) {
            Trace.endSection();
          }
        }
      };

  private static int maskFlags(int spec) {
    return spec & 0x00FFFFFF;
  }
}
