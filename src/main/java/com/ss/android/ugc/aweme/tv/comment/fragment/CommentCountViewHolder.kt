/*
 * Binds the header row that shows the comment total: the count is formatted by CountFormatter and
 * followed by a space and a localized label string, in a text view found once when the holder is
 * created.
 */
package com.ss.android.ugc.aweme.tv.comment.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.count.CountFormatter
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.utils.UiHelper.getStringById

class CommentCountViewHolder(itemView: View) : RecyclerView.ViewHolder(
    itemView
) {

    private val countView = itemView.findViewById<DmtTextView>(R.id.tv_comment_count)

    fun bindCount(count: Int) {
        countView.text = CountFormatter.format(count) + " " + getStringById(R.string.tv_profile_video_status_cmmts)
    }
}
