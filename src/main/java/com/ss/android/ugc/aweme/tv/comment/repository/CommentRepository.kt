/*
 * Keeps one video's paged comment list and loads pages into it. Each load builds a CommentApi
 * client, blocks on the list future inside Observable.create, and applies the caller's scheduler
 * transformer. It then merges the page into commentList: replacing it for the first page and
 * appending for later ones. fetchPage reads the cursor that fetchFirstPage stored, so a first page
 * must load before paging. The companion also holds static helpers for liking a comment and for
 * deciding whether comments are off or allowed.
 */
package com.ss.android.ugc.aweme.tv.comment.repository

import com.bytedance.ies.ugc.aweme.network.RetrofitFactory
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.AccountService
import com.ss.android.ugc.aweme.account.AccountProxyService
import com.ss.android.ugc.aweme.comment.model.BaseCommentResponse
import com.ss.android.ugc.aweme.comment.model.Comment
import com.ss.android.ugc.aweme.comment.model.CommentItemList
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.net.cache.CacheConfig
import com.ss.android.ugc.aweme.net.cache.CacheRequestState
import com.ss.android.ugc.aweme.tv.agegate.policy.PersonalizationStore
import com.ss.android.ugc.aweme.tv.base.BaseModel
import com.ss.android.ugc.aweme.tv.comment.api.CommentApi
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import com.ss.android.ugc.aweme.utils.AwemeUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableTransformer

class CommentRepository : BaseModel() {
    companion object {
        private const val COMMENT_SETTING_FRIENDS = 1
        private const val COMMENT_SETTING_FOLLOWERS = 2
        private const val COMMENT_SETTING_OFF = 3
        /**
         * Unlike the constants above, this is a mutable var, but the shown code only reads it as
         * the when branch in canComment.
         */
        private var commentSettingEveryone = 0

        /**
         * Sends channel id 0 and applies the shared scheduler transformer, so callers receive
         * results on the threads that transformer selects.
         */
        @JvmStatic
        fun diggComment(comment: Comment, type: Int): Observable<BaseCommentResponse> =
            RetrofitFactory.createIRetrofitFactorybyMonsterPlugin().create(ApiConfig.HOST)
                .create(CommentApi::class.java)
                .diggComment(comment.cid, comment.awemeId, type, 0)
                .compose(RetrofitServiceFactory.schedulers())

        /**
         * Runs inside Observable.create, so get() blocks the subscribing thread, and anything it
         * throws reaches the subscriber's onError.
         */
        private fun CommentRepository.requestComments(
            aweme: Aweme,
            cursor: Long,
            size: Int,
            commentSetting: Int,
            cacheRequestState: CacheRequestState,
            emitter: ObservableEmitter<CommentItemList>
        ) {
            // The fixed arguments are: empty insert_ids, forward page type 1, channel 0 and both
            // hotsoon values 0. is_non_personalized takes whether the age gate is needed.
            val result = RetrofitFactory.createIRetrofitFactorybyMonsterPlugin()
                .create(ApiConfig.HOST)
                .create(CommentApi::class.java).fetchCommentListV2(
                    aweme.aid, cursor, size, "", commentSetting, 1, aweme.awemeRawAd?.creativeId,
                    0, 0, 0, PersonalizationStore.instance.needsAgeGate(), cacheRequestState
                )?.get()
            // A missing result becomes the emptyList sentinel, which mergeAndGet recognises by
            // identity.
            if (result != null) {
                emitter.onNext(result)
            } else {
                emitter.onNext(emptyList)
            }
        }

        /**
         * For an empty append (sentinel with type 1), the list is returned untouched. For an empty
         * replace, a fresh empty list takes its place. Both branches return commentList: after a
         * replace it is a new object, after an append the same one, now mutated.
         */
        private fun CommentRepository.mergeAndGet(type: Int, data: CommentItemList) =
            if (data === emptyList && type == 1) commentList
            else mergeResult(type, if (data === emptyList) CommentItemList() else data).let {
                commentList
            }

        @JvmStatic
        fun isCommentDisabled(aweme: Aweme?): Boolean {
            // A null video counts as enabled.
            return aweme != null && aweme.commentSetting == COMMENT_SETTING_OFF
        }

        /**
         * A video without an author is always commentable. The viewer's own video needs both their
         * account setting and the video's setting off OFF. For other videos, 0 allows everyone, 1
         * and 2 check friendship or following, and any other value, including 3, denies.
         */
        @JvmStatic
        fun canComment(aweme: Aweme): Boolean {
            val author = aweme.author ?: return true
            val commentSetting = aweme.commentSetting
            val isMe = AccountService.createIAccountServicebyMonsterPlugin()
                .userService().isMe(author.uid)
            if (isMe) {
                val user = AccountProxyService.accountService().userService().curUser
                return user.commentSetting != COMMENT_SETTING_OFF && aweme.commentSetting != COMMENT_SETTING_OFF
            }
            return when (commentSetting) {
                commentSettingEveryone -> true
                COMMENT_SETTING_FRIENDS -> return AwemeUtils.isFriendOfAuthor(aweme)
                COMMENT_SETTING_FOLLOWERS -> return AwemeUtils.isFollowerOfAuthor(aweme)
                else -> return false
            }
        }
    }

