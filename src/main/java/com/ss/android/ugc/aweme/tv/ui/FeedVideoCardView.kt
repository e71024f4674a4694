/*
 * A video-style card whose content is a bare SmartImageView of fixed size, with a separately
 * inflated footer holding the caption, avatar, nickname and verified badge. The cover and the
 * footer binding are both lateinit, filled by createCardContent and createFooter, so both must run
 * before getVideoCover or bind. For the card bound at position 0, bind installs a shared key
 * listener that, on a D-pad-left key-down, writes "open" to the feed view model's subtitle
 * LiveData and consumes the key.
 */
package com.ss.android.ugc.aweme.tv.ui

import com.ss.android.ugc.aweme.account.util.AccountUserChecks
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.databinding.VideoCardV2FooterBinding
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.utils.DimensionUtils
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import com.ss.android.ugc.aweme.utils.UserUtils

class FeedVideoCardView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseVideoCard(context, attrs, defStyleAttr) {

    private lateinit var videoCover: SmartImageView
    private lateinit var binding: VideoCardV2FooterBinding

    override fun getVideoCover(): SmartImageView = videoCover

    override fun createCardContent(parent: ViewGroup): View {
        // Built in code rather than inflated, sized 180 by 270 units that DimensionUtils.toPx
        // converts to pixels.
        val cover = SmartImageView(context)
        cover.layoutParams = LinearLayout.LayoutParams(
            DimensionUtils.toPx(180), DimensionUtils.toPx(270)
        )
        this.videoCover = cover
        return cover
    }

    override fun createFooter(parent: ViewGroup): View {
        // Uses the card's own context and attachToRoot false, so the caller attaches the footer
        // root.
        val b = VideoCardV2FooterBinding.inflate(LayoutInflater.from(context), parent, false)
        binding = b
        return b.root
    }

    override fun hasFooter() = true

    override fun bind(
        awemeList: List<Aweme>, aweme: Aweme, pageName: String, searchResultCategory: String,
        searchResultCardType: String, position: Int
    ) {
        super.bind(awemeList, aweme, pageName, searchResultCategory, searchResultCardType, position)
        // Only the first position assigns onKeyClicked here; this method never clears it for other
        // positions.
        if (position == 0) this.onKeyClicked = LeftKeyListener
        binding.caption.text = aweme.desc
        val uri = ImageUriUtils.getUri(UserUtils.getAvatarThumb(aweme.author))
        binding.profileIcon.setImageURI(uri)
        binding.username.text = aweme.author.nickname
        UiHelper.setVerifiedBadge(binding.username, AccountUserChecks.isVerified(aweme.author))
    }

    /**
     * A stateless singleton shared by every position-0 card. Returning true consumes the key;
     * false leaves it to other handling.
     */
    private object LeftKeyListener : (View, Int, KeyEvent?) -> Boolean {
        override fun invoke(v: View, k: Int, e: KeyEvent?): Boolean {
            // Key-up of the same press returns false. If feedViewModel is null the safe calls skip
            // the write, but the key is still consumed.
            if (e != null && e.action == KeyEvent.ACTION_DOWN && k == KeyEvent.KEYCODE_DPAD_LEFT) {
                MainTvActivity.feedViewModel?.subtitleLiveData?.value = "open"
                return true
            }
            return false
        }
    }
}
