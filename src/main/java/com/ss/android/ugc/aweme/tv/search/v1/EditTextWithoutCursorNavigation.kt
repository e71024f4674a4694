/*
 * Makes a text field suit D-pad use: it never handles UP and DOWN, and it consumes LEFT and RIGHT
 * only after a center, enter or select key has been pressed on it. That press sets centerPressed
 * and runs the optional callback before the field's normal handling. BACK seen before the IME, or
 * losing focus, clears the flag again.
 */
package com.ss.android.ugc.aweme.tv.search.v1

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class EditTextWithoutCursorNavigation private constructor(
  context: Context,
  attrs: AttributeSet,
  defStyleAttr: Int
) : AppCompatEditText(context, attrs, defStyleAttr) {
  private var preKeyboardOpenedCallback: (() -> Unit)? = null
  private var centerPressed: Boolean = false

  constructor(context: Context, attrs: AttributeSet) : this(context, attrs, android.R.attr.editTextStyle)

  fun setPreKeyboardOpenedCallback(callback: (() -> Unit)?) {
    preKeyboardOpenedCallback = callback
  }

  override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      centerPressed = false
    }
    return super.onKeyPreIme(keyCode, event)
  }

  override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
    if (!focused) {
      centerPressed = false
    }
    super.onFocusChanged(focused, direction, previouslyFocusedRect)
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    return when (keyCode) {
      KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> false
      // While centerPressed is false these keys return false, so the field passes them on instead
      // of moving its cursor; once it is true they are consumed.
      KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> centerPressed
      KeyEvent.KEYCODE_DPAD_CENTER,
      KeyEvent.KEYCODE_BUTTON_A,
      KeyEvent.KEYCODE_ENTER,
      KeyEvent.KEYCODE_BUTTON_SELECT,
      KeyEvent.KEYCODE_NUMPAD_ENTER -> {
        markCenterPressed()
        preKeyboardOpenedCallback?.invoke()
        super.onKeyDown(keyCode, event)
      }
      else -> super.onKeyDown(keyCode, event)
    }
  }

  private fun markCenterPressed() {
    centerPressed = true
  }
}
