package com.ss.android.ugc.aweme.tv.search.v1

import com.ss.android.ugc.aweme.homepage.lite.databinding.TvSearchKeyboardBinding

/*
 * SearchKeyboardFragment names the views of tv_search_keyboard_layout by their roles; the binding
 * names them by their layout ids. These read the one through the other.
 */

/** The letter grid. */
internal val TvSearchKeyboardBinding.alphabetGroup get() = searchGridLayout

/** The search line's text input (opens the platform keyboard as "search_term_text"). */
internal val TvSearchKeyboardBinding.tvSearchInput1 get() = searchKeyboardTextInputGhostEditText

/** The keyboard button's hidden text input (opens the platform keyboard as "keyboard_button"). */
internal val TvSearchKeyboardBinding.tvSearchInput2 get() = keyboardButtonGhostEditText

/** The text shown on the search line. */
internal val TvSearchKeyboardBinding.ghostEditText get() = searchTermPlaceholder

/** The blinking cursor of the search line. */
internal val TvSearchKeyboardBinding.ghostEditTextCursor get() = searchInputCursor

/** The search line's icon and its focus underline. */
internal val TvSearchKeyboardBinding.tvSearchIcon get() = searchInputIcon
internal val TvSearchKeyboardBinding.tvSearchIconLabel get() = searchInputUnderlineFocus

internal val TvSearchKeyboardBinding.keyboardSpaceKey get() = searchKeyboardSpaceIcon
internal val TvSearchKeyboardBinding.keyboardBackspaceKey get() = searchKeyboardBackspaceIcon

/** The button that opens the platform keyboard. */
internal val TvSearchKeyboardBinding.keyboardCharacterKey get() = searchKeyboardPlatformKeyboardButton

internal val TvSearchKeyboardBinding.tvSearchBtn get() = searchKeyboardSearchButton
