/*
 * Shows one featured creator in a cover-flow list, with a cover, avatar, names, counts and a
 * follow label whose visibility and background gradient follow the scroll position.
 * setScrollProgress fades the text and avatar views and moves the GradualChangeView's from and to
 * values according to the item's distance from the center, and reset hides them all. When scroll
 * state arrives before layout, it is kept in the item view's tag as LateInitData and applied by
 * the global layout listener registered in init.
 */
package com.ss.android.ugc.aweme.tv.follow.widget

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.loader.SmartCircleImageView
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.xml.util.StringUtils
import com.ss.android.ugc.aweme.friends.model.UserWithAweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import com.ss.android.ugc.aweme.utils.UserUtils

class TopCreatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val coverImage: SmartImageView = itemView.findViewById(R.id.iv_background)
    private val videoContainer: FrameLayout = itemView.findViewById(R.id.video_container)
    private val avatarView: SmartCircleImageView = itemView.findViewById(R.id.iv_avatar)
    private val nameText: DmtTextView = itemView.findViewById(R.id.tv_user_name)
    private val accountText: DmtTextView = itemView.findViewById(R.id.tv_account_name)
    private val followersText: DmtTextView = itemView.findViewById(R.id.tv_followers_and_likes)
    private val followText: DmtTextView = itemView.findViewById(R.id.tv_follow)
    private val gradualChangeView: GradualChangeView = itemView.findViewById(R.id.gcv_gradual_change)
    private val views = arrayOf(
        avatarView,
        nameText,
        accountText,
        followersText,
        followText
    )

    init {
        // The listener stays registered and runs on every layout pass, but it only acts while a
        // LateInitData tag is present.
        itemView.viewTreeObserver.addOnGlobalLayoutListener { onGlobalLayout(itemView, this) }
    }

    companion object {
        // Applies scroll state that was stored in the tag before the view was laid out.
        private fun onGlobalLayout(view: View, holder: TopCreatorViewHolder) {
            val data = view.tag ?: return
            when (data) {
                is CoverFlowRecyclerView.LateInitData -> {
                    holder.setScrollProgress(data.progress, data.diffToCenter)
                    // Clearing the tag makes the stored state apply once, because any later layout
                    // pass returns at the null check.
                    view.tag = null
                }
            }
        }
    }

    fun bind(aweme: UserWithAweme) {
        avatarView.setImageURI(ImageUriUtils.toImageUri(UserUtils.getAvatar(aweme.user)))

        bindCover(aweme)

        nameText.text = aweme.user.nickname

        // Falls back to shortId when uniqueId is null or empty.
        val accountName = if (!StringUtils.isNullOrEmpty(aweme.user.uniqueId)) {
            aweme.user.uniqueId
        } else {
            aweme.user.shortId
        }

        accountText.text = String.format(itemView.context.getString(R.string.feed_title), accountName)

        followersText.text = String.format(
            itemView.context?.getString(R.string.followers_and_likes).orEmpty(),
            UiHelper.formatFansCount(aweme.user.followerCount.toLong()),
            UiHelper.formatLikesCount(aweme.user.totalFavorited)
        )

        followText.text =
            String.format(itemView.context?.getString(R.string.follow).orEmpty(), itemView.context?.getString(R.string.tv_profile_follow))
    }

    fun reset() {
        views.forEach {
            it.alpha = 0F
        }
        gradualChangeView.from = 1F
        gradualChangeView.to = 1F
    }

    /**
     * Only the centered item (diffToCenter 0) shows its views, with alpha equal to progress. Every
     * other distance hides them.
     */
    fun setScrollProgress(progress: Float, diffToCenter: Int, itemsSize: Int = -1) {
        when (diffToCenter) {
            0 -> views.forEach { it.alpha = progress }
            else -> views.forEach { it.alpha = 0F }
        }

        // Traced from progress 0 to 1: at distance 0, from goes from 0.75 to 0 and to goes from
        // 0.75 to 0.85. At distance 1, both go from 0.9 to 0.75, and at distance 2, both go from
        // 1.0 to 0.9. Any other distance leaves the gradient values unchanged.
        when (diffToCenter) {
            0 -> {
                val factor = 0.75F
                gradualChangeView.from = factor - progress * (factor)
                gradualChangeView.to = factor - progress * (0.9F - 1F)
            }
            1 -> {
                val factor = 0.9F
                gradualChangeView.from = factor - progress * (factor - 0.75F)
                gradualChangeView.to = factor - progress * (factor - 0.75F)
            }
            2 -> {
                val factor = 0.75F + 0.25F
                gradualChangeView.from = factor - progress * (factor - 0.9F)
                gradualChangeView.to = factor - progress * (factor - 0.9F)
            }
        }
        // postInvalidate queues the redraw, so this method can also be called from a non-UI
        // thread.
        gradualChangeView.postInvalidate()
    }

    private fun bindCover(aweme: UserWithAweme) {
        val coverUrl = aweme.aweme.video.cover
        val attr = ImageUriUtils.toImageUri(coverUrl)
        coverImage.setImageURI(attr)
    }
}
