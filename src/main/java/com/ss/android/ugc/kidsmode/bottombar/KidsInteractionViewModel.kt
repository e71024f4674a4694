/*
 * Holds the like state for the interaction bar. bindAweme copies a video's author avatar and like
 * flag into observables. toggleLike flips the flag on both the observable and the Aweme, moves
 * diggCount by one, sends the commit and republishes the aweme to KidsModeActivity's awemeEvent.
 * The fragment reads likeStatus to choose its like icons.
 */
package com.ss.android.ugc.kidsmode.bottombar

import android.app.Application
import androidx.databinding.ObservableField
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.aweme.utils.UserUtils
import com.ss.android.ugc.kidsmode.KidsModeActivity

class KidsInteractionViewModel(application: Application) :
    BaseViewModel<KidsDiggUploader>(application, KidsDiggUploader()) {

    private val avatarUrl = ObservableField<String>()
    /**
     * Stays null until a bound aweme supplies a value. Readers compare with true, so null counts
     * as not liked.
     */
    private val likeStatus = ObservableField<Boolean>()

    fun getLikeStatus(): ObservableField<Boolean> {
        return likeStatus
    }

    private var aweme: Aweme? = null

    private var hasDetailType = false

    fun getAweme() = aweme
    fun setHasDetailType(hasDetailType: Boolean) {
        this.hasDetailType = hasDetailType
    }

    fun refreshLikeStatus() {
        likeStatus.set(aweme?.isLike)
    }

    /** The bound aweme's like state changed: the like observable (and the views bound to it) follow. */
    private fun notifyAwemeChanged() {
        likeStatus.set(aweme?.isLike)
    }

    /**
     * The observables are set before aweme is stored, so an exception from the avatar lookup
     * leaves the previous aweme and the previous like status in place.
     */
    fun bindAweme(newAweme: Aweme?) {
        try {
            avatarUrl.set(UserUtils.getAvatar(newAweme?.author)?.let { ImageUriUtils.getUrl(it) })
            likeStatus.set(newAweme?.isLike)
            aweme = newAweme
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Null is read as not liked. For example, liked false with diggCount 5 gives isLike true,
     * diggCount 6 and type 1 sent. With no aweme bound, only the observable flips and null is
     * posted to awemeEvent.
     */
    fun toggleLike() {
        val liked = likeStatus.get() ?: false
        likeStatus.set(!liked)
        aweme?.run {
            isLike = !liked
            if (liked) {
                statistics.diggCount -= 1
            } else {
                statistics.diggCount += 1
            }
            notifyAwemeChanged()
            KidsDiggUploader.sendDigg(awemeId = this.aid, type = if (liked) 0 else 1)
        }
        KidsModeActivity.viewModel?.awemeEvent?.setValue(aweme)

    }
}
