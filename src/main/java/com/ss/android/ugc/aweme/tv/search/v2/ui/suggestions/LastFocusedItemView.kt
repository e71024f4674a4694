/*
 * Records a focused view and when it was recorded, defaulting to now.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions

import android.view.View

data class LastFocusedItemView(val view: View, val focusedTime: Long = System.currentTimeMillis())
