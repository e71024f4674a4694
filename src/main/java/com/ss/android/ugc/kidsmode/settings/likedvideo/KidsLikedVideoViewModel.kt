/*
 * Holds the liked-video grid's state and loads it page by page. loadCurrentUser must run first,
 * because loadNextPage returns without a request while no user is stored. Each page is fetched on
 * the IO scheduler from the previous response's cursor and handled on the main thread. There the
 * cursor fields advance, private, prohibited and deleted videos are dropped, and the remaining
 * videos become item view models for likedVideoItems. The raw videos are also appended to
 * likedAwemes. A failure only clears the loading flags.
 */
package com.ss.android.ugc.kidsmode.settings.likedvideo

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.account.AccountService
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.util.CountFormatter
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.kidsmode.settings.likedvideo.adapter.LikedVideoAdapter
import com.ss.android.ugc.kidsmode.settings.likedvideo.adapter.LikedVideoRepository
import com.ss.android.ugc.kidsmode.settings.likedvideo.adapter.LikedVideoViewModel
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class KidsLikedVideoViewModel(private val application: Application) : BaseViewModel<LikedVideoFetcher>(application, LikedVideoFetcher()) {

    /**
     * Null until loadCurrentUser. It stays null when no current user exists, and then no page is
     * ever requested.
     */
    private val currentUser = ObservableField<User>()
    val likedVideoItems = MutableLiveData<List<LikedVideoViewModel>>()

    /**
     * Created on first access with the application context, so it does not hold a fragment's
     * context.
     */
    val adapter by lazy {
        LikedVideoAdapter(AppContextHolder.getApplicationContext())
    }

    private val isLoadingFlag = ObservableField(false)

    private val hasMoreFlag = ObservableField(false)

    /**
     * The fragment pages only while nextCursor is below cursorOffset. nextCursor grows by pageSize
     * per page received; cursorOffset is set a page beyond it while the response has more.
     */
    val cursorOffset = ObservableField(0)
    val nextCursor = ObservableField(0)
    val pageSize = 20

    val loadingState = MutableLiveData(false)
    val hasMore = ObservableField(false)

    /**
     * The last response received; its maxCursor is where the next request starts. Null means the
     * first page, requested from cursor 0.
     */
    val currentFeed = ObservableField<FeedItemList>()

    /**
     * Grows with every page and is never cleared in this class.
     */
    val likedAwemes = MutableLiveData<ArrayList<Aweme>>()

    private var firstLoad = true

    private var isPublicAccount = true
    val privateAccountState = MutableLiveData<Boolean>()

    fun loadCurrentUser() {
        val user = AccountService.userService().curUser
        currentUser.set(user)
    }

    fun loadNextPage() {
        val user = currentUser.get()
        if (user == null) {
            return
        }

        updateLoadingState()

        LikedVideoFetcher.fetchLikedVideos(user, currentFeed.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<FeedItemList> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: FeedItemList) {
                        handleResult(t)
                    }

                    override fun onError(e: Throwable) {
                        isLoadingFlag.set(false)
                        // Cleared as after a page, so the selection listener can page again.
                        hasMore.set(false)
                    }

                    override fun onComplete() {
                    }
                })
    }

    private fun updateLoadingState() {
        onRequestStart()
    }

    /** A page request starts: marked as loading until its result arrives. */
    private fun onRequestStart() {
        isLoadingFlag.set(true)
    }

    private fun handleResult(feedItemList: FeedItemList) {
        // Stored first so the next request continues from this page's cursor.
        currentFeed.set(feedItemList)
        val offset = nextCursor.get()
        // Example: 0 becomes 20 after the first page and 40 after the second.
        nextCursor.set(if (offset == null) null else offset + pageSize)
        // With more available, cursorOffset moves one page ahead (nextCursor 20 gives 40).
        // Otherwise it keeps its old value, which nextCursor now meets or passes, and the fragment
        // stops paging.
        if (feedItemList.isHasMore) nextCursor.get()?.let { cursorOffset.set(it + pageSize) }
        // This is the response's own list, so removing items below also removes them from
        // currentFeed.
        val items: MutableList<Aweme> = feedItemList.items

        val viewModels = mutableListOf<LikedVideoViewModel>()
        val iter = items.iterator()
        while (iter.hasNext()) {
            val aweme = iter.next()
            if (aweme.isPrivate || aweme.isProhibited || aweme.isDelete) {
                iter.remove()
                continue
            } else {
                val vm = LikedVideoViewModel(LikedVideoRepository())
                vm.awemeData.set(aweme)
                // awemeId receives the cover's URI and authorUid the formatted play count.
                vm.awemeId.set(ImageUriUtils.getUri(aweme.video.cover))
                vm.authorUid.set(CountFormatter.format(aweme.statistics.playCount))
                viewModels.add(vm)
            }
        }
        // If likedAwemes was never set, its value is null. A new list is then started.
        val itemList = likedAwemes.value ?: ArrayList()
        // Only the filtered items are appended. likedAwemes keeps every page, while
        // likedVideoItems below holds just this one.
        itemList.addAll(items)
        // The same list object is set again, and setValue on the main thread notifies the
        // observers.
        likedAwemes.value = itemList
        likedVideoItems.value = viewModels
    }
}
