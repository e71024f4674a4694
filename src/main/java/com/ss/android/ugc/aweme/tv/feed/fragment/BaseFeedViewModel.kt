/*
 * Turns the feed's current Aweme into observable UI fields (names, counts, like color, avatar,
 * cover, music title, risk text) and connects the model's refresh and next/previous streams to
 * that binding. fetchFeed subscribes feedObserver to the model's refresh stream on the main
 * thread. Each emitted video goes through onAwemeChanged into bindAweme and setAweme, and errors
 * or completion reset the loading flag. The current video lives in a LiveData taken from
 * MainTvActivity and shared with other pages; pageInFront and heldBack delay writes to it while
 * this page is behind. Likes, comments and dislikes act on that current video, and their Rx
 * subscriptions are collected in disposables.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.bytedance.crash.CrashReporter
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.common.applog.AppLogParams
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.base.utils.ResUtils
import com.ss.android.ugc.aweme.comment.model.Comment
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.format.CountFormatter
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.music.model.Music
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.services.RetrofitService
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.analytics.EnterMethodTracker
import com.ss.android.ugc.aweme.tv.analytics.NextEvent
import com.ss.android.ugc.aweme.tv.analytics.PlaybackTracker
import com.ss.android.ugc.aweme.tv.base.SingleAwemeViewModel
import com.ss.android.ugc.aweme.tv.comment.repository.CommentRepository
import com.ss.android.ugc.aweme.tv.common.logging.TvLogger
import com.ss.android.ugc.aweme.tv.error.ErrorType
import com.ss.android.ugc.aweme.tv.exp.AvatarOptExp
import com.ss.android.ugc.aweme.tv.exp.LoadCoverInAdvanceExp
import com.ss.android.ugc.aweme.tv.exp.UseSurfaceViewVideoCoverExp
import com.ss.android.ugc.aweme.tv.exp.WebpCoverExp
import com.ss.android.ugc.aweme.tv.exp.perf.PlayerCoverFixExp
import com.ss.android.ugc.aweme.tv.exp.perf.SplashVideoGate
import com.ss.android.ugc.aweme.tv.exp.perf.StartupDeteriorationDelayHelper
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.StartupTimingState
import com.ss.android.ugc.aweme.tv.feed.api.FeedApi
import com.ss.android.ugc.aweme.tv.feed.fragment.interaction.AwemeActions
import com.ss.android.ugc.aweme.tv.perf.PerfEventReporter
import com.ss.android.ugc.aweme.tv.perf.metrics.sources.ApplicationStageMetrics
import com.ss.android.ugc.aweme.tv.perf.stat.SceneReporter
import com.ss.android.ugc.aweme.tv.perf.stat.StartupTracker
import com.ss.android.ugc.aweme.utils.UserNameUtils
import com.ss.android.ugc.aweme.utils.UserUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Subclasses choose the model type M, which must extend BaseFeedModel; this class reads its
 * awemeList, currentIndex, seenIds, streams and commentState.
 */
abstract class BaseFeedViewModel<M : BaseFeedModel> : SingleAwemeViewModel<M> {

    companion object {
        const val VISIBLE_LIMIT = 8
    }

    constructor(application: Application, model: M) : super(application, model)

