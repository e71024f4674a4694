/*
 * Ties each item's focus to a shared selected index. Gaining focus writes index into selected, and
 * only the item whose index equals selected.value gets autoFocus and the optional focusRequester.
 */
package com.ss.android.ugc.aweme.tv.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged

fun Modifier.focusableWithState(
    index: Int,
    selected: MutableState<Int>,
    autoFocus: Boolean,
    focusRequester: FocusRequester? = null
): Modifier =
    composed {
        // Keyed on both values, so a selection change recomputes it. Example: index 2 with
        // selected 2 gives true; focusing item 3 then sets selected to 3, and item 2's value
        // becomes false.
        val selectedPosition = remember(index, selected.value) { index == selected.value }

        this
            .onFocusChanged {
                if (it.hasFocus) {
                    selected.value = index
                }
            }
            .conditional(
                condition = selectedPosition && autoFocus,
                block = { autoFocus() }
            )
            .conditional(
                condition = selectedPosition && focusRequester != null,
                block = { focusRequester(focusRequester!!) }
            )
    }
