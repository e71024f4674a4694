package com.bytedance.common.jato.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose requestLayout can be kept from climbing the tree once fixed size is set.
 */
public class JatoOptFrameLayout extends FrameLayout
    implements FixedSizeLayoutHelper.LayoutCallback {
  private FixedSizeLayoutHelper optHelper;

  public JatoOptFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * when set, requestLayout won't be called all the way to parent
   *
   * <p>
   * @param fixedSize if the view position and size keeps unchanged after requestLayout is called
   */
  public void setHasFixSize(boolean fixedSize) {
    if (optHelper == null) {
      optHelper = new FixedSizeLayoutHelper("JatoOptFrameLayout", this);
    }
    optHelper.setFixedSize(fixedSize);
  }

  @Override
  public void requestLayout() {
    // No helper exists until setHasFixSize is first called, so plain layouts keep the framework
    // behaviour.
    if (optHelper != null) {
      optHelper.tryPostLayout(true);
    } else {
      super.requestLayout();
    }
  }

  @Override
  public final void superRequestLayout() {
    super.requestLayout();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Strict check: the drawn size and position must equal the snapshot taken at the last layout
    // request, or drawing fails hard.
    if (FeedbackDialogHelper.isStrictCheckEnabled() && optHelper != null) {
      if (!optHelper.matchesLayout(
          getMeasuredWidth(), getMeasuredHeight(), getLeft(), getTop(), getRight(), getBottom())) {
        throw new RuntimeException();
      }
    }
  }
}