    /**
     * A null aweme clears the text fields and hides the risk text; currentAwemeLiveData keeps its previous
     * value.
     */
    open fun bindAweme(aweme: Aweme?, event: String? = null) {
        // A page behind another one (a late feed answer) leaves the shared current video to the
        // page in front until it is back.
        if (aweme != null && !pageInFront) {
            // Only the latest held-back video is kept: a second bind while behind overwrites the
            // first, and the pageInFront setter later publishes whichever remains.
            heldBack = aweme
        } else if (aweme != null) {
            currentAwemeLiveData?.value = aweme
            // The pending stage is keyed on the cover URI, or on null when WebpCoverExp gives no
            // cover URL.
            ApplicationStageMetrics.StageMatcher.setPendingStage(
                WebpCoverExp.getCoverUrl(aweme.video)?.let { ImageUriUtils.getUri(it) }
            )
        }
        // The cover's timing depends on two flags read at construction. With canDoPreload false
        // and autoPlay true, the cover is set here before the text fields. With autoPlay false, it
        // is set at the end of the method. With canDoPreload true, bindAweme never sets the cover.
        if (canDoPreload.not() && autoPlay) {
            playAfterDelay(aweme)
        }
        // A null aweme, author or nickname gives an empty name, so the previous video's name never
        // stays on screen.
        nickname.set(aweme?.author?.nickname ?: "")
        desc.set(aweme?.desc)
        when {
            // The avatar source depends on the AvatarOptExp flag. Because apply returns its
            // receiver, the elvis branch runs only when the avatar or its URI is null, and then
            // coverUrl becomes empty.
            useAuthorAvatar -> UserUtils.getOptimizedAvatar(aweme?.author)
            else -> UserUtils.getAvatar(aweme?.author)
        }?.let {
            ImageUriUtils.getUri(it)
        }?.apply { coverUrl.set(this) }
            ?: coverUrl.set("")

        // Load the diggs and comment counts
        // Set like color
        val context = AppContextHolder.getContext()
        // Liked videos use the focus color and all others use half_F1F1F1; a null aweme counts as
        // not liked.
        likeColor.set(
            if (aweme?.isLike == true) ContextCompat.getColor(
                context,
                R.color.tv_item_category_focus
            ) else ContextCompat.getColor(context, R.color.half_F1F1F1)
        )
        // Missing statistics count as 0, so the text comes from formatCount(0).
        diggCountText.set(CountFormatter.formatCount(aweme?.statistics?.diggCount ?: 0L))
        // When comments cannot be shown, the text is a fixed "0" instead of the real comment
        // count.
        if (aweme != null && canShowComments(aweme)) {
            commentCountText.set(CountFormatter.formatCount(aweme.statistics?.commentCount ?: 0L))
        } else {
            commentCountText.set("0")
        }

        // Load the music title and cover
        val music = aweme?.music
        val author = aweme?.author
        if (music != null) {
            // buildMusicTitle receives a non-null music here, so only its music branch applies.
            val musicTitle = buildMusicTitle(music, author)
            this.musicTitle.set(musicTitle)
            musicCoverUrl.set(ImageUriUtils.getUri(music.coverMedium))
        } else {
            musicTitle.set("")
            musicCoverUrl.set("")
        }
        // Show state update
        likeIcon.set(if (aweme?.isLike == true) R.drawable.like_not_focused else R.drawable.like_focused)
        liked.set(aweme?.isLike)
        // Each bind sets showState to "show", including a bind with a null aweme.
        showState.set("show")

        if (canDoPreload.not() && autoPlay.not()) {
            playAfterDelay(aweme)
        }
        // verified
        verified.value = !TextUtils.isEmpty(aweme?.author?.customVerify) || !TextUtils.isEmpty(aweme?.author?.enterpriseVerifyReason)
        if (hasRiskWarning(aweme)) {
            riskText.set(aweme?.awemeRiskModel?.content ?: "")
            riskVisible.value = true
        } else {
            riskText.set("")
            riskVisible.value = false
        }
    }

    private fun hasRiskWarning(aweme: Aweme?): Boolean {
        // A risk model with neither isWarn nor isNotice set counts as no warning, so its content
        // is not shown.
        return aweme != null && aweme.awemeRiskModel != null && (aweme.awemeRiskModel.isWarn || aweme.awemeRiskModel.isNotice)
    }