    /**
     * Holds the pages merged so far; its cursor and total drive fetchPage and hasMore.
     */
    private var commentList = CommentItemList()
    /**
     * Used only as an identity marker for a missing response; it is never merged or returned.
     */
    private val emptyList = CommentItemList()

    // type 0 replaces the current list, type 1 appends a further page to it
    private fun mergeResult(type: Int, commentResult: CommentItemList) {
        when (type) {
            0 -> {
                commentList = commentResult
            }
            // Other type values leave the list unchanged.
            1 -> commentList.run {
                total = commentResult.total
                cursor = commentResult.cursor
                isHasMore = commentResult.isHasMore
                // total, cursor and hasMore are overwritten even when the page has no items.
                commentResult.items?.let { commentList.items.addAll(it) }
            }
        }
    }

    fun fetchFirstPage(
        data: Aweme,
        scheduler: ObservableTransformer<CommentItemList, CommentItemList> = RetrofitServiceFactory.schedulers()
    ): Observable<CommentItemList> {
        // Cursor 0, page size 20, type 0, so the result replaces any earlier list.
        return fetchCommentPage(data, scheduler, 0, 20, 0)
    }

    fun fetchPage(
        data: Aweme,
        scheduler: ObservableTransformer<CommentItemList, CommentItemList> = RetrofitServiceFactory.schedulers(),
        size: Int = 20
    ): Observable<CommentItemList> {
        // Continues from the stored cursor. For example, after a first page with cursor 20, this
        // requests from 20 and appends.
        return fetchCommentPage(data, scheduler, commentList.cursor, size, 1)
    }

    private fun fetchCommentPage(
        data: Aweme,
        scheduler: ObservableTransformer<CommentItemList, CommentItemList>,
        cursor: Long,
        size: Int,
        type: Int
    ): Observable<CommentItemList> {
        // sent as address_book_access: 1 when contact permission is granted, else 2
        val commentSetting = if (AccountProxyService.contactService()
                .isUidContactPermisioned()
        ) 1 else 2
        // A cache state is sent on every request, but it only gets a config when the video carries
        // a comment preload value of 0 or more. That config uses a 100000 ms (100 s) maximum age.
        val cacheRequestState = CacheRequestState()
        if (data.preload != null && data.preload.commentPreload >= 0) {
            val cacheConfig = CacheConfig()
            cacheConfig.key = "cache_comment"
            cacheConfig.maxAgeMillis = 100000
            cacheConfig.mode = 1
            cacheRequestState.setConfig(cacheConfig)
        }
        // The request starts on subscription, not when this method is called. The merge in map
        // runs after the scheduler transformer.
        return Observable.create<CommentItemList> {
            requestComments(
                data,
                cursor,
                size,
                commentSetting,
                cacheRequestState,
                it
            )
        }.compose(scheduler).map { mergeAndGet(type, it) }
    }

    fun hasMore(): Boolean {
        // Ignores isHasMore. With total 50, cursor 40 gives true; cursor 50 gives false.
        return commentList.total > commentList.cursor
    }
}
