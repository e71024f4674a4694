/*
 * Loads the pages of a user's collection list and publishes each outcome as a Result on state.
 * reload resets the cursor, the counters and the seen-maps, then calls fetchVideos. fetchVideos
 * publishes Loading, disposes any request in flight and subscribes to the repository for the page
 * at maxCursor. Replies go to handleResponse, which turns each collection's cover video into a
 * VideoGridItem and skips prohibited, deleted or already-seen videos. Failures go to handleError.
 * The accumulated videos are also pushed into the main activity's feed view model, and hasMore
 * follows each accepted response.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.collectionlist

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiException
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.utils.CountFormatter
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.profilefeed.ProfileAwemeLoader
import com.ss.android.ugc.aweme.tv.profilefeed.ProfileVideoTab
import com.ss.android.ugc.aweme.tv.profilev2.model.CollectionInfo
import com.ss.android.ugc.aweme.tv.profilev2.model.CollectionListResponse
import com.ss.android.ugc.aweme.tv.profilev2.model.VideoGridItem
import com.ss.android.ugc.aweme.tv.profilev2.repository.CollectionRepository
import com.ss.android.ugc.aweme.tv.profilev2.ui.Result
import io.reactivex.disposables.Disposable

class CollectionListViewModel(application: Application) :
    BaseViewModel<ProfileAwemeLoader>(application, ProfileAwemeLoader()) {

    private var user: User? = null
    private val application: Application = application
    private var includePrivate = false
    private var maxCursor: Long = 0
    private var requestDisposable: Disposable? = null
    private var itemCount = 0
    val videos = ArrayList<Aweme>()
    var hasMore = true
        private set
    private var sourceType = ProfileVideoTab.LIKED_VIDEOS
    /**
     * Only containsKey is used on these maps, and every stored value is true. aidSeen is keyed by
     * video id and cursorSeen by page cursor.
     */
    private val aidSeen = HashMap<String, Boolean>()
    private val cursorSeen = HashMap<Long, Boolean>()

    private val mutableState = MutableLiveData<Result<VideoGridItem>>()
    val state: LiveData<Result<VideoGridItem>> = mutableState

    fun reload(user: User?, includePrivate: Boolean, sourceType: ProfileVideoTab) {
        this.user = user
        this.includePrivate = includePrivate
        this.sourceType = sourceType
        maxCursor = 0
        itemCount = 0
        hasMore = true
        videos.clear()
        aidSeen.clear()
        cursorSeen.clear()
        fetchVideos()
    }

    fun fetchVideos() {
        mutableState.value = Result.Loading
        // Disposing the earlier subscription stops an older page from arriving after a newer
        // request or a reload.
        requestDisposable?.dispose()
        requestDisposable = CollectionRepository.getInstance().fetchCollectionList(maxCursor).subscribe(
            { onPageLoaded(this, it) },
            { onPageError(this, it) }
        )
    }

    private fun handleResponse(response: CollectionListResponse) {
        // Status 4 ends as an Error and status 7 as ResourceMessage(7). Both return before hasMore
        // is touched, so it keeps its previous value.
        if (response.statusCode == 4) {
            mutableState.value = Result.Error(Throwable("Internal Server Error"))
            return
        }

        if (response.statusCode == 7) {
            mutableState.value = Result.ResourceMessage(7)
            return
        }

        val collections = response.collectionInfo
        if (collections == null) {
            // itemCount adds up across pages. An empty first page gives a ResourceMessage with no
            // argument, while an empty later page gives Success with an empty list.
            if (itemCount == 0) {
                mutableState.value = Result.ResourceMessage()
            } else {
                mutableState.value = Result.Success(emptyList())
            }
            hasMore = response.hasMore
            return
        }

        // A cursor that was already loaded means the page repeats
        if (cursorSeen.containsKey(response.maxCursor)) {
            if (itemCount == 0) {
                mutableState.value = Result.ResourceMessage()
            } else {
                mutableState.value = Result.Success(emptyList())
            }
            hasMore = response.hasMore
            return
        }

        cursorSeen[response.maxCursor] = true
        // The cursor moves forward only after the page is accepted, so the next fetchVideos asks
        // for the page after it.
        maxCursor = response.maxCursor

        val mapped = collections
            .run {
                val result = ArrayList<VideoGridItem>()
                forEach {
                    val video = it.coverVideo
                    if (!isEligible(video) || video == null) return@forEach
                    result.add(toItem(video, it))
                    // Recording the id makes any later copy of this video, in this page or a later
                    // one, fail isEligible.
                    aidSeen[video.aid] = true
                    videos.add(video)
                    itemCount++
                }
                result
            }

        // Publishes the whole accumulated list, not just this page.
        MainTvActivity.feedViewModel?.awemeListLiveData?.value = videos

        // Because itemCount is cumulative, a page whose videos were all filtered out still ends as
        // Success with an empty list if earlier pages added items.
        if (itemCount == 0) {
            mutableState.value = Result.ResourceMessage()
        } else {
            mutableState.value = Result.Success(mapped)
        }

        hasMore = response.hasMore
    }

    override fun onCleared() {
        requestDisposable?.dispose()
        requestDisposable = null
        super.onCleared()
    }

    private fun isEligible(aweme: Aweme?): Boolean {
        // Each check compares against true, so a flag that is null or false does not exclude the
        // video.
        return aweme?.isProhibited != true &&
            aweme?.isDelete != true &&
            aweme?.aid !in aidSeen
    }

    private fun handleError(e: Throwable) {
        var errorMessage: String? = null
        // Only an ApiException with a positive errorCode gets a message. Every other failure
        // passes a null message.
        if (e is ApiException && e.errorCode > 0) {
            errorMessage = "Error Code: ${e.errorCode}"
        }
        mutableState.value = Result.Error(e, errorMessage)
    }

    companion object {
        private fun onPageLoaded(viewModel: CollectionListViewModel, response: CollectionListResponse) {
            viewModel.handleResponse(response)
            // Clearing the reference after completion means a later dispose in fetchVideos or
            // onCleared does not act on a finished subscription.
            viewModel.requestDisposable = null
        }

        private fun onPageError(viewModel: CollectionListViewModel, throwable: Throwable) {
            viewModel.handleError(throwable)
            viewModel.requestDisposable = null
        }

        private fun toItem(aweme: Aweme, collectionInfo: CollectionInfo): VideoGridItem {
            return VideoGridItem(
                awemeModel = aweme,
                totalVideoPlayTimes = CountFormatter.format(aweme.statistics.playCount),
                isPinned = aweme.isTop,
                collectionInfo = collectionInfo
            )
        }
    }
}