    /**
     * Checks run in order. A matched PGC mixedTitle wins first. Next, an empty authorName returns
     * musicName as it is. Otherwise the title comes from music_title_with_music; for example,
     * musicName "Song" and authorName "Band" fill that format with ("Song", "Band").
     */
    private fun buildMusicTitle(music: Music?, user: User?): String? {
        if (music != null) {
            if (music.matchedPGCSoundInfo != null && !TextUtils.isEmpty(music.matchedPGCSoundInfo.mixedTitle)) {
                // use matched pgc sound info
                return music.matchedPGCSoundInfo.mixedTitle
            }

            return if (TextUtils.isEmpty(music.authorName)) {
                music.musicName
            } else if (TextUtils.isEmpty(music.ownerId)) {
                if (TextUtils.isEmpty(music.musicName) && TextUtils.isEmpty(music.authorName)) {
                    AppContextHolder.getContext().getString(R.string.origin_music)
                } else AppContextHolder.getContext().getString(
                    R.string.music_title_with_music,
                    music.musicName,
                    music.authorName
                )
            } else AppContextHolder.getContext().getString(
                R.string.music_title_with_music,
                music.musicName,
                music.authorName
            )

        }
        val userName = if (user == null) "" else UserNameUtils.getDisplayName(user)

        if (TextUtils.isEmpty(userName)) {
            return AppContextHolder.getContext().getString(R.string.origin_music)
        }
        return AppContextHolder.getContext().getString(R.string.music_info_default) + " - " + userName
    }

    /**
     * The handler sets coverImage to the video's cover URI, or to the loading drawable URI when
     * the aweme or its video is null. A video whose cover URL is null sets coverImage to null, not
     * to the placeholder, because set returns Unit and the elvis branch is skipped.
     */
    private fun playAfterDelay(aweme: Aweme?) {
        val handler: (() -> Unit) = {
            aweme?.video?.let { video ->
                coverImage.set(
                    WebpCoverExp.getCoverUrl(video)?.let { ImageUriUtils.getUri(it) }
                )
            } ?: coverImage.set(ResUtils.getResourceUri(R.drawable.legacy_ic_video_loading).toString())
            Unit
        }

        // consumeLaunchVideoPending is called first on every call, because && evaluates left to
        // right. Only when it returns true and the delay is above 0 is the cover update posted to
        // the main looper; for example, a delay of 300 runs the handler 300 ms later. Otherwise
        // the handler runs at once.
        if (SplashVideoGate.consumeLaunchVideoPending() && StartupDeteriorationDelayHelper.splashEndToFirstVideoDelay > 0L) {
            val delayMillis = StartupDeteriorationDelayHelper.splashEndToFirstVideoDelay
            Handler(Looper.getMainLooper()).postDelayed({ handler() }, delayMillis)
            return
        }

        handler()
    }

    /**
     * Holds the author's avatar URI set by bindAweme, not the video cover; the video cover goes to
     * coverImage.
     */
    val coverUrl = ObservableField<String>()

    val nickname = ObservableField<String>()

    val desc = ObservableField<String>()

    val diggCountText = ObservableField<String>()

    val commentCountText = ObservableField<String>()

    val musicTitle = ObservableField<String>()

    val musicCoverUrl = ObservableField<String>()

    val showState = ObservableField<String>()

    val coverImage = ObservableField<String>()

    val likeIcon = ObservableField<Int>()

    private val liked = ObservableField<Boolean>()

    /**
     * Open so subclasses can supply their own LiveData; all writes use ?. so a null value here
     * makes them no-ops.
     */
    open val currentAwemeLiveData = MainTvActivity.getCurrentAwemeLiveData()
    val loading = MutableLiveData<Boolean>()

    /**
     * False while the page of this view model is paused behind another page (BaseVideoFragment sets
     * it); a video bound meanwhile becomes the shared current one when the page is back.
     */
    var pageInFront = true
        set(value) {
            field = value
            // Any assignment clears heldBack, so a held video is published at most once and only
            // on a switch to true.
            if (value) heldBack?.let { currentAwemeLiveData?.value = it }
            heldBack = null
        }
    private var heldBack: Aweme? = null
    val placeholderText = ObservableField<String>()
    val likeColor = ObservableField<Int>()

    /**
     * With PlayerCoverFixExp on, error starts with no value, so observers get nothing until the
     * first error; otherwise it starts at NO_ERROR.
     */
    val error = if (PlayerCoverFixExp.isEnabled()) {
        MutableLiveData<ErrorType>()
    } else {
        MutableLiveData(ErrorType.NO_ERROR)
    }

