/*
 * Text view that takes its typeface from FontHelper, either from the XML attributes at
 * construction or later by font name. It also shields several framework callbacks from exceptions.
 * A failing long click, accessibility node creation or visibility change yields false, null or a
 * printed stack trace instead of a crash.
 */
package com.bytedance.ies.dmt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.widget.AppCompatTextView;

import com.bytedance.ies.dmt.ui.widget.font.FontHelper;

public class DmtTextView extends AppCompatTextView {

  public DmtTextView(Context context) {
    // Passing null attributes still runs applyFontType through the two-argument constructor.
    this(context, null);
  }

  public DmtTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyFontType(attrs);
  }

  public DmtTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    applyFontType(attrs);
  }

  private void applyFontType(AttributeSet attrs) {
    FontHelper.getInstance().applyFont(this, attrs);
  }

  public void setFontType(String fontName) {
    FontHelper.getInstance().setFontType(this, fontName);
  }

  @Override
  public boolean performLongClick() {
    boolean result = false;
    try {
      result = super.performLongClick();
    } catch (Exception e) {
      // a failed long click is treated as not handled
      getText();
    }
    return result;
  }

  @Override
  public AccessibilityNodeInfo createAccessibilityNodeInfo() {
    AccessibilityNodeInfo nodeInfo = null;
    try{
      nodeInfo = super.createAccessibilityNodeInfo();
    }catch (Exception e){
      e.printStackTrace();
    }
    return  nodeInfo;
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    try {
      super.onVisibilityChanged(changedView, visibility);
    }catch (NullPointerException e ) {
      e.printStackTrace();
    }
  }

  @Override
  public String toString() {
    // Appending the text lets logged views be told apart by their content.
    return super.toString() + ", text: " + getText();
  }
}
