/*
 * Pairs the keyboard's key list with a toggled flag.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions

data class KeyboardState(val items: List<KeyboardItem>, val isToggled: Boolean)