    val verified = MutableLiveData<Boolean>()

    val riskText = ObservableField<String>()
    val riskVisible = MutableLiveData(false)
    val verifyText = ObservableField<String>()
    val firstFrameText = ObservableField<String>()

    val pageIndex = MutableLiveData<Int>()

    /** Debug lines shown on the feed page while debugging is on: the feed list, and the current video. */
    /** Set to the disliked video's id when a video is disliked away from the feed page (the more menu); the page then moves on. */
    val dislikeEvent = ObservableField<String>()

    val feedDebugInfo = ObservableField<String>()
    val debugInfo = ObservableField<String>()

    /** Writes the feed's position and the current video into the debug lines. */
    fun printDebugInfo() {
        val list = model.awemeList
        // The index is shown 1-based: currentIndex 2 in a list of 10 reads "feed: 3/10".
        feedDebugInfo.set("feed: ${model.currentIndex + 1}/${list.size}, seen ${model.seenIds.size}")
        val aweme = currentAwemeLiveData?.value
        debugInfo.set(
            if (aweme == null) "no video"
            else "aid=${aweme.aid} ${aweme.video?.width ?: 0}x${aweme.video?.height ?: 0} ${aweme.video?.videoLength ?: 0}s"
        )
    }

    /** After a login the feed is loaded again, for the logged-in account. */
    open fun reloadAfterLogin() {
        refresh()
    }

    /** The video at the feed's current index (the first one before any), when no current video is set. */
    fun getFallbackAweme(): Aweme? {
        val list = model.awemeList
        // An index outside the list, such as -1 or one past the end, falls back to the first
        // video; an empty list gives null.
        return list.getOrNull(model.currentIndex) ?: list.firstOrNull()
    }

    /**
     * loadComments replaces this list and loadMoreComments appends to it; callers outside can only
     * read it.
     */
    var comments: MutableList<Comment>? = null
        private set

    private val disposables = mutableListOf<Disposable>()

    private val interactionHelper = AwemeActions()
    private var fetching: Boolean = false
    /**
     * These three experiment flags are read once, when the view model is built, so later changes
     * do not apply to it.
     */
    private val autoPlay = LoadCoverInAdvanceExp.isLoadCoverInAdvanceEnabled()
    private val canDoPreload = UseSurfaceViewVideoCoverExp.isUseSurfaceViewAndVideoCoverEnabled()
    private val useAuthorAvatar = AvatarOptExp.isAvatarOptEnabled()

    open fun onAwemeChanged(aweme: Aweme?) {
        // The UI fields and the shared current video are updated before setAweme passes the video
        // to the inherited single-video state.
        bindAweme(aweme)
        setAweme(aweme)
    }

    protected open fun onFeedError(e: Throwable) {
        // fetching is left unchanged here; only onFetchComplete clears it.
        loading.value = false
        error.value = ErrorType.fromThrowable(e)
    }

    open fun onFetchComplete() {
        loading.value = false
        fetching = false
    }

    fun fetchFeed() {
        loading.value = true
        // When refreshStream is null, nothing subscribes and loading stays true.
        model.refreshStream?.observeOn(AndroidSchedulers.mainThread())?.subscribe(feedObserver)
    }

