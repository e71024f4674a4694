/*
 * Holds the state of a video's interaction panel: the current item, its like state and the
 * author's avatar URI. setAweme must load an item before switchLikedStatus or dislikeCurrent can
 * act on it, and both hand the network request to AwemeActions. Toggling a like updates the
 * observable state, the item's own flag and its digg count. It then pushes the item to the feed
 * view model so the feed refreshes.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.interaction

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.utils.UserUtils

class InteractionViewModel(application: Application) :
    BaseViewModel<AwemeActions>(application, AwemeActions()) {

    val shareUrl = MutableLiveData("")

    private var currentAweme: Aweme? = null

    val likeState = ObservableField<Boolean>()
    private var focused = false

    fun getCurrentAweme(): Aweme? = currentAweme

    fun setFocused(focusState: Boolean) {
        this.focused = focusState
    }

    fun updateLikeState() {
        likeState.set(currentAweme?.isLike)
    }

    /**
     * If getAvatar or getUri throws, the error is printed, and both the like state and
     * currentAweme keep their old values.
     */
    fun setAweme(aweme: Aweme?) {
        try {
            shareUrl.value = UserUtils.getAvatar(aweme?.author)?.let {
                ImageUriUtils.getUri(it)
            }
            likeState.set(aweme?.isLike)
            this.currentAweme = aweme
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handle when user tap the heart button
     */
    fun switchLikedStatus() {
        likeState.apply {
            // An unset state counts as not liked. Example: false with 10 digs becomes true, 11,
            // and diggAweme(aid, 1). True with 10 becomes false, 9, and diggAweme(aid, 0).
            val currentState = get() ?: false
            set(!currentState)
            currentAweme?.let { it ->
                it.isLike = !currentState
                if (currentState) {
                    it.statistics.diggCount = it.statistics.diggCount + -1L
                } else {
                    it.statistics.diggCount = it.statistics.diggCount + 1L
                }
                model.diggAweme(it.aid, if (currentState) 0 else 1)
            }

            // Refresh for feed
            MainTvActivity.getFeedViewModel()?.awemeSource?.value = currentAweme
        }
    }

    fun dislikeCurrent() {
        // With no item set, nothing is sent and the returned id is ignored.
        model.dislikeAweme(currentAweme)
    }
}
