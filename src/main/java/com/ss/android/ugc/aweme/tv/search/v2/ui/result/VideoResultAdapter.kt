/*
 * Shows search video results and a loading row through a ListAdapter that diffs rows by the
 * video's aid. Content rows bind the cover, the description, the author avatar and the author
 * name, and two experiment flags decide how the name is styled. Each card's focus change is routed
 * back into the adapter. The adapter then restyles the border, the description colour and the
 * mask, reports the focused position, and records whether the first row holds focus. Clicks send
 * the video, its position and the source to onItemClick.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.loader.SmartCircleImageView
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.account.user.AccountUserChecks
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.exp.StandardizeLongNamesExp
import com.ss.android.ugc.aweme.tv.exp.StandardizeNamesExp
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.UserCardBinder
import com.ss.android.ugc.aweme.tv.utils.DimensionUtils
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils
import com.ss.android.ugc.aweme.tv.utils.drawable.ViewUtils
import com.ss.android.ugc.aweme.utils.UserUtils

/**
 * onPositionSelected receives the adapter position of each card that gains focus.
 */
class VideoResultAdapter(
    private val onPositionSelected: (Int) -> Unit,
    private val onItemClick: (Aweme, Int, Int) -> Unit,
    private val source: Int
) : ListAdapter<ResultItem, VideoResultAdapter.VideoResultViewHolder>(VideoResultDiffCallback()) {

    /**
     * The class is sealed so that onBindViewHolder can tell content holders from loading holders
     * by their type.
     */
    sealed class VideoResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class VideoItemViewHolder(
            view: View,
            private val onItemClick: (Aweme, Int, Int) -> Unit,
            private val source: Int,
            private val focusHandler: (Boolean, Int, ImageView, DmtTextView, View, View) -> Unit
        ) : VideoResultViewHolder(view) {
            private val container = view.findViewById<ConstraintLayout>(R.id.search_result_video_container)
            private val cover = view.findViewById<SmartImageView>(R.id.result_video_cover)
            private val unfocusedMask: View = view.findViewById(R.id.top_video_unfocused_mask)
            private val border = view.findViewById<ImageView>(R.id.result_video_border)
            private val desc = view.findViewById<DmtTextView>(R.id.top_video_desc)
            private val authorName = view.findViewById<DmtTextView>(R.id.top_video_author_name)
            /**
             * This is set on each bind and called by the attach listener registered in init, so
             * the bound video's onShow fires each time the container is attached.
             */
            private var onAttach: (() -> Unit)? = null

            private val avatar = view.findViewById<SmartCircleImageView>(R.id.top_video_author_avatar)
            private val verificationIcon = view.findViewById<ImageView>(R.id.top_video_author_verification)
            private val likeCountText = view.findViewById<DmtTextView>(R.id.search_result_video_like_count_text)
            private val lengthText = view.findViewById<DmtTextView>(R.id.search_result_video_length_text)

            init {
                ViewUtils.addOnAttachListener(container) { onAttach?.invoke() }
            }

            /**
             * The listeners and the attach callback are replaced on each bind, so a recycled
             * holder reports only the current video and position.
             */
            fun bind(contentItem: ResultItem.ContentItem, position: Int) {
                val video = contentItem.video.aweme
                val onShow = contentItem.video.onShow
                UserCardBinder.bindVideoCard(video, cover, lengthText, likeCountText)
                bindDetails(video)
                container.setOnFocusChangeListener { itemView, hasFocus ->
                    focusHandler(hasFocus, position, border, desc, unfocusedMask, itemView)
                }
                container.setOnClickListener { onItemClick(video, position, source) }
                onAttach = { onShow?.invoke(video) }
            }

            private fun bindDetails(video: Aweme) {
                // The description is hidden when it is null or empty, but its text is still
                // assigned.
                ViewUtils.setVisible(desc, !video.desc.isNullOrEmpty())
                desc.text = video.desc
                val avatarUrlModel = UserUtils.getAvatar(video.author)
                // A null avatar model gives a null URI, which is passed as it is to setImageURI.
                val avatarUrl = avatarUrlModel?.let { ImageUriUtils.getUri(it) }
                avatar.setImageURI(avatarUrl)
                // With the names experiment on, the verified badge is drawn inside the name text
                // and the separate icon is hidden. Otherwise the icon is shown for verified
                // authors.
                if (StandardizeNamesExp.isStandardizeNamesEnabled()) {
                    authorName.maxWidth = DrawableUtils.toPxUnit(248)
                    authorName.text = if (StandardizeLongNamesExp.isStandardizeLongNamesEnabled()) {
                        // The long-name experiment cuts the nickname to its first 10 characters,
                        // so a 14-character name keeps only 10.
                        video.author.nickname.take(10)
                    } else {
                        video.author.nickname
                    }
                    UiHelper.setVerifiedBadge(authorName, AccountUserChecks.isVerified(video.author), 14f)
                    authorName.maxLines = 1
                    ViewUtils.setVisible(verificationIcon, false)
                } else {
                    // Verified authors get the narrower width, toPx(106) instead of toPx(124), in
                    // the branch that also shows the separate icon.
                    authorName.maxWidth =
                        if (AccountUserChecks.isVerified(video.author)) {
                            DimensionUtils.toPx(106)
                        } else {
                            DimensionUtils.toPx(124)
                        }
                    authorName.text = video.author.nickname
                    ViewUtils.setVisible(verificationIcon, AccountUserChecks.isVerified(video.author))
                }
            }
        }

        class LoadingViewHolder(view: View) : VideoResultViewHolder(view)
    }

    /**
     * This is true only while the card at position 0 holds focus. It can be read from outside but
     * is set only by handleFocusChange.
     */
    var focused: Boolean = false
        private set

    override fun onBindViewHolder(holder: VideoResultViewHolder, position: Int) {
        val item = getItem(position)
        // The holder is bound only when the holder and item types match, so a loading item or a
        // mismatched pair is left unbound.
        if (holder is VideoResultViewHolder.VideoItemViewHolder && item is ResultItem.ContentItem) {
            holder.bind(item, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoResultViewHolder {
        // Every view type other than content gets the loading layout.
        return when (viewType) {
            VIEW_TYPE_CONTENT -> VideoResultViewHolder.VideoItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.tv_search_result_video_card,
                    parent,
                    false
                ),
                onItemClick, source
            ) { hasFocus, position, border, desc, unfocusedMask, itemView ->
                handleFocusChange(hasFocus, position, border, desc, unfocusedMask, itemView)
            }
            else -> VideoResultViewHolder.LoadingViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.tv_search_v2_top_video_loading,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * When focused, the border is shown and the description uses the focused colour. When
     * unfocused, the border is hidden and the other colour is used.
     */
    private fun updateFocusStyle(hasFocus: Boolean, border: ImageView, desc: DmtTextView) {
        ViewUtils.setVisible(border, hasFocus)
        desc.setTextColor(
            ContextCompat.getColor(
                desc.context,
                if (hasFocus) R.color.my_profile_title_text else R.color.age_gate_birthday_filed_unfocused
            )
        )
    }

    private fun handleFocusChange(
        hasFocus: Boolean,
        position: Int,
        border: ImageView,
        desc: DmtTextView,
        unfocusedMask: View,
        itemView: View
    ) {
        updateFocusStyle(hasFocus, border, desc)
        ViewUtils.setVisible(unfocusedMask, !hasFocus)
        // Only gaining focus is reported, so onPositionSelected is not called when focus leaves a
        // card.
        if (hasFocus) {
            onPositionSelected(position)
        }
        // Every focus change recomputes this flag. Gaining focus at position 0 sets it to true,
        // while gaining focus at position 3 or losing focus anywhere sets it to false.
        focused = position == 0 && hasFocus
    }

    override fun getItemViewType(position: Int) : Int {
        // Only LoadingItem maps to the loading type, and every other row counts as content.
        return when(getItem(position)) {
            is ResultItem.LoadingItem -> VIEW_TYPE_LOADING
            else -> VIEW_TYPE_CONTENT
        }
    }

    /**
     * This wraps submitList, which makes ListAdapter diff the new list against the current one on
     * a background thread.
     */
    fun submitItems(items: List<ResultItem>) {
        submitList(items)
    }

    private class VideoResultDiffCallback : DiffUtil.ItemCallback<ResultItem>() {
        /**
         * Rows count as the same when their video aids match. Two loading rows both have null
         * content, so they compare as equal.
         */
        override fun areItemsTheSame(oldItem: ResultItem, newItem: ResultItem): Boolean {
            return isSameAid(oldItem, newItem)
        }

        /**
         * Contents use the same aid check, so a row whose video changed but kept its aid is
         * treated as unchanged and is not rebound.
         */
        override fun areContentsTheSame(oldItem: ResultItem, newItem: ResultItem): Boolean {
            return isSameAwemeId(oldItem, newItem)
        }

        private fun isSameAid(m1: ResultItem, m2: ResultItem): Boolean {
            return m1.content?.aweme?.aid == m2.content?.aweme?.aid
        }

        private fun isSameAwemeId(m1: ResultItem, m2: ResultItem): Boolean {
            return m1.content?.aweme?.aid == m2.content?.aweme?.aid
        }
    }

    companion object {
        private const val VIEW_TYPE_CONTENT = 1
        private const val VIEW_TYPE_LOADING = 2
    }
}
