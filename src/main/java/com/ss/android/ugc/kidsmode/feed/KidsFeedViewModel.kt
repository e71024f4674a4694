/*
 * Drives the kids-mode feed screen by turning Aweme items from KidsFeedModel into data-bound
 * fields. loadFeed subscribes the shared observer on the main thread. Each emitted item goes
 * through onAwemeReceived to bindAweme, which fills the text, image and verify fields, publishes
 * the item to the activity's shared LiveData and refreshes the like state. The slide handlers step
 * the model back or forward and rebind. Disposables collected in onSubscribe are disposed in
 * onCleared.
 */
package com.ss.android.ugc.kidsmode.feed

import android.app.Application
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.format.CountFormatter
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.music.model.Music
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.base.SingleAwemeViewModel
import com.ss.android.ugc.aweme.tv.error.ErrorType
import com.ss.android.ugc.aweme.tv.exp.WebpCoverExp
import com.ss.android.ugc.aweme.utils.UserNameUtils
import com.ss.android.ugc.aweme.utils.UserUtils
import com.ss.android.ugc.kidsmode.KidsModeActivity
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class KidsFeedViewModel(
    application: Application
) : SingleAwemeViewModel<KidsFeedModel>(application, KidsFeedModel()) {
    val avatarUrl = ObservableField<String>()
    val authorName = ObservableField<String>()
    val likeCount = ObservableField<String>()
    val commentCount = ObservableField<String>()
    val musicTitle = ObservableField<String>()
    val musicCover = ObservableField<String>()
    val showState = ObservableField<String>()
    val videoCover = ObservableField<String>()

    /**
     * Shared with KidsModeActivity. bindAweme writes it and refreshLikeState reads it, so outside
     * writes change what the like fields show.
     */
    val currentAweme = KidsModeActivity.getAwemeLiveData()

    val loading = MutableLiveData<Boolean>()
    val subtitle = ObservableField<String>()
    val error = MutableLiveData<ErrorType>()
    val hasVerify = MutableLiveData<Boolean>()

    val riskText = ObservableField<String>()
    val riskVisible = MutableLiveData(false)

    val likeColor = ObservableField<Int>()
    val likeIcon = ObservableField<Int>()

    override fun onAwemeReceived(aweme: Aweme?) {
        bindAweme(aweme)
    }

    override fun onLoadError(e: Throwable?) {
        loading.value = false
        // A null error is replaced by a bare Throwable, so fromThrowable always gets a value.
        error.value = ErrorType.fromThrowable(e ?: Throwable())
    }

    override fun onLoadComplete() {
        loading.value = false
    }

    override fun loadFeed() {
        loading.value = true
        // observeOn main thread matters because bindAweme assigns LiveData values with setValue,
        // which must run on the main thread.
        model.fetchFeed().observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    fun onSlideRight() {
        val aweme = model.previous() ?: return
        bindAweme(aweme, "slide_right")
    }

    fun onSlideLeft() {
        val aweme = model.next() ?: return
        bindAweme(aweme, "slide_left")
    }

    private fun bindAweme(aweme: Aweme?, eventType: String? = null) {
        // Text fields fall back to an empty string or a zero count, so a null aweme blanks them
        // instead of keeping the previous item's values.
        authorName.set(aweme?.author?.nickname?.let { "@$it" } ?: "")
        avatarUrl.set(UserUtils.getAvatar(aweme?.author)?.let { ImageUriUtils.getUrl(it) } ?: "")
        likeCount.set(CountFormatter.format(aweme?.statistics?.diggCount ?: 0L))
        commentCount.set(CountFormatter.format(aweme?.statistics?.commentCount ?: 0L))
        val music = aweme?.music
        if (aweme != null && music != null) {
            musicTitle.set(resolveMusicTitle(music, aweme.author))
            musicCover.set(ImageUriUtils.getUrl(music.coverMedium))
        } else {
            musicTitle.set("")
            musicCover.set("")
        }
        showState.set("show")
        val video = aweme?.video
        if (video != null) {
            val cover = WebpCoverExp.getCoverUrl(video)
            // When no cover URL is found, the field is set to null, whereas a missing video sets
            // an empty string.
            videoCover.set(cover?.let { ImageUriUtils.getUrl(it) })
        } else {
            videoCover.set("")
        }
        // True when customVerify is non-empty. Otherwise it is true only when
        // enterpriseVerifyReason is non-empty; for example, an empty customVerify with reason "x"
        // gives true.
        hasVerify.value = if (TextUtils.isEmpty(aweme?.author?.customVerify)) {
            !TextUtils.isEmpty(aweme?.author?.enterpriseVerifyReason)
        } else {
            true
        }
        // Must be published before refreshLikeState, which reads the item back from currentAweme.
        // If currentAweme or aweme is null, the like icon and color keep their old values.
        currentAweme?.value = aweme

        if (isRiskAweme(aweme)) {
            riskText.set(aweme?.awemeRiskModel?.content ?: "")
            riskVisible.value = true
        } else {
            riskText.set("")
            riskVisible.value = false
        }
        refreshLikeState()
    }

    private fun isRiskAweme(aweme: Aweme?): Boolean {
        // False when there is no risk model; true only for a warn or notice model.
        return aweme?.awemeRiskModel?.run {
            isWarn || isNotice
        } == true
    }

    private fun resolveMusicTitle(music: Music?, user: User?): String? {
        // Every branch of this run block returns from the function, so the null-music fallback
        // below runs only when music is null. The order is: a non-empty PGC mixedTitle first, then
        // musicName alone when the music's authorName is empty. Otherwise it uses
        // music_title_with_music formatted with musicName and authorName, for example "M" and "A".
        music?.run {
            val mixedTitle = matchedPGCSoundInfo?.mixedTitle
            return if (matchedPGCSoundInfo != null && !TextUtils.isEmpty(mixedTitle)) {
                mixedTitle
            } else {
                if (TextUtils.isEmpty(authorName)) {
                    musicName
                } else {
                    if (TextUtils.isEmpty(ownerId)) {
                        if (TextUtils.isEmpty(musicName) && TextUtils.isEmpty(authorName)) {
                            AppContextHolder.get().getString(R.string.origin_music)
                        } else {
                            AppContextHolder.get()
                                .getString(R.string.music_title_with_music, musicName, authorName)
                        }
                    } else {
                        AppContextHolder.get()
                            .getString(R.string.music_title_with_music, musicName, authorName)
                    }
                }
            }
        } ?: run {
            // With no music, the title comes from the user's display name, or origin_music when
            // that name is empty.
            val userName = user?.run {
                UserNameUtils.getDisplayName(this)
            } ?: ""
            return if (TextUtils.isEmpty(userName)) {
                AppContextHolder.get().getString(R.string.origin_music)
            } else {
                AppContextHolder.get()
                    .getString(R.string.music_info_default) + " - " + userName
            }
        }
    }

    /**
     * Reads only currentAweme, so it reflects whatever item is published there. likeCount is
     * recomputed with the same zero fallback as bindAweme, and liked items get the focus icon and
     * color.
     */
    fun refreshLikeState() {
        val aweme = currentAweme?.value ?: return
        likeCount.set(CountFormatter.format(aweme.statistics?.diggCount ?: 0L))
        likeIcon.set(
            if (aweme.isLike) R.drawable.tv_interaction_liked_focus else R.drawable.tv_heart
        )
        likeColor.set(
            ContextCompat.getColor(
                AppContextHolder.get(),
                if (aweme.isLike) {
                    R.color.tv_item_category_focus
                } else {
                    R.color.half_F1F1F1
                }
            )
        )
    }

    private val forYouLabel =
        AppContextHolder.get().getString(R.string.tv_categories_foryou)
    private val subscriptions = mutableListOf<Disposable>()

    private val observer = object : Observer<Aweme> {
        override fun onNext(t: Aweme) {
            onAwemeReceived(t)
        }

        override fun onComplete() {
            onLoadComplete()
        }

        override fun onError(e: Throwable) {
            onLoadError(e)
        }

        override fun onSubscribe(d: Disposable) {
            // Each loadFeed call adds one Disposable here; the list is emptied only in onCleared.
            subscriptions.add(d)
        }
    }

    override fun onCleared() {
        // Disposing before super.onCleared stops pending emissions from reaching the fields of a
        // cleared ViewModel.
        subscriptions.forEach { it.dispose() }
        subscriptions.clear()
        super.onCleared()
    }
}
