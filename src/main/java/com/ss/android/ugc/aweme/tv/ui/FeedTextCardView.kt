/*
 * A text-style feed card on BaseVideoCard: createCardContent inflates the content layout and keeps
 * its binding, which getVideoCover, bind and setCardFocused all read afterwards. bind lets the
 * base class bind the item first, then fills the caption, the author's avatar thumbnail, the
 * nickname and the verified badge. Gaining focus sets the cover image attached and calls b() on
 * it; losing focus detaches it and calls c().
 */
package com.ss.android.ugc.aweme.tv.ui

import com.ss.android.ugc.aweme.account.util.AccountUserChecks
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.databinding.VideoCardV3ContentBinding
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import com.ss.android.ugc.aweme.utils.UserUtils

class FeedTextCardView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseVideoCard(context, attrs, defStyleAttr) {

    /**
     * Lateinit and assigned only in createCardContent, so calling getVideoCover, bind or
     * setCardFocused before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: VideoCardV3ContentBinding

    override fun getVideoCover(): SmartImageView = binding.coverImg

    override fun createCardContent(parent: ViewGroup): View {
        // Inflated with attachToRoot false: parent only supplies layout params, and the caller
        // adds the returned root.
        val b = VideoCardV3ContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        this.binding = b
        return b.root
    }

    /**
     * This card type supplies no footer view.
     */
    override fun createFooter(parent: ViewGroup): View? = null

    override fun bind(
        awemeList: List<Aweme>, aweme: Aweme, pageName: String, searchResultCategory: String,
        searchResultCardType: String, position: Int
    ) {
        // The base class binds first; the lines after it only fill this card's own views.
        super.bind(awemeList, aweme, pageName, searchResultCategory, searchResultCardType, position)
        binding.caption.text = aweme.desc
        val uri = ImageUriUtils.getUri(UserUtils.getAvatarThumb(aweme.author))
        binding.profileIcon.setImageURI(uri)
        binding.username.text = aweme.author.nickname
        UiHelper.setVerifiedBadge(binding.username, AccountUserChecks.isVerified(aweme.author))
    }

    override fun setCardFocused(hasFocus: Boolean) {
        super.setCardFocused(hasFocus)
        if (hasFocus) {
            binding.coverImg.setAttached(true)
            binding.coverImg.b()
        } else {
            binding.coverImg.setAttached(false)
            binding.coverImg.c()
        }
    }
}
