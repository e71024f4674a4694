/*
 * Button whose typeface is set through FontHelper, once from the XML attributes at inflation and
 * later by font name through setFontType.
 */
package com.bytedance.ies.dmt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.bytedance.ies.dmt.ui.widget.font.FontHelper;

public class DmtButton extends AppCompatButton {

  public DmtButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyFontType(attrs);
  }

  private void applyFontType(AttributeSet attrs) {
    FontHelper.getInstance().applyFont(this, attrs);
  }

  public void setFontType(String fontName) {
    FontHelper.getInstance().setFontType(this, fontName);
  }
}
