/*
 * Adds 20.toPx of spacing below every suggestion row, the last row included, and no other offset.
 */
package com.ss.android.ugc.aweme.tv.search.v1.suggestions

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.tv.utils.toPx

class SuggestionItemDecoration : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    outRect.bottom = 20.toPx
  }
}
