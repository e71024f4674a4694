/*
 * A user card that shows a circular avatar above a footer with the user's name, a verified badge
 * and either a relationship label or a follower count. createCardContent and createFooter build
 * the avatar view and the footer binding and store them in fields. bindUser then fills those views
 * for one user, so it can only run after both factory methods have run. The avatar URL is cached
 * in the card so that rebinding the same user does not set the image again. The card at position 0
 * also gets a key handler that reacts to D-pad left.
 */
package com.ss.android.ugc.aweme.tv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.lighten.loader.SmartCircleImageView
import com.ss.android.ugc.aweme.account.util.AccountUserChecks
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.UserCardV2FooterBinding
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.utils.toPx
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import com.ss.android.ugc.aweme.utils.UserNameUtils
import com.ss.android.ugc.aweme.utils.UserUtils

class AvatarCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseUserCardView(context, attrs, defStyleAttr) {

    override val cardStyle
        get() = CardStyle.NONE

    override val cardFocusBorderResId
        get() = R.drawable.tv_profile_focus_bg

    /**
     * Last URL passed to the avatar, or null before the first bind; bindUser compares against it
     * to skip redundant image loads.
     */
    var currentAvatarUrl: String? = null

    /**
     * Assigned only in createCardContent; reading it earlier throws because it is lateinit.
     */
    lateinit var avatar: SmartCircleImageView
    lateinit var footerBinding: UserCardV2FooterBinding

    fun bindUser(
        user: User,
        enterMethod: String,
        enterFrom: String,
        awemeType: String,
        searchResultCardType: String,
        position: Int
    ) {
        // Shared card data goes to the base class first, before the card's own views are filled.
        super.bindCardData(user, enterMethod, enterFrom, awemeType, searchResultCardType)

        // Example: rebinding a user whose avatar URI is unchanged leaves the image view untouched,
        // and only text and badges are refreshed.
        val newAvatarUrl = ImageUriUtils.getUri(UserUtils.getAvatarModel(user))
        if (newAvatarUrl != currentAvatarUrl) {
            avatar.setImageURI(newAvatarUrl)
            currentAvatarUrl = newAvatarUrl
        }
        footerBinding.username.text = UserNameUtils.getUserName(user)
        UiHelper.setVerifiedBadge(footerBinding.username, AccountUserChecks.isVerified(user))
        // A follow status of 1 shows the following label and 2 shows the friends label; in both
        // cases the stats line is hidden. Any other value hides the label and shows the follower
        // count, so exactly one of the two is visible after each bind.
        when (user.followStatus) {
            1 -> {
                footerBinding.relationshipBadge.setText(R.string.following)
                footerBinding.relationshipBadge.visibility = View.VISIBLE
                footerBinding.userStats.visibility = View.GONE
            }
            2 -> {
                footerBinding.relationshipBadge.setText(R.string.friends)
                footerBinding.relationshipBadge.visibility = View.VISIBLE
                footerBinding.userStats.visibility = View.GONE
            }
            else -> {
                footerBinding.relationshipBadge.visibility = View.GONE
                footerBinding.userStats.visibility = View.VISIBLE
                // followerCount is widened to Long for the formatter.
                footerBinding.userStats.text = UiHelper.formatFansCount(user.followerCount.toLong())
            }
        }
        // The handler is only assigned here; cards at other positions do not get one from this
        // method.
        if (position == 0) {
            // D-pad left on the first card opens the side menu
            onKeyClicked = { _, keyCode, keyEvent ->
                if (keyEvent?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    (MainTvActivity.getFeedViewModel())?.run {
                        subtitleLiveData.value = "open"
                    }
                    // The handler returns true only for a D-pad left key-down and false for every
                    // other key or action.
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun createCardContent(group: ViewGroup): View {
        avatar = SmartCircleImageView(context)
            .also {
                it.setPlaceholderImage(R.color.gray)
                // Fixed square size of 130 on each side, converted with toPx before it is used as
                // layout params.
                it.layoutParams = LinearLayout.LayoutParams(130.toPx(), 130.toPx())
            }
        return avatar
    }

    override fun createFooter(group: ViewGroup): View {
        // attachToParent is false, so the returned root is not yet added to group by the inflater.
        footerBinding = UserCardV2FooterBinding.inflate(LayoutInflater.from(context), group, false)
        return footerBinding.root
    }
}
