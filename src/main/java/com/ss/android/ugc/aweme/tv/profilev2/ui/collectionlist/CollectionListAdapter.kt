/*
 * Shows each collection as a focusable card in a TV profile grid, using the
 * tv_profile_collection_item layout and its UserCardBinding. bindViewHolder hides the tinted cover
 * overlay when the experiment is on and then calls the parent. bindContent passes the item on to
 * bindItemViews, which loads the cover, sets the name and attaches focus, key and click listeners
 * to the avatar container. Focus changes go through applyFocusState, which recolors the badge and
 * name through tintFocusState and reports the position to onItemFocused. currentTab and the item
 * count decide whether left and right key presses notify the content-switch listener.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.collectionlist

import android.content.Context
import android.content.res.ColorStateList
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.databinding.ViewDataBinding
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.UserCardBinding
import com.ss.android.ugc.aweme.performance.PerformanceConfig
import com.ss.android.ugc.aweme.tv.binding.adapter.BaseRecyclerViewAdapter.BaseViewHolder
import com.ss.android.ugc.aweme.tv.exp.NoVideoCoverOverlayExp
import com.ss.android.ugc.aweme.tv.feed.utils.ImageLoadUtils
import com.ss.android.ugc.aweme.tv.profilev2.model.VideoGridItem
import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileContentAdapter
import com.ss.android.ugc.aweme.tv.profilev2.ui.videogrid.ProfileVideoGridFragmentV2

class CollectionListAdapter(
    context: Context,
    private val onItemFocused: (Int) -> Unit,
    private val onItemClick: (VideoGridItem, Int) -> Unit,
    private val listener: CollectionListFragment.ContentSwitchListener?
) : ProfileContentAdapter<ViewDataBinding, VideoGridItem>(context) {

    /**
     * Private and only read in the key listener. It starts at POST, which is the only tab that
     * turns on the left and right notifications.
     */
    private var currentTab: ProfileVideoGridFragmentV2.VideoGridType = ProfileVideoGridFragmentV2.VideoGridType.POST

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.tv_profile_collection_item
    }

    override fun getPrimaryView(binding: ViewDataBinding): View {
        // Both view getters and bindContent cast to UserCardBinding, so a binding from any other
        // layout would throw ClassCastException.
        return (binding as UserCardBinding).avatarContainer
    }

    override fun getSecondaryView(binding: ViewDataBinding): View {
        return (binding as UserCardBinding).bannerContainer
    }

    override fun bindContent(binding: ViewDataBinding, item: VideoGridItem, position: Int) {
        bindItemViews(binding as UserCardBinding, item, position)
    }

    override fun bindViewHolder(holder: BaseViewHolder, position: Int) {
        if (NoVideoCoverOverlayExp.isNoVideoCoverOverlayEnabled()) {
            // The lookup and the safe call let a layout without the overlay skip this step.
            // Nothing here sets the overlay visible again when the experiment is off.
            holder.itemView.findViewById<View?>(R.id.video_cover_tinted_overlay)
                ?.visibility = View.INVISIBLE
        }
        super.bindViewHolder(holder, position)
    }

    private fun bindItemViews(binding: UserCardBinding, item: VideoGridItem, position: Int) {
        // Every bind resets the badge tint to the unfocused color, so a recycled card that was
        // focused does not keep the focused color.
        ImageViewCompat.setImageTintList(
            binding.verifiedBadge,
            ColorStateList.valueOf(
                ContextCompat.getColor(binding.verifiedBadge.context, R.color.age_gate_birthday_filed_unfocused)
            )
        )

        bindCover(binding, item)

        binding.infoRow.visibility = View.VISIBLE
        binding.bannerCard.visibility = View.VISIBLE
        binding.avatarCard.visibility = View.VISIBLE

        // The lambda keeps the position from bind time, and that position is what gets reported on
        // focus.
        binding.avatarContainer.setOnFocusChangeListener { _, hasFocus ->
            applyFocusState(binding, position, hasFocus)
        }

        binding.nameText.text = item.collectionInfo?.name

        // DPAD down is consumed and handed to the listener; left/right only notify it on the post tab
        binding.avatarContainer.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                listener?.onContentSwitched(true)
                true
            } else {
                if (currentTab == ProfileVideoGridFragmentV2.VideoGridType.POST && getItems().size > 4) {
                    if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        listener?.onContentSwitchCompleted(false)
                    } else if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT && position == 1) {
                        listener?.onContentSwitchCompleted(true)
                    }
                }
                false
            }
        }

        // Passes the item and position from bind time to the click callback.
        binding.avatarContainer.setOnClickListener {
            onItemClick(item, position)
        }
    }

    private fun applyFocusState(
        binding: UserCardBinding,
        position: Int,
        selected: Boolean
    ) {
        val avatarImage = binding.avatarImage

        tintFocusState(selected, binding.verifiedBadge, binding.nameText)

        // Gaining focus shows the banner icon and attaches the avatar image. When the experiment
        // is off it also hides the banner image. Losing focus reverses each of these steps.
        if (selected) {
            onItemFocused(position)
            binding.bannerIcon.visibility = View.VISIBLE
            avatarImage.setAttached(true)
            if (!NoVideoCoverOverlayExp.isNoVideoCoverOverlayEnabled()) {
                binding.bannerImage.visibility = View.INVISIBLE
            }
            // b and c run only when PerformanceConfig.level is 2 or higher.
            if (PerformanceConfig.level >= 2) {
                avatarImage.b()
            }
        } else {
            avatarImage.setAttached(false)
            if (!NoVideoCoverOverlayExp.isNoVideoCoverOverlayEnabled()) {
                binding.bannerImage.visibility = View.VISIBLE
            }
            binding.bannerIcon.visibility = View.GONE
            if (PerformanceConfig.level >= 2) {
                avatarImage.c()
            }
        }
    }

    private fun bindCover(binding: UserCardBinding, item: VideoGridItem) {
        val coverImage = binding.avatarImage
        // The video's cover URL list goes straight to the loader.
        val urlList = item.awemeModel.video.cover
        ImageLoadUtils.loadImage(coverImage, urlList)
    }

    companion object {
        /**
         * Focused cards use my_profile_title_text for both the icon tint and the text. Unfocused
         * cards use the same color that bindItemViews sets at bind time.
         */
        private fun tintFocusState(
            selected: Boolean,
            icon: ImageView,
            label: DmtTextView
        ) {
            ImageViewCompat.setImageTintList(
                icon,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        icon.context,
                        if (selected) R.color.my_profile_title_text else R.color.age_gate_birthday_filed_unfocused
                    )
                )
            )
            label.setTextColor(
                ContextCompat.getColor(
                    label.context,
                    if (selected) R.color.my_profile_title_text else R.color.age_gate_birthday_filed_unfocused
                )
            )
        }
    }
}
