/*
 * Adapts a fixed list of search videos to cover cards that are all inflated from one layout. Each
 * holder fills its card through UserCardBinder and sets edge margins from the item's position. It
 * toggles the border and the mask on focus and forwards clicks with the video, its index and the
 * adapter's source. It also calls the item's onShow callback whenever the card's container is
 * attached.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchItem
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.UserCardBinder
import com.ss.android.ugc.aweme.tv.utils.DimensionUtils
import com.ss.android.ugc.aweme.tv.utils.drawable.ViewUtils

class TopUserVideoAdapter(
    private val items: List<SearchItem.SingleAwemeItem>,
    private val onItemClick: (Aweme, Int, Int) -> Unit,
    private val source: Int,
) : RecyclerView.Adapter<TopUserVideoAdapter.TopUserVideoViewHolder>() {

    /**
     * Mirrors the focus state of whichever card most recently changed focus.
     */
    private var focused: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopUserVideoViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.tv_search_result_video_cover, parent, false)
        return TopUserVideoViewHolder(view)
    }

    override fun onBindViewHolder(holder: TopUserVideoViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    inner class TopUserVideoViewHolder(view: View): RecyclerView.ViewHolder(view) {
        private val container = view.findViewById<FrameLayout>(R.id.top_user_video_cover_container)
        private val cover = view.findViewById<SmartImageView>(R.id.top_user_result_video_cover)
        private val unfocusedMask = view.findViewById<View>(R.id.top_user_video_unfocused_mask)
        private val lengthText = view.findViewById<DmtTextView>(R.id.top_user_search_result_video_length_text)
        private val border = view.findViewById<ImageView>(R.id.top_user_result_video_border)
        private val likeCountText = view.findViewById<DmtTextView>(R.id.top_user_search_result_video_like_count_text)
        /**
         * The holder replaces this on every bind. The attach listener is registered only once, in
         * init, so it always reports the item currently bound to this recycled holder.
         */
        private var onAttach: (() -> Unit)? = null

        init {
            ViewUtils.addOnAttachListener(container) { onAttach?.invoke() }
        }

        fun bind(searchItem: SearchItem.SingleAwemeItem, index: Int) {
            val aweme = searchItem.aweme
            UserCardBinder.bindVideoCard(aweme, cover, lengthText, likeCountText)
            val params = container.layoutParams as ViewGroup.MarginLayoutParams
            // The first card gets a leading margin of toPx(53) and every other card gets toPx(6).
            // For example, index 0 gives toPx(53) and index 3 gives toPx(6).
            val startMargin = if (index == 0) 53 else 6
            params.marginStart = DimensionUtils.toPx(startMargin)
            // Only the last card gets a trailing margin. When itemCount is 1, the single card gets
            // both the 53 start margin and the 16 end margin.
            params.marginEnd = if (index == itemCount - 1) DimensionUtils.toPx(16) else 0
            // Reassigning layoutParams makes the view apply the changed margins.
            container.layoutParams = params
            // Both listeners are reset on every bind, so a recycled holder never reports a
            // previous item's video or index.
            container.setOnFocusChangeListener { _, hasFocus ->
                ViewUtils.setVisible(border, hasFocus)
                ViewUtils.setVisible(unfocusedMask, !hasFocus)
                focused = hasFocus
            }
            container.setOnClickListener {
                onItemClick(aweme, index, source)
            }
            onAttach = { searchItem.onShow?.invoke(aweme) }
        }
    }
}
