/*
 * Pages a profile's video grid and publishes each outcome as a Result on LiveData. load stores the
 * user, query and secUid, then calls fetchPage. fetchPage emits Loading, disposes any in-flight
 * request and subscribes to either the collection repository or ProfileAwemeLoader, passing the
 * current maxCursor. handleResult checks status codes, skips repeated cursors and already-seen
 * ids, appends accepted videos to awemeList, pushes the whole list to the main feed view model,
 * and emits only the new items. Callers read hasMore and getMaxCursor to decide whether to call
 * fetchPage again.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.videogrid

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiException
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.format.CountFormatter
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.profilefeed.ProfileAwemeLoader
import com.ss.android.ugc.aweme.tv.profilev2.model.VideoGridItem
import com.ss.android.ugc.aweme.tv.profilev2.repository.CollectionRepository
import com.ss.android.ugc.aweme.tv.profilev2.ui.Result
import io.reactivex.disposables.Disposable

class ProfileVideoGridViewModel(private val application: Application) :
    BaseViewModel<ProfileAwemeLoader>(application, ProfileAwemeLoader()) {

    private val repository = CollectionRepository.getInstance()
    private val mutableState = MutableLiveData<Result<VideoGridItem>>()
    /**
     * This is sent with each request. It advances only when a page arrives with a cursor not seen
     * before.
     */
    private var maxCursor: Long = 0
    /**
     * Counts accepted videos across all pages. Zero selects the empty-state message instead of an
     * empty Success.
     */
    private var awemeCount = 0

    /**
     * Holds every accepted video across pages, in arrival order.
     */
    val awemeList = ArrayList<Aweme>()

    private var hasMore = true
    private var user: User? = null
    private var query: VideoGridQuery? = null
    private var pendingRequest: Disposable? = null
    private var isOwnProfile = false
    private var secUid: String? = null

    /**
     * These maps are used as sets; only key presence is checked.
     */
    private val seenAwemeIds = HashMap<String, Boolean>()
    private val seenCursors = HashMap<Long, Boolean>()

    val state: LiveData<Result<VideoGridItem>> = mutableState

    /**
     * The stored fields are replaced, but the cursor, count, list and seen sets are kept, so a
     * later call continues from the current cursor.
     */
    fun load(
        user: User?, isOwnProfile: Boolean, query: VideoGridQuery?,
        secUid: String?
    ) {
        this.user = user
        this.isOwnProfile = isOwnProfile
        this.query = query
        this.secUid = secUid
        fetchPage()
    }

    fun fetchPage() {
        mutableState.setValue(Result.Loading)
        // Disposing the previous request means only the latest request can update state.
        pendingRequest?.dispose()
        // Both branches do their work in doOnNext and doOnError. The empty error handler passed to
        // subscribe keeps RxJava from raising OnErrorNotImplementedException.
        pendingRequest = when (val query = query) {
            is VideoGridQuery.CollectionQuery -> repository.fetchVideosForCollection(query.id, maxCursor)
                .doOnNext { handleResult(it); pendingRequest = null }
                .doOnError { handleError(it); pendingRequest = null }
                .subscribe({}, {})

            is VideoGridQuery.AwemeListQuery -> ProfileAwemeLoader
                .loadAwemesByTab(user ?: User(), tab = query.awemeQueryType, maxCursor)
                .doOnNext {
                    handleResult(it)
                    pendingRequest = null
                }
                .doOnError {
                    handleError(it)
                    pendingRequest = null
                }
                .subscribe({}, {})

            // A null query throws, so load must have supplied a query before any fetchPage call.
            null -> throw NoWhenBranchMatchedException()
        }
    }

    private fun handleResult(list: FeedItemList) {
        val awemeFeeds = list.items
        // return for server error, maxcursor is not updated
        if (list.status_code == 4) {
            mutableState.setValue(Result.Error(Throwable("Internal Server Error")))
            return
        }

        if (list.status_code == 7) {
            // Status 7 is forwarded as a resource message that carries the code.
            mutableState.setValue(Result.ResourceMessage(7))
            return
        }

        if (awemeFeeds == null) {
            // Nothing accepted yet gives the empty state; otherwise an empty Success keeps the
            // current grid.
            if (awemeCount == 0) {
                mutableState.setValue(Result.ResourceMessage())
            } else {
                mutableState.setValue(Result.Success(listOf()))
            }
            hasMore = list.isHasMore
            return
        }

        // A repeated cursor counts as no new data: if the server returns maxCursor 20 twice, the
        // second response emits an empty Success.
        if (seenCursors.containsKey(list.maxCursor)) {
            if (awemeCount == 0) {
                mutableState.setValue(Result.ResourceMessage())
            } else {
                mutableState.setValue(Result.Success(listOf()))
            }
            hasMore = list.isHasMore
            return
        }
        seenCursors[list.maxCursor] = true
        maxCursor = list.maxCursor

        val iter: MutableIterator<Aweme> = awemeFeeds.iterator()
        val items = arrayListOf<VideoGridItem>()
        while (iter.hasNext()) {
            val aweme = iter.next()
            if (isEligible(aweme)) {
                items.add(aweme.toGridItem())
                seenAwemeIds[aweme.aid] = true
                awemeList.add(aweme)
                awemeCount++
            } else {
                // Removing through the iterator drops ineligible videos from list.items itself.
                iter.remove()
            }
        }

        val feedViewModel = MainTvActivity.getFeedViewModel()
        // The full accumulated list is published, not just this page.
        feedViewModel?.awemeListLiveData?.setValue(awemeList)

        if (awemeCount == 0) {
            mutableState.setValue(Result.ResourceMessage())
        } else {
            // Success carries only this page's accepted items, for appending.
            mutableState.setValue(Result.Success(items))
        }

        hasMore = list.isHasMore
    }

    private fun Aweme.toGridItem() =
        VideoGridItem(this, CountFormatter.formatCount(statistics.playCount), isTop)

    /**
     * seenAwemeIds is filled during the loop, so a duplicate id within the same page is also
     * rejected.
     */
    private fun isEligible(aweme: Aweme) =
        (!aweme.isPrivate && !aweme.isProhibited && !aweme.isDelete)
                && !seenAwemeIds.containsKey(aweme.aid)

    private fun handleError(e: Throwable) {
        // A message is produced only for an ApiException with a positive code; otherwise it is
        // null.
        val errorMessage = (e as? ApiException)?.errorCode
            ?.takeIf { it > 0 }
            ?.let { "Error Code: $it" }

        mutableState.setValue(Result.Error(e, errorMessage))
    }

    fun getMaxCursor() = maxCursor

    fun hasMore() = hasMore

    companion object {
        const val PAGE_SIZE = 8
    }
}
