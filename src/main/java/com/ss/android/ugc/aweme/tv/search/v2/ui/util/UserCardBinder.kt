/*
 * Fills search-result views with data. bindUserCard writes a user's avatar, name, handle and
 * follower count into the views it is given, and picks one of two layouts from the
 * StandardizeNamesExp flag. bindVideoCard writes a video's cover, its length as mm:ss and its like
 * count. The object keeps no state, and private helpers do the cover loading and number
 * formatting.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.util

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.loader.SmartCircleImageView
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.account.auth.AuthRouter
import com.ss.android.ugc.aweme.account.util.AccountUserChecks
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.performance.PerformanceConfig
import com.ss.android.ugc.aweme.format.CountFormatter
import com.ss.android.ugc.aweme.cover.VideoCoverLoader
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.exp.StandardizeLongNamesExp
import com.ss.android.ugc.aweme.tv.exp.StandardizeNamesExp
import com.ss.android.ugc.aweme.tv.feed.utils.ImageLoadUtils
import com.ss.android.ugc.aweme.tv.search.v2.SearchExperiment
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchResultUser
import com.ss.android.ugc.aweme.tv.utils.toPx
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import com.ss.android.ugc.aweme.tv.utils.drawable.toPxUnit
import com.ss.android.ugc.aweme.tv.utils.drawable.ViewUtils
import com.ss.android.ugc.aweme.utils.UserUtils

object UserCardBinder {

    @JvmStatic
    fun bindUserCard(
        avatarImage: SmartCircleImageView,
        titleTxt: DmtTextView,
        flagImage: ImageView,
        idTxt: DmtTextView,
        followerTxt: DmtTextView,
        searchResultUser: SearchResultUser
    ) {
        // Computed once because both branches need it: the standardized branch uses it for the
        // badge on the id text, and the other branch uses it for the title width and the flag's
        // visibility.
        val isVerified = AccountUserChecks.isVerified(searchResultUser.user)

        avatarImage.setImageURI(
            ImageUriUtils.toUri(UserUtils.getAvatarThumb(searchResultUser.user))
        )

        if (StandardizeNamesExp.isStandardizeNamesEnabled()) {

            // With the long-names flag on, the text is cut to its first 10 characters with no
            // ellipsis, so a 14-character nickname shows 10 characters; take(10) returns a shorter
            // string whole.
            titleTxt.text = if (StandardizeLongNamesExp.isStandardizeLongNamesEnabled()) {
                searchResultUser.user.nickname.take(10)
            } else {
                searchResultUser.user.nickname
            }
            titleTxt.maxLines = 1
            titleTxt.maxWidth = 308.toPxUnit()

            // This layout always hides the flag image and shows verification as a badge on the id
            // text instead.
            ViewUtils.setVisible(flagImage, false)

            // The "@" counts toward the 10 characters, so at most 9 characters of uniqueId remain.
            idTxt.text = if (StandardizeLongNamesExp.isStandardizeLongNamesEnabled()) {
                "@${searchResultUser.user.uniqueId}".take(10)
            } else {
                "@${searchResultUser.user.uniqueId}"
            }
            UiHelper.setVerifiedBadge(idTxt, isVerified, 14F)
            idTxt.maxLines = 1
            idTxt.maxWidth = 308.toPxUnit()
            idTxt.ellipsize = TextUtils.TruncateAt.END
        } else {
            titleTxt.text = AuthRouter.getDisplayName(searchResultUser.user)
            // A verified user gets a narrower title (120 rather than 148 before toPx), and the
            // flag image is made visible on the next line.
            titleTxt.maxWidth = (if (isVerified) 120 else 148).toPx()
            ViewUtils.setVisible(flagImage, isVerified)

            // When the nickname is null or empty, the id line shows the display name already set
            // on the title.
            idTxt.text = if (TextUtils.isEmpty(searchResultUser.user.nickname)) {
                titleTxt.text
            } else {
                searchResultUser.user.nickname
            }
        }

        // Both layouts set the follower text the same way.
        followerTxt.text = formatFollowerCount(followerTxt, searchResultUser.user.followerCount)
    }

    @JvmStatic
    fun bindVideoCard(
        aweme: Aweme,
        coverImage: SmartImageView,
        durationTxt: DmtTextView,
        likeCountTxt: DmtTextView
    ) {
        bindCover(aweme, coverImage)

        durationTxt.text = formatDuration(aweme.video.duration)

        likeCountTxt.text = CountFormatter.formatCount(aweme.statistics.diggCount)
    }

    private fun bindCover(aweme: Aweme, image: SmartImageView) {
        val video = aweme.video
        // The experiment flag chooses between the WebP cover and the default cover, but only the
        // ImageLoadUtils branch below uses this choice.
        val model = if (SearchExperiment.isWebpCoverEnabled()) {
            video.webpCover
        } else {
            video.cover
        }

        val aid = aweme.aid
        // At performance level 2 or higher, VideoCoverLoader gets the whole video and the aid and
        // picks the image itself; below that level, the model chosen above is loaded directly.
        if (PerformanceConfig.level >= 2) {
            VideoCoverLoader.load(image, video, aid)
        } else {
            ImageLoadUtils.loadImage(image, model)
        }
    }

    /**
     * Converts milliseconds to mm:ss by integer division and drops the leftover milliseconds, so
     * 125999 becomes 125 s and then "02:05". Minutes are not capped, so 3,725,000 ms gives
     * "62:05".
     */
    private fun formatDuration(duration: Int): String {
        val totalSeconds = duration / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    private fun formatFollowerCount(followerTxt: View, count: Long): String {
        // A negative count is raised to 0 before formatting. The formatted count then fills the
        // simple_fans_cnt string resource, which is read through the given view's context.
        return String.format(
            followerTxt.context.getString(R.string.simple_fans_cnt),
            CountFormatter.formatCount(
                if (count < 0) {
                    0L
                } else {
                    count
                }
            )
        )
    }
}
