/*
 * A user card with an avatar, display name, verified badge and follower count in its content area
 * and a follow button as its footer. createCardContent inflates the content binding and
 * createFooter creates the button. Both are stored in lateinit fields, so bindUser depends on
 * those two methods having run. bindUser passes the shared data to the base class, fills the
 * content and binds the follow button with the follow position and search category. The card at
 * position 0 also gets a D-pad left handler.
 */
package com.ss.android.ugc.aweme.tv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.ugc.aweme.account.util.AccountUserChecks
import com.ss.android.ugc.aweme.homepage.lite.databinding.UserCardV3ContentBinding
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.profile.ui.FollowButton
import com.ss.android.ugc.aweme.tv.utils.toPx
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import com.ss.android.ugc.aweme.utils.UserUtils

class FollowCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseUserCardView(context, attrs, defStyleAttr) {

    /**
     * Assigned only in createCardContent.
     */
    lateinit var content: UserCardV3ContentBinding
    lateinit var followButton: FollowButton

    fun bindUser(
        user: User,
        enterMethod: String,
        enterFrom: String,
        followPosition: String,
        searchResultCategory: String,
        searchResultCardType: String,
        position: Int
    ) {
        // Here searchResultCategory is passed in the base method's fourth argument slot.
        super.bindCardData(user, enterMethod, enterFrom, searchResultCategory, searchResultCardType)

        // Unlike AvatarCardView, the avatar URI is set again on every bind, without comparing it
        // to the previous one.
        content.avatar.setImageURI(ImageUriUtils.getUri(UserUtils.getAvatarModel(user)))
        content.displayName.text = UiHelper.getDisplayName(user)
        // The extra 16f argument goes to the badge helper and is not used by UserCardView's call.
        UiHelper.setVerifiedBadge(content.displayName, AccountUserChecks.isVerified(user), 16f)
        content.followerText.text =
            UiHelper.formatFansCount(user.followerCount.toLong())
        // Only position 0 gets a handler; for D-pad left key-down it returns true, and for
        // anything else it returns false.
        if (position == 0) {
            // D-pad left on the first card opens the side menu
            onKeyClicked = { _, keyCode, keyEvent ->
                if (keyEvent?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    (MainTvActivity.getFeedViewModel())?.run {
                        subtitleLiveData.value = "open"
                    }
                    true
                } else {
                    false
                }
            }
        }
        // The button is bound last, after the content has been filled, and it also receives the
        // search category.
        followButton.bind(user, followPosition, searchResultCategory)
    }

    override fun createCardContent(group: ViewGroup): View {
        // The inflater comes from group's context and the view is not attached to group.
        content = UserCardV3ContentBinding.inflate(LayoutInflater.from(group.context), group, false)
        return content.root
    }

    override fun createFooter(group: ViewGroup): View {
        // There is an 8 dp top margin above the button. The reference is kept for bind in
        // bindUser.
        return FollowButton(context).also {
            it.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also { params ->
                params.setMargins(0, 8f.toPx(), 0, 0)
            }
            followButton = it
        }
    }
}
