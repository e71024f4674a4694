/*
 * Binds one creator to a focusable card showing an avatar, cover, name, follower count and follow
 * button, and wires the key, click and focus listeners that drive the card from a TV remote. The
 * listener bodies live in companion functions that take the holder explicitly. bind installs them
 * afresh each time, so a recycled holder does not keep another item's handlers. Focus of the
 * button and of the card is tracked in focusFlags, and card focus also runs the scale animations.
 * Follow clicks go through the shared FollowViewModel, whose status callback updates the user's
 * followStatus and the button label.
 */
package com.ss.android.ugc.aweme.tv.follow.widget

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.loader.SmartCircleImageView
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.util.AccountUserChecks
import com.ss.android.ugc.aweme.format.CountFormatter
import com.ss.android.ugc.aweme.friends.model.UserWithAweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.utils.ImageLoadUtils
import com.ss.android.ugc.aweme.tv.follow.viewmodel.FollowViewModel
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import com.ss.android.ugc.aweme.utils.UserUtils

class FollowCardViewHolder(itemView: View, private val followHandler: FollowViewModel) :
    RecyclerView.ViewHolder(itemView) {
    private val coverImage: SmartImageView = itemView.findViewById(R.id.iv_background)
    private val avatarView: SmartCircleImageView = itemView.findViewById(R.id.iv_avatar)
    private val nameText: DmtTextView = itemView.findViewById(R.id.tv_user_name)
    private val followersText: DmtTextView = itemView.findViewById(R.id.tv_followers_and_likes)
    private val followButton: TvCommonButton = itemView.findViewById(R.id.tv_follow)
    private val cardLayout: RelativeLayout = itemView.findViewById(R.id.card_layout)
    private val borderView: View = itemView.findViewById(R.id.border)
    /**
     * The same factor is passed to both animateScaleIn and animateScaleOut.
     */
    private val focusScale = 1.1333333f

    // Bit 1: follow button focused, bit 2: card focused.
    var focusFlags = 0
        private set

    companion object {
        private fun getFollowButton(
            followCardViewHolder: FollowCardViewHolder
        ): TvCommonButton = followCardViewHolder.followButton

        private fun refreshFollowButton(holder: FollowCardViewHolder, status: Int) =
            holder.setFollowButtonText(status)

        /**
         * Only a DPAD_LEFT key-down is consumed, and it posts "open" to the activity's subtitle
         * LiveData. Any other key, or the key-up, returns false so normal focus handling
         * continues. When no activity instance exists, nothing is posted but the key is still
         * consumed.
         */
        private fun onCardKeyLeft(view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                MainTvActivity.getInstance()?.subtitleLiveData?.value = "open"
                return true
            }
            return false
        }

        private fun onButtonKeyLeft(view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                MainTvActivity.getInstance()?.subtitleLiveData?.value = "open"
                return true
            }
            return false
        }

        /**
         * The loading spinner starts only for logged-in users, but both callbacks stop it. The
         * second callback receives the resulting status and writes it into the user model and the
         * label only when it differs. For example, a stored 0 and a returned 1 switches the label
         * to following, while an unchanged status leaves both alone.
         */
        private fun onFollowClick(
            holder: FollowCardViewHolder,
            aweme: UserWithAweme,
            view: View
        ) {
            if (AccountService2.userService().isLogin()) {
                holder.followButton.startLoading()
            }
            holder.followHandler.onFollowClick(aweme.user, {
                getFollowButton(holder).stopLoading()
            }) { status ->
                getFollowButton(holder).stopLoading()
                if (status != aweme.user.followStatus) {
                    aweme.user.followStatus = status
                    refreshFollowButton(holder, status)
                }
            }
        }

        /**
         * Gaining focus sets bit 1. Losing focus masks with 2, which clears bit 1 and keeps the
         * card bit, so 3 becomes 2.
         */
        private fun onFollowFocusChanged(holder: FollowCardViewHolder, view: View, hasFocus: Boolean) {
            if (hasFocus) {
                holder.focusFlags = holder.focusFlags or 1
                return
            }
            holder.focusFlags = holder.focusFlags and 2
        }

        private fun onCardClick(aweme: UserWithAweme, view: View) {
            val bundle = Bundle()
            bundle.putString("enter_method", "top_user")
            bundle.putString("enter_from", "homepage_creator")
            MainTvActivity.getInstance()?.navigationLiveData?.value =
                FeedViewModel.buildNavigationEvent("creator_profile", bundle, aweme.user)
        }

        /**
         * Mirrors the button handler for bit 2. Gaining focus sets the bit and scales the card in
         * with its border. Losing focus scales it out and masks with 1, so 3 becomes 1.
         */
        private fun onCardFocusChanged(holder: FollowCardViewHolder, view: View, hasFocus: Boolean) {
            if (hasFocus) {
                holder.focusFlags = holder.focusFlags or 2
                ImageLoadUtils.animateScaleIn(
                    holder.cardLayout,
                    holder.focusScale,
                    holder.borderView
                )
                return
            }
            ImageLoadUtils.animateScaleOut(
                holder.cardLayout,
                holder.focusScale,
                holder.borderView
            )
            holder.focusFlags = holder.focusFlags and 1
        }

        /**
         * When the outer item view gets focus, it hands focus on to the card layout, so the card's
         * focus listener and its scale animation run instead.
         */
        private fun onItemFocusChanged(holder: FollowCardViewHolder, view: View, hasFocus: Boolean) {
            if (hasFocus) {
                holder.cardLayout.requestFocus()
            }
        }
    }

    fun bind(aweme: UserWithAweme, position: Int) {
        // Positions 0, 5, 10 and so on get the left-key handlers, and all other positions clear
        // them, because a recycled holder may still carry listeners from one of those positions.
        if (position % 5 == 0) {
            cardLayout.setOnKeyListener { view, keyCode, event ->
                onCardKeyLeft(
                    view,
                    keyCode,
                    event
                )
            }
            followButton.setOnKeyListener { view, keyCode, event ->
                onButtonKeyLeft(
                    view,
                    keyCode,
                    event
                )
            }
        } else {
            cardLayout.setOnKeyListener(null)
            followButton.setOnKeyListener(null)
        }
        avatarView.setImageURI(ImageUriUtils.toImageUri(UserUtils.getAvatar(aweme.user)))

        ImageLoadUtils.loadImageDeferred(coverImage, aweme.aweme.video.cover)

        nameText.text = aweme.user.nickname
        UiHelper.setVerifiedBadge(nameText, AccountUserChecks.isVerified(aweme.user))

        followersText.text = formatFollowers(aweme.user.followerCount)
        // The click and focus lambdas capture this item, so they are replaced on every bind rather
        // than set once in the constructor.
        followButton.setOnClickListener { view -> onFollowClick(this, aweme, view) }
        followButton.setOnFocusChangeListener { view, hasFocus ->
            onFollowFocusChanged(
                this,
                view,
                hasFocus
            )
        }
        // At bind statuses 1 and 2 read as following. Every other status, including 4, shows
        // the follow label until setFollowButtonText runs.
        followButton.text = (
            if (aweme.user.followStatus == 1 || aweme.user.followStatus == 2) {
                itemView.context?.getString(R.string.tv_profile_following)
            } else {
                itemView.context?.getString(R.string.tv_profile_follow)
            }
        )
        cardLayout.setOnClickListener { view ->
            onCardClick(
                aweme,
                view
            )
        }
        cardLayout.setOnFocusChangeListener { view, hasFocus ->
            onCardFocusChanged(
                this,
                view,
                hasFocus
            )
        }
        itemView.setOnFocusChangeListener { view, hasFocus ->
            onItemFocusChanged(
                this,
                view,
                hasFocus
            )
        }
    }

    /**
     * Negative counts are clamped to zero before formatting, so -1 renders the same as 0. The
     * formatted count is then inserted into the simple_fans_cnt template.
     */
    private fun formatFollowers(followerCount: Long): String {
        val followers = if (followerCount < 0) 0L else followerCount
        return String.format(
            itemView.context.getString(R.string.simple_fans_cnt), CountFormatter.format(followers)
        )
    }

    /**
     * Status 0 shows the follow label, 4 the requested label, and 1 or 2 the following string. Any
     * other status returns without touching the text, so the current label stays.
     */
    private fun setFollowButtonText(followStatus: Int) {
        when (followStatus) {
            0 -> {
            }
            1, 2 -> {
                followButton.text = (itemView.context.getString(R.string.following))
                return
            }
            4 -> {
            }
            else -> return
        }
        val follow = if (followStatus == 4) {
            itemView.context.getString(R.string.tv_profile_requested_btn)
        } else {
            itemView.context.getString(R.string.tv_profile_follow)
        }
        followButton.text = (follow)
    }
}
