/*
 * A LinearLayout that passes its height measure spec to its own KeyboardObserver before measuring
 * as usual. Callers get that observer from getKeyBoardObservable to follow keyboard changes.
 */
package com.ss.android.ugc.aweme.common.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MeasureLinearLayout extends LinearLayout {
  private int currentHeight;
  private int previousHeight;
  private KeyboardObserver keyboardObservable;

  public MeasureLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private MeasureLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, 0);
    // One observer per layout, so the baseline height it tracks belongs to this view alone.
    this.keyboardObservable = new KeyboardObserver();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (previousHeight == currentHeight) {
      keyboardObservable.checkKeyboard(getContext(), heightMeasureSpec);
    } else {
      previousHeight = currentHeight;
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public KeyboardObserver getKeyBoardObservable() {
    return this.keyboardObservable;
  }
}
