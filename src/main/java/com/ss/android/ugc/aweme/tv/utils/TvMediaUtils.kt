/*
 * Shared TV helpers for video shape, display names, a per-mode videos-watched counter, image
 * preloading and the current user's avatar. The counter getter and setter use the same login
 * condition, so a value written is read back from the same store. The preload methods start work
 * on the IO scheduler and return at once. fetchAvatarUrl either answers on the calling thread or
 * delivers the result on the main thread, depending on an experiment flag.
 */
package com.ss.android.ugc.aweme.tv.utils

import android.graphics.Bitmap
import com.bytedance.lighten.core.ImageLoader
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.feed.model.Video
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.LoginModalTrigger
import com.ss.android.ugc.aweme.tv.exp.ColdBootMainThreadExp
import com.ss.android.ugc.aweme.tv.exp.PreloadVideoCoverOptExp
import com.ss.android.ugc.aweme.tv.exp.StandardizeLongNamesExp
import com.ss.android.ugc.aweme.tv.exp.StandardizeNamesExp
import com.ss.android.ugc.aweme.tv.multiaccount.guestmode.GuestPopUpTrigger
import com.ss.android.ugc.aweme.utils.UserUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object TvMediaUtils {
    /**
     * If there's no height data in the meta data, this method is not reliable.
     */
    @JvmStatic
    fun Video.isVerticalVideo() = width.toDouble() / height.coerceAtLeast(1) <= 9.0 / 16.0

    @JvmStatic
    fun removeNewlines(displayText: String?): String {
        if (displayText == null) {
            return "";
        }
        // Removes a single trailing newline only: "a\nb\n" becomes "a\nb", and inner newlines
        // stay.
        return displayText.removeSuffix("\n");
    }

    @JvmStatic
    fun resolveDisplayText(defaultValue: String?, maybeRemoveNewlines: String?): String {
        if (StandardizeNamesExp.isStandardizeNamesEnabled()) {
            // With standardized names on, defaultValue is ignored. The long-names flag further
            // cuts the text to its first 10 characters, so "Christopher" becomes "Christophe".
            return if (StandardizeLongNamesExp.isStandardizeLongNamesEnabled()) (maybeRemoveNewlines ?: "").take(10) else maybeRemoveNewlines ?: ""
        }
        if (maybeRemoveNewlines == null) {
            return ""
        }
        // Otherwise the two parts are concatenated. For example, "@" and "name" give "@name", and
        // a null defaultValue adds nothing.
        return (defaultValue ?: "") + maybeRemoveNewlines
    }

    @JvmStatic
    val currentAccountId: Int
        get() {
            // Reads the guest pop-up counter when login is enabled, no account is logged in and
            // logged-in accounts exist; in every other case it reads the login modal counter.
            return  if (AccountUtils.isLoginEnabled()
                && !AccountService2.getAccount().isLogin && AccountService2.getService().userService().hasLoggedInAccounts()
            ) {
                GuestPopUpTrigger.instance.getVideosWatched()
            } else {
                LoginModalTrigger.getGuestVideosWatched()
            }
        }

    @JvmStatic
    fun setCurrentAccountId(accountId: Int) {
        if (AccountUtils.isLoginEnabled()
            && !AccountService2.getAccount().isLogin && AccountService2.getService().userService().hasLoggedInAccounts()
        ) {
            GuestPopUpTrigger.instance.setVideosWatched(accountId)
        } else {
            LoginModalTrigger.setGuestVideosWatched(accountId)
        }
    }

    @JvmStatic
    fun preloadImages(urls: List<String>) {
        // The source never emits or completes. It only issues one bitmap preload per URL on an IO
        // thread, and the returned subscription is not kept.
        Observable.create<Any> { emitter ->
            for (url in urls) {
                ImageLoader.load(url)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .preloadBitmap()
            }
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Preload images by certain quality configuration
     * @param urlList the urls of the images
     *
     * level 3 preloads both what level 1 and level 2 preload.
     */
    @JvmStatic
    fun preloadImagesByQuality(urlList: List<String>) : Unit {
        Observable.create<Any> {
            urlList.forEach {
                // Read for each URL, so a level change during the loop affects only the URLs that
                // remain.
                val optLevel = PreloadVideoCoverOptExp.getPreloadVideoCoverOptLevel()
                // Levels 1 and 3 preload a decoded bitmap, and levels 2 and 3 preload the encoded
                // data. Any other level preloads nothing.
                if (optLevel == PreloadVideoCoverOptExp.getOptLevel1() || optLevel == PreloadVideoCoverOptExp.getOptLevel3()) {
                    ImageLoader.load(it)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .preloadBitmap()
                }
                if (optLevel == PreloadVideoCoverOptExp.getOptLevel2() || optLevel == PreloadVideoCoverOptExp.getOptLevel3()) {
                    ImageLoader.load(it)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .preloadEncoded()
                }
            }
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    @JvmStatic
    fun Video.isWideVideo() = width.toDouble() / height.coerceAtLeast(1) > 0.7299270072992701

    /**
     * Fetches current user's avatar URL.
     */
    fun fetchAvatarUrl(callback: (String?) -> Unit) {
        if (!ColdBootMainThreadExp.isColdBootMainThreadOptimizeEnabled()) {
            // With the experiment off, the URL is computed and delivered on the calling thread and
            // may be null.
            callback.invoke(currentAvatarUrl)
            return
        }
        Observable.create<Any> { emitter ->
            val avatarUrl = currentAvatarUrl
            // On the async path a null URL becomes "", so the callback there never receives null.
            emitter.onNext(avatarUrl ?: "")
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                callback?.invoke(it as String?)
            }
    }

    private val currentAvatarUrl: String?
        get() = if (AccountUtils.isLoginEnabled()) {
            AccountService2.getAccount().avatarUrl
        } else {
            ImageUriUtils.getUri(UserUtils.getAvatarModel(AccountService2.getAccount().curUser))
        }
}
