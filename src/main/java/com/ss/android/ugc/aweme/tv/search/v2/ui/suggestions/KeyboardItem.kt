/*
 * Models the on-screen search keyboard's keys as three variants, each passing its span to
 * spanSize, which the adapter reports per position; text keys default to one span unit and both
 * icon variants to two.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions

import androidx.annotation.DrawableRes

sealed class KeyboardItem(val spanSize: Int) {
  data class Text(
    val text: String,
    val onClick: (String) -> Unit,
    val span: Int = 1
  ) : KeyboardItem(span)

  data class Icon(
    @DrawableRes val iconRes: Int,
    val onClick: () -> Unit,
    val span: Int = 2
  ) : KeyboardItem(span)

  data class IconSystemKeyboard(
    @DrawableRes val iconRes: Int,
    val onClick: () -> Unit,
    val updateSearchTerm: (String) -> Unit,
    val triggerSearch: () -> Unit,
    val span: Int = 2
  ) : KeyboardItem(span)
}
