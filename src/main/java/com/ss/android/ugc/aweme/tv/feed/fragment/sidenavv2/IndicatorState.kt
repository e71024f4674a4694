package com.ss.android.ugc.aweme.tv.feed.fragment.sidenavv2

/**
 * The selection mark of a side nav entry: none, the entry itself is the page shown, or one of its
 * children is.
 */
enum class IndicatorState {
    DEFAULT,
    SELECTED,
    CHILD_SELECTED
}
