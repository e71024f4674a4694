/*
 * Plays a splash video at startup and ends the splash once the video completes and, in FYP launch
 * mode, the feed preload result has arrived, failed or timed out. onViewCreated subscribes to that
 * combined end signal and, in DEFAULT layout mode, starts playback at once; in other modes
 * startPlayAnimation must be invoked from elsewhere. Playback uses a SimPlayer built either from
 * the preloaded simkit player or from a SplashVideoPlayHelper, chosen by
 * TextureViewCreationOptExp, with this fragment as its event listener. onPlayCompleted drives the
 * emitter that the end signal waits on. A missing surface or URL, a play failure or a 10-second
 * timer call welcomeEnd directly, which navigates on the main thread and reports timing.
 */
package com.ss.android.ugc.aweme.tv.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.bytedance.crash.CrashReporter
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener
import com.ss.android.ugc.aweme.simkit.api.PlayViewHost
import com.ss.android.ugc.aweme.simkit.api.SimPlayer
import com.ss.android.ugc.aweme.simkit.model.video.SimVideoBuilder
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp
import com.ss.android.ugc.aweme.tv.exp.TextureViewCreationOptExp
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.aweme.tv.exp.perf.StartupLayoutMode
import com.ss.android.ugc.aweme.tv.exp.perf.StartupProcessReAlignExp
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.LaunchModeResolver
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.preload.FeedPreloader
import com.ss.android.ugc.aweme.tv.feed.utils.VideoPlayController
import com.ss.android.ugc.aweme.tv.base.startup.StartupWarmup
import com.ss.android.ugc.aweme.tv.perf.stat.SceneReporter
import com.ss.android.ugc.aweme.tv.splash.animation.FrameCounter
import com.ss.android.ugc.aweme.tv.splash.exp.NewDesignVideoSplashPlaceHolderExp
import com.ss.android.ugc.aweme.tv.splash.exp.NewSplashScreenVideoPerfFixExp
import com.ss.android.ugc.aweme.tv.welcome.SplashVideoPlayHelper
import com.ss.android.ugc.aweme.utils.LegoTaskHelper
import com.ss.android.ugc.aweme.utils.MainThreadUtils
import com.ss.android.ugc.mediabox.MediaBoxManager
import com.ss.android.ugc.mediabox.playerui.state.SimkitPlayerHolder
import com.ss.android.ugc.playerkit.model.MediaType
import com.ss.android.ugc.playerkit.model.PlayerError
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo
import com.ss.android.ugc.playerkit.videoview.VideoSurfaceHolder
import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Splash screen that plays a video when the app starts.
 */
class NewDesignVideoSplashFragment : BaseSplashFragment("new_design_video_splash"), PlayerEventListener {

    /**
     * Container found by id surface in onViewCreated; if it is still null when playback starts,
     * the splash ends as a failure.
     */
    private var surfaceWrapper: FrameLayout? = null

    /**
     * Player this fragment listens to; onDestroyView removes the listener before clearing it.
     */
    private var mPlayer: SimPlayer? = null

    private var surfaceHolder: VideoSurfaceHolder? = null

    private var videoPlayHelper: VideoPlayController? = null
    private var mVideoRootView: ViewGroup? = null
    private var mStaticRootView: AppCompatImageView? = null

    /**
     * Wall-clock time of the first rendered frame; 0 means no frame was rendered, so
     * onPlayCompleted skips the frame rate report.
     */
    private var renderFirstFrame = 0L
    private var frameTracker: FrameCounter? = null

    companion object {
        fun newInstance(): NewDesignVideoSplashFragment = NewDesignVideoSplashFragment()
    }

    /**
     * Captured when videoEndObservable is subscribed in onViewCreated; until then it is null and
     * completion events are dropped by the safe calls.
     */
    private var playVideoEmitter: Emitter<Any>? = null

    private var splashVideoPlayHelper: SplashVideoPlayHelper? = null

