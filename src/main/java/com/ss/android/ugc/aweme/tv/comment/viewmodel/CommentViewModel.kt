/*
 * Exposes one video's comments, music details and refresh state to the UI. Setting aweme updates
 * the music fields through a permanent observer. refresh loads the first page and loadMore appends
 * pages while the repository reports more. Comment lists are published as null when the viewer may
 * not comment. Every subscription is kept in disposables so onCleared can dispose them.
 */
package com.ss.android.ugc.aweme.tv.comment.viewmodel

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.comment.model.BaseCommentResponse
import com.ss.android.ugc.aweme.comment.model.Comment
import com.ss.android.ugc.aweme.comment.model.CommentItemList
import com.ss.android.ugc.aweme.common.adapter.DataAdapter
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.aweme.tv.comment.repository.CommentRepository
import io.reactivex.disposables.Disposable

class CommentViewModel(private val application: Application) :
    BaseViewModel<CommentRepository>(application, CommentRepository()) {
    companion object {
        /**
         * A null video clears name and cover, yet status is still set to "show".
         */
        private fun updateMusic(
            viewModel: CommentViewModel,
            aweme: Aweme?
        ) {
            viewModel.musicName.set(aweme?.music?.musicName)
            viewModel.musicCover.set(
                aweme?.music?.coverMedium
                    ?.let(ImageUriUtils::getUri)
            )
            viewModel.status.set("show")
        }

        /**
         * Ends a refresh: both the refresh and loading flags drop to false whatever list is
         * published.
         */
        private fun onCommentsLoaded(
            viewModel: CommentViewModel,
            aweme: Aweme,
            commentList: CommentItemList
        ) {
            if (!viewModel.canComment(aweme)) {
                viewModel.commentListLiveData.value = null
            } else {
                viewModel.commentListLiveData.value = commentList
            }
            viewModel.refreshLiveData.value = false
            viewModel.loadingLiveData.value = false
        }

        /**
         * A failed refresh drops the list instead of keeping the previous one.
         */
        private fun onRefreshError(viewModel: CommentViewModel, error: Throwable) {
            viewModel.commentListLiveData.value = null
            viewModel.refreshLiveData.value = false
            viewModel.loadingLiveData.value = false
        }

        /**
         * Leaves the refresh and loading flags alone, since loadMore never sets them.
         */
        private fun onLoadMoreSuccess(
            viewModel: CommentViewModel,
            aweme: Aweme,
            list: CommentItemList
        ) {
            if (!viewModel.canComment(aweme)) {
                viewModel.commentListLiveData.value = null
            } else
                viewModel.commentListLiveData.value = list
        }

        private fun onDiggSuccess(response: BaseCommentResponse) {}

        /**
         * Only a failed like runs the caller's action; success does nothing.
         */
        private fun onDiggError(action: () -> Unit, error: Throwable) {
            action.invoke()
        }

        /**
         * A failed page load is ignored, so the list stays as it was.
         */
        private fun onLoadMoreError(error: Throwable) {}
    }

    private val commentListLiveData = MutableLiveData<CommentItemList>()
    private val awemeLiveData = MutableLiveData<Aweme>()
    public var commentListener: DataAdapter<Comment>? = null

    val commentList: MutableLiveData<CommentItemList>
        get() = commentListLiveData

    val aweme: MutableLiveData<Aweme>
        get() = awemeLiveData

    val musicName = ObservableField<String>()
    val musicCover = ObservableField<String>()
    val status = ObservableField<String>()
    /**
     * True from refresh until its result or error arrives.
     */
    private val loadingLiveData = MutableLiveData<Boolean>()
    val refreshLiveData = MutableLiveData<Boolean>()

    private val disposables = mutableListOf<Disposable>()

    init {
        loadingLiveData.value = false
        // Fires on every change, including the null set by reset.
        awemeLiveData.observeForever { Companion.updateMusic(this, it) }
    }

    fun refresh() {
        // Without a video, refresh does nothing, and refreshLiveData stays unchanged.
        val aw = awemeLiveData.value ?: return
        refreshLiveData.value = true
        // If a refresh is still loading, every tracked subscription is disposed, including pending
        // page loads and likes.
        if (loadingLiveData.value == true) {
            disposables.forEach { it.dispose() }
        }
        loadingLiveData.value = true
        val disposable = model.fetchFirstPage(aw).subscribe(
            { Companion.onCommentsLoaded(this, aw, it) },
            { Companion.onRefreshError(this, it) }
        )
        track(disposable)
    }

    private fun track(disposable: Disposable) {
        // Drops finished subscriptions first, so the list stays bounded by the ones still running.
        disposables.removeAll { it.isDisposed }
        disposables.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.forEach { it.dispose() }
        disposables.clear()
    }

    fun loadMore() {
        // Guarded only by the repository cursor, so overlapping calls can request the same cursor
        // twice.
        if (model.hasMore()) {
            val aw = awemeLiveData.value ?: return
            val disposable = model.fetchPage(aw).subscribe(
                { Companion.onLoadMoreSuccess(this, aw, it) },
                { Companion.onLoadMoreError(it) }
            )
            track(disposable)
        }
    }

    fun isCommentDisabled(): Boolean {
        return CommentRepository.isCommentDisabled(awemeLiveData.value)
    }


    private fun canComment(aweme: Aweme): Boolean {
        return CommentRepository.canComment(aweme)
    }

    fun diggComment(comment: Comment, type: Int, action: () -> Unit) {
        val disposable = CommentRepository.diggComment(comment, type).subscribe(
            Companion::onDiggSuccess,
            { Companion.onDiggError(action, it) }
        )
        track(disposable)
    }

    fun reset() {
        commentListLiveData.value = null
        // Setting aweme to null also clears the music fields through the init observer. The
        // repository's list remains until the next refresh replaces it.
        awemeLiveData.value = null
    }
}
