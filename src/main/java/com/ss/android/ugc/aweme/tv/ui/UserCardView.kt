/*
 * A user card that shows a video cover, avatar, display name, verified badge and follower count,
 * with a follow button as its footer. createCardContent and createFooter create the content
 * binding and the button and keep them in lateinit fields that bindUser writes to. bindUser passes
 * null for both search fields to the base class, sets a placeholder, and shows the video cover
 * when a URL model is given. A click opens the creator's profile through the base class.
 */
package com.ss.android.ugc.aweme.tv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.ugc.aweme.account.util.AccountUserChecks
import com.ss.android.ugc.aweme.base.model.UrlModel
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.UserCardV1ContentBinding
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.profile.ui.FollowButton
import com.ss.android.ugc.aweme.tv.utils.toPx
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import com.ss.android.ugc.aweme.utils.UserUtils

class UserCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseUserCardView(context, attrs, defStyleAttr) {

    lateinit var content: UserCardV1ContentBinding
    lateinit var followButton: FollowButton

    fun bindUser(
        user: User,
        videoUrlModel: UrlModel?,
        enterMethod: String,
        enterFrom: String,
        followPosition: String
    ) {
        // This card has no search context, so both search arguments are null.
        super.bindCardData(user, enterMethod, enterFrom, null, null)

        // The placeholder is set on every bind, before the cover URI.
        content.coverImg.setPlaceholderImage(R.drawable.user_card_bg_placeholder)
        // A null model means there is no video cover; only the placeholder setup and a null URI
        // apply.
        if (videoUrlModel != null) {
            content.coverImg.setImageURI(ImageUriUtils.getUri(videoUrlModel))
        } else {
            // The cast to String? picks one overload of setImageURI for the null argument.
            content.coverImg.setImageURI(null as String?)
        }
        content.avatar.setImageURI(ImageUriUtils.getUri(UserUtils.getAvatarModel(user)))
        content.displayName.text = UiHelper.getDisplayName(user)
        UiHelper.setVerifiedBadge(content.displayName, AccountUserChecks.isVerified(user))
        content.followerText.text =
            UiHelper.formatFansCount(user.followerCount.toLong())
        // The two-argument bind passes no search category, unlike FollowCardView.
        followButton.bind(user, followPosition)
    }

    override fun createCardContent(group: ViewGroup): View {
        content = UserCardV1ContentBinding.inflate(LayoutInflater.from(group.context), group, false)
        return content.root
    }

    override fun createFooter(group: ViewGroup): View {
        return FollowButton(context).also {
            it.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also { params ->
                params.setMargins(0, 8f.toPx(), 0, 0)
            }
            // The reference is kept so bindUser can call bind on it.
            followButton = it
        }
    }

    /**
     * A click on this card calls openCreatorProfile and does nothing else.
     */
    override fun onCardClick() {
        openCreatorProfile()
    }
}