    /**
     * Runs the two startup tasks on an io thread and emits a single item, then completes, on the
     * main thread.
     */
    private fun tasksBeforePlayerObservable(): Observable<Any> =
        Observable.create(
            ObservableOnSubscribe<Any> {
                // init tv player kit
                LegoTaskHelper.runAndRemoveTask(
                    LegoManager.instance,
                    "com.ss.android.ugc.aweme.tv.task.TvPlayerKitInitTask"
                )
                LegoTaskHelper.runAndRemoveTask(LegoManager.instance, CopySplashVideoTask.logTag)
                it.onNext(Any())
                it.onComplete()
            }
        ).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        )

    /**
     * Runs the same two tasks synchronously on the calling thread, so that they have run before
     * playSplashWithNewPlayer reads CopySplashVideoTask.videoUrl.
     */
    private fun ensureLego() {
        LegoTaskHelper.runAndRemoveTask(
            LegoManager.instance,
            "com.ss.android.ugc.aweme.tv.task.TvPlayerKitInitTask"
        )
        LegoTaskHelper.runAndRemoveTask(LegoManager.instance, CopySplashVideoTask.logTag)
    }

    /**
     * Builds the end signal: zip emits only after both the video side and the feed side emitted,
     * e.g. video done at 3 s and feed at 4 s gives one item at 4 s, then
     * splashDeteriorationDelayTime is added. In launch modes other than FYP the feed side is an
     * immediate item, so only video completion matters.
     */
    private fun videoEndObservable(): Observable<Any> {
        return Observable.create(ObservableOnSubscribe<Any> {
            // The emitter is stored rather than used here; onPlayCompleted later pushes the item
            // through it.
            playVideoEmitter = it as Emitter<Any>
        })
            .let { videoFinish ->
                if (LaunchModeResolver.resolveLaunchMode() != LaunchModeResolver.LaunchMode.FYP) {
                    Observable.just(Any())
                } else {
                    // Feed errors, including no result within 5 seconds, are recorded on reporter
                    // and replaced by a normal item, so the feed side can only delay the splash
                    // end and never fails it.
                    FeedPreloader.getResultObservable()
                        .timeout(5, TimeUnit.SECONDS)
                        .onErrorReturn {
                            reporter.setFailReason(it.message)
                            if (it is TimeoutException) {
                                reporter.setTimeout(true)
                            }
                            CrashReporter.logException(
                                it,
                                "new_splash_video_fragment_error_return"
                            )
                            Any()
                        }
                }?.let { feedObservable ->
                    Observable.zip(
                        feedObservable,
                        videoFinish,
                        { _, _ -> }
                    )
                }?.map {
                    Any()
                }
            }?.let {
                // With a delay of 500, the end item arrives 500 ms after both sides emitted, on
                // the delay operator's scheduler.
                if (splashDeteriorationDelayTime != 0L) {
                    it.delay(
                        splashDeteriorationDelayTime,
                        TimeUnit.MILLISECONDS
                    )
                } else {
                    it
                }
            }
            ?.subscribeOn(
                Schedulers.io()
            )?.let {
                // When the experiment is on, the subscriber runs on whatever thread emits;
                // welcomeEnd switches to the main thread itself, so the outcome is the same.
                if (NewSplashScreenVideoPerfFixExp.isEnabled) {
                    it
                } else {
                    it.observeOn(AndroidSchedulers.mainThread())
                }
            }!!
    }

    /**
     * Holds the end-signal subscription; cleared in onDestroyView so welcomeEnd is not reached
     * after the view is gone.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Guards playback so it starts at most once per fragment creation; reset in onCreate.
     */
    private var animationAlreadyPlayed = false
    private var mainHandler: Handler? = null
    private var autoCloseRunnable: Runnable? = null

    /**
     * Arms the 10-second auto close only on the first call; mainHandler is created in
     * onCreateView, so before that no timer is posted.
     */
    override fun startPlayAnimation() {
        ensureLego()
        if (!animationAlreadyPlayed) {
            autoCloseRunnable?.let {
                mainHandler?.postDelayed(it, 10_000)
            }
            animationAlreadyPlayed = true
            playSplashWithNewPlayer()
            SceneReporter.feedTotalMetric?.mark("splash_video_play_start")
            SceneReporter.warmDurationMetric?.mark("splash_video_play_start")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reset here so a re-created fragment can start playback again.
        animationAlreadyPlayed = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        println("Startupopt: New video splash fragment")
        SceneReporter.feedTotalMetric?.mark("splash_video_fragment_onCreateView")
        SceneReporter.warmDurationMetric?.mark("splash_video_fragment_onCreateView")
        val rootView = inflater.inflate(
            R.layout.tv_welcome_video_view_new_design,
            container,
            false
        ) as ViewGroup?
        mVideoRootView = rootView
        // Returns no view when static_view is missing, which also leaves the handler, timer and
        // frame counter unset.
        val staticRootView =
            rootView?.findViewById<AppCompatImageView?>(R.id.static_view) ?: return null
        mStaticRootView = staticRootView
        // The placeholder image covers the surface until onRenderFirstFrame hides it; with the
        // experiment off nothing is shown before the first frame.
        if (NewDesignVideoSplashPlaceHolderExp.isEnabled) {
            mStaticRootView?.setImageDrawable(
                SplashDrawableCache.load(
                    R.drawable.splash_new_design_first_frame,
                    AppContextHolder.getContext(),
                    true
                )
            )
            mStaticRootView?.visibility = View.VISIBLE
        } else {
            mStaticRootView?.visibility = View.GONE
        }

        frameTracker = FrameCounter()
        mainHandler = Handler(Looper.getMainLooper())
        // Fires only while the fragment is added, and any exception thrown while ending the splash
        // is swallowed here.
        autoCloseRunnable = Runnable {
            try {
                if (isAdded) {
                    welcomeEnd(false, "timeout auto close")
                }
            } catch (e: Throwable) {
                // failures of the auto close are ignored
            }
        }
        return mVideoRootView
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        SceneReporter.feedTotalMetric?.mark("splash_video_fragment_onViewCreated")
        SceneReporter.warmDurationMetric?.mark("splash_video_fragment_onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        surfaceWrapper = mVideoRootView?.findViewById(R.id.surface)
        SceneReporter.feedTotalMetric?.mark("splash_video_fragment_copy_splash_video_duration")
        SceneReporter.warmDurationMetric?.mark("splash_video_fragment_copy_splash_video_duration")
        SceneReporter.feedTotalMetric?.mark("splash_video_create_holder_duration")
        SceneReporter.warmDurationMetric?.mark("splash_video_create_holder_duration")
        // A normal end item ends the splash as a success; an error in the chain is logged and ends
        // it as a failure with the error message.
        compositeDisposable.add(
            videoEndObservable()
                .subscribe({
                    welcomeEnd(true)
                }, {
                    CrashReporter.logException(it, "new_splash_screen_error_welcome")
                    welcomeEnd(false, it.message)
                })
        )

        // In other layout modes the subscription is in place but playback waits for an external
        // startPlayAnimation call.
        if (startupProcessMode == StartupLayoutMode.DEFAULT) {
            startPlayAnimation()
        }
    }

    /**
     * Binds a player to surfaceWrapper, gives it the copied splash video URL as a looping source
     * and registers this fragment for events.
     */
    private fun playSplashWithNewPlayer() {
        val surfaceWrapper = surfaceWrapper
        if (surfaceWrapper == null) {
            welcomeEnd(false, "new_splash_screen_surface_null")
            CrashReporter.logEvent(
                "new_splash_screen_surface_null"
            )
            return
        }

        var playerHandle: SimPlayer? = null

        // The result is true whenever a URL exists, even if no player handle could be obtained;
        // only a null URL yields false.
        val internalUrlPlayingSuccess = CopySplashVideoTask.videoUrl?.let {
            // Both branches store the player in mPlayer and attach surfaceWrapper as its play
            // view; onDestroyView tears down along the same flag.
            if (TextureViewCreationOptExp.isTextureViewCreationOptEnabled()) {
                val simkitPlayerHolder = SimkitPlayerHolder()
                simkitPlayerHolder.simkitPlayer = PlayerFlags.videoPreloadConfig.getSimkitPlayer()
                playerHandle = MediaBoxManager.createHandle(simkitPlayerHolder).player
                mPlayer = playerHandle
                playerHandle?.setPlayView(
                    PlayViewContainerProvider(
                        surfaceWrapper
                    )
                )
            } else {
                // Set up player handle and surface
                splashVideoPlayHelper = SplashVideoPlayHelper(
                    surfaceWrapper
                )
                playerHandle = splashVideoPlayHelper?.player?.handle?.player
                mPlayer = playerHandle
                playerHandle?.setPlayView {
                    surfaceWrapper
                }
            }

            // Set up the video data source
            val videoModel = SimVideoBuilder()
                .setId(it.hashCode().toString())
                .urlModel()
                .setUrl(it)
                .done()
                .build()
            videoModel.playConfig.setLoop(true)
            videoModel.playConfig.setSourceId("splash")
            val videoGenerator = videoModel.toSourceBuilder(false)
            val newKit2RenderSource =
                videoGenerator.setMediaType(MediaType.VIDEO).withUrl().withConfig().build()
            playerHandle?.setSource(newKit2RenderSource)

            // Listen for playback events
            playerHandle?.addListener(this)

            true
        } ?: false

        // A null URL ends the splash at once as a failure instead of waiting for the timer.
        if (!internalUrlPlayingSuccess) {
            welcomeEnd(false, "new_splash_screen_copy_url_null")
        }
    }

    override fun onResume() {
        super.onResume()
        techBootEnd()
        splashStaticViewReady()
        // In realignment boot mode the delayed warmup refresh is not scheduled from here.
        if (!StartupProcessReAlignExp.currentBootIsRealignmentMode()) {
            StartupWarmup.refreshDelayed("new_design_video_on_resume")
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        autoCloseRunnable?.let {
            mainHandler?.removeCallbacks(it)
        }

        compositeDisposable.clear()
        // Teardown mirrors the branch taken in playSplashWithNewPlayer; the preload config is
        // released in both cases.
        if (TextureViewCreationOptExp.isTextureViewCreationOptEnabled()) {
            mPlayer?.stop()
            PlayerFlags.videoPreloadConfig.release()
        } else {
            splashVideoPlayHelper?.player?.detach()
            splashVideoPlayHelper?.player?.handle?.player?.stop()
            PlayerFlags.videoPreloadConfig.release()
        }
        // Listener removal follows stop so events fired during stop still reach this fragment.
        mPlayer?.removeListener(this)
        mPlayer = null
        surfaceHolder = null
        videoPlayHelper = null
        splashVideoPlayHelper = null
        playVideoEmitter = null
        mVideoRootView = null
        mStaticRootView = null
        mainHandler = null
        autoCloseRunnable = null
        frameTracker?.stop()
        frameTracker = null
    }

    override fun onRenderFirstFrame(key: String?, info: PlayerFirstFrameInfo?) {
        mStaticRootView?.visibility = View.GONE
        renderFirstFrame = System.currentTimeMillis()
        // Starts counting frames from the first rendered frame; onPlayCompleted stops the counter
        // to read the count.
        frameTracker?.start() ?: return
    }

    override fun onPlayFailed(key: String?, error: PlayerError?) {
        CrashReporter.logEventWithData("new_splash_screen_on_play_failed",
            mapOf("error"
                to (error?.errorCode?.toString() ?: "unknown")))
        welcomeEnd(false, "new_splash_screen_on_play_failed")
    }

    override fun onPlayCompleted(key: String?) {
        // Example: first frame at 1000 ms, completion at 4000 ms and 90 counted frames give 90 /
        // 3.0 = 30 fps.
        if (renderFirstFrame != 0L) {
            val playingDuration = System.currentTimeMillis() - renderFirstFrame
            val frameCnt = (frameTracker?.stop() ?: 0f).toFloat()
            val frameRate = frameCnt / (playingDuration / 1000f)
            println("NewDesignVideoSplashFragment: actual frames: ${frameRate.toInt()}")
            reporter.setFrameRate(frameRate.toInt())
            reporter.setPlayDuration(playingDuration)

        }
        // Feeds the video side of the zip in videoEndObservable; onComplete after the item ends
        // that source.
        playVideoEmitter?.onNext(Any())
        playVideoEmitter?.onComplete()
        StartupWarmup.refreshIfEnabled("new_design_video_on_play_complete")
    }

    /**
     * Posts all work to the main thread, sets the navigation event that leaves the splash, then
     * records success or failure reason and costs measured from onCreateStart.
     */
    private fun welcomeEnd(success: Boolean, reason: String? = null) {
        MainThreadUtils.runOnMainThread {
            reporter.setWelcomeEndTime(System.currentTimeMillis() - onCreateStart)
            val start = System.currentTimeMillis()
            userPerceivedEnd()
            MainTvActivity.getFeedViewModel()
                ?.navigationLiveData
                ?.value =
                FeedViewModel.buildNavigationEvent("new_splash_screen_video_finished")
            if (!success) {
                // The reason is only recorded for failures; a success keeps any reason set
                // earlier, such as from a feed timeout.
                reporter.setFailReason(reason)
            }
            reporter.setSuccess(success)
            reporter.setEndCost(System.currentTimeMillis() - start)
            reporter.setTotalCost(System.currentTimeMillis() - onCreateStart)
            reporter.report()
        }
    }

    /**
     * Back and B keys return 0 only while AgeGateExp is enabled; every other key, and those keys
     * with the gate off, return 1.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        return if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_B) &&
            AgeGateExp.isAgeGateEnabled()) {
            0
        } else {
            1
        }
    }

    /**
     * Gives the player the fixed surface container and asks it to start playing automatically.
     */
    class PlayViewContainerProvider(
        private val container: FrameLayout
    ) : PlayViewHost {
        override fun getPlayViewContainer(): FrameLayout {
            return container
        }

        override fun isAutoPlay(): Boolean {
            return true
        }
    }

}