    protected val feedObserver = object : Observer<Aweme?> {
        private var load: Disposable? = null

        // A new load replaces the one before it, so a category left before its page came (or
        // failed) does not show its result over the next one.
        override fun onSubscribe(d: Disposable) {
            load?.dispose()
            load = d
        }

        // The error is reported to perf events, the crash reporter and the log before onFeedError
        // updates loading and error.
        override fun onError(e: Throwable) {
            StringBuilder("onError: ").append(e.message).append(' ').append(e.stackTrace.contentToString())
            PerfEventReporter.recordErrorMessage(e.stackTraceToString())
            PerfEventReporter.reportPrefetchFailure("app_start_fetch_failure", StartupTracker.currentBootType)
            CrashReporter.reportException(e, "app_start_fetch_failure")
            TvLogger.logWarn("FeedModel", "fetch feedList error: $e")
            onFeedError(e)
        }

        override fun onNext(t: Aweme) {
            handleFetched(t)
        }

        override fun onComplete() {
            onFetchComplete()
        }

        private fun handleFetched(aweme: Aweme?) {
            // Both startup metrics are marked before the video is bound; a null metric is skipped.
            val total = SceneReporter.getFeedTotalMetric()
            total?.mark("feed_video_start_play")

            val warmDuration = SceneReporter.getWarmDurationMetric()
            warmDuration?.mark("feed_video_start_play")

            onAwemeChanged(aweme)
            // The same reporting call records the success label for every emitted video, not once
            // per load.
            PerfEventReporter.reportPrefetchFailure("app_start_fetch_success", StartupTracker.currentBootType)
        }
    }

    open fun subscribeSlideRight(event: NextEvent) {
        // Each call adds one more subscription to disposables; the enter method is recorded before
        // the video is bound.
        model.nextAwemeStream?.subscribe { aweme ->
            EnterMethodTracker.instance.recordEnterMethod(aweme.aid, event.enterVideoMethod)
            bindAweme(aweme, "slide_right")
        }?.let {
            disposables.add(it)
        }
    }

    fun subscribeSlideLeft() {
        model.previousAwemeStream?.subscribe { aweme ->
            EnterMethodTracker.instance.putSlideBack(aweme.aid)
            bindAweme(aweme, "slide_left")
        }?.let {
            disposables.add(it)
        }
    }

    /**
     * Updates locally before the request. For example, isLike false with diggCount 10 becomes 11,
     * diggAweme(aid, 1) is sent and isLike turns true; unliking sends 0. The digg value is
     * computed before the flag flips. Without a current video nothing happens.
     */
    fun toggleLike() {
        val aweme = currentAwemeLiveData?.value ?: return
        if (aweme.isLike) {
            aweme.statistics.diggCount -= 1
        } else {
            aweme.statistics.diggCount += 1
        }
        interactionHelper.diggAweme(aweme.aid, if (aweme.isLike.not()) 1 else 0)
        aweme.isLike = aweme.isLike.not()
        refreshLikeState()
    }

    /**
     * Rebuilds the count, icon, liked flag and color from the current video after a like change;
     * without a current video nothing changes.
     */
    fun refreshLikeState() {
        val aweme = currentAwemeLiveData?.value ?: return

        diggCountText.set(CountFormatter.formatCount(aweme.statistics?.diggCount ?: 0L))
        likeIcon.set(if (aweme.isLike) R.drawable.like_not_focused else R.drawable.like_focused)
        liked.set(aweme.isLike)
        val context = AppContextHolder.getContext()
        likeColor.set(
            if (aweme.isLike) ContextCompat.getColor(
                context,
                R.color.tv_item_category_focus
            ) else ContextCompat.getColor(context, R.color.F1F1F1)
        )
    }

    /**
     * Sends diggComment2 with value 1 for the comment. A response with status 0 calls onSuccess;
     * any other status or a stream error calls onError.
     */
    fun postComment(
        comment: Comment,
        position: Int,
        onSuccess: (() -> Unit)?,
        onError: (() -> Unit)?
    ) {
        val d = BaseFeedModel.diggComment2(comment, 1)
            .subscribe(
                { response ->
                    if (response.statusCode == 0) {
                        onSuccess?.invoke()
                    } else {
                        onError?.invoke()
                    }
                },
                { onError?.invoke() }
            )

        if (d != null) {
            disposables.add(d)
        }
    }

    /**
     * Marks the video seen through model.markSeen and returns its aid; a null aweme returns an
     * empty aid and builds no request.
     */
    fun dislikeAweme(aweme: Aweme?, channelId: Int = 0): String? {
        var aid: String? = ""
        aweme?.let {
            setCurrentAid(it.aid)
            aid = it.aid

            val params = mutableMapOf<String, String>().apply {
                // Ad fields are added only when present and non-empty, so the parameters of a
                // video that is not an ad carry just channel_id plus the common ones.
                it.awemeRawAd?.apply {
                    adId?.toString()?.takeIf { it.isNotEmpty() }?.let { put("ad_id", it) }
                    creativeId?.toString()?.takeIf { it.isNotEmpty() }?.let { put("creative_id", it) }
                    logExtra?.takeIf { it.isNotEmpty() }?.let { put("log_extra", it) }
                }

                val category: String? = "".takeIf { it.isNotEmpty() }
                category?.let { put("ad_category", it) }

                "".takeIf { it.isNotEmpty() }?.let { put("dislike_source", it) }

                put("channel_id", "$channelId")
            }

            // Common app-log parameters are merged into the same map before the request is built.
            AppLogParams.addCommonParams(params, true)

            RetrofitService.createIRetrofitServicebyMonsterPlugin()
                .createNewRetrofit(ApiConfig.API_HOST)
                .create(FeedApi::class.java)
                .disLikeAweme(aid, params)
        }

        return aid
    }

    /**
     * Comment paging state lives in the model, so it outlives a change of current video.
     */
    val commentManager: CommentRepository
        get() = model.commentState

    private fun canShowComments(aweme: Aweme?): Boolean {
        return aweme != null && CommentRepository.canComment(aweme)
    }

    open fun refresh() {
        model.init()
    }

    fun getCurrentIndex() = model.currentIndex

    fun hasMore() = model.isLastAweme()

    private fun setCurrentAid(aid: String) {
        model.markSeen(aid)
    }

    /**
     * The first video shows the last startup mark; later videos show the duration stored for their
     * aid, or 0 when none is stored. Without a current video the text is left unchanged.
     */
    fun updateFirstFrameText() {
        val aweme = currentAwemeLiveData?.value ?: return
        firstFrameText.set(
            if (PlaybackTracker.isFirstVideo()) {
                "First video startup duration:" + StartupTimingState.getLastMark()
            } else {
                "Perceptive first frame duration:" + (StartupTimingState.getDurations()[aweme.aid
                    ?: ""] ?: 0L)
            }
        )
    }

    fun getFeedList(): List<Aweme> {
        return model.awemeList
    }

    /**
     * Sets comments to null whatever list is passed.
     */
    fun clearComments(comments: List<Comment>?) {
        this.comments = null
    }

    /**
     * Callers set this flag; onFetchComplete also clears it.
     */
    fun setFetching(fetching: Boolean) {
        this.fetching = fetching
    }

    fun isFetching(): Boolean {
        return fetching
    }

    fun loadComments(aweme: Aweme?) {
        // Clears the existing list in place, so any holder of the same list object sees it empty,
        // and then disposes every subscription in disposables, slide and postComment ones
        // included.
        comments?.clear()

        for (i in disposables) {
            i.dispose()
        }

        // A null aweme returns after that clear and dispose, with no new fetch.
        aweme ?: return

        if (canShowComments(aweme).not()) {
            clearComments(null)
            return
        }

        val disposable = model.commentState.fetchFirstPage(aweme)
            .subscribe(
                {
                    comments = it.items
                    // pageIndex goes back to 0 only when the first page has items; an empty page
                    // leaves it as it was. Fetch errors are ignored.
                    if (it.items != null && it.items.size > 0) {
                        pageIndex.value = 0
                    }
                },
                { }
            )
        disposable?.let {
            disposables.add(it)
        }
    }

    /**
     * Does not dispose earlier subscriptions. It appends the next page to the current list, and
     * when comments is null, because no first page has arrived, the page is dropped.
     */
    fun loadMoreComments(aweme: Aweme?) {
        aweme ?: return

        if (canShowComments(aweme).not()) {
            clearComments(null)
            return
        }

        val disposable = model.commentState.fetchPage(aweme)
            .subscribe(
                {
                    comments?.addAll(it.items)
                },
                { }
            )
        disposable?.let {
            disposables.add(it)
        }
    }
}
