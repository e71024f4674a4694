/*
 * Plays a splash video when the TV app launches, then moves to the feed once the video has
 * finished and, in FYP launch mode, the feed preload has produced a result. Errors, playback
 * failure or a 10 second auto-close timer end the splash early. onViewCreated subscribes to
 * videoEndObservable, which zips the preload result with a signal that onPlayCompleted pushes
 * through playVideoEmitter, and then starts the player. Either path ends in welcomeEnd, which
 * reports metrics and sets the feed navigation target on the main thread. onDestroyView cancels
 * the timer, disposes the subscriptions, stops and releases the player and clears every view and
 * player reference.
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
import android.widget.VideoView
import com.bytedance.crash.CrashReporter
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.simkit.api.PlayViewHost
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener
import com.ss.android.ugc.aweme.simkit.api.SimPlayer
import com.ss.android.ugc.aweme.simkit.model.request.VideoRequestBuilder
import com.ss.android.ugc.aweme.tv.base.startup.StartupWarmup
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp.isAgeGateEnabled
import com.ss.android.ugc.aweme.tv.exp.TextureViewCreationOptExp.isTextureViewCreationOptEnabled
import com.ss.android.ugc.aweme.tv.exp.player.SplashPlayerProvider
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.LaunchModeResolver
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.preload.FeedPreloader
import com.ss.android.ugc.aweme.tv.feed.utils.VideoPlayController
import com.ss.android.ugc.aweme.tv.perf.stat.SceneReporter
import com.ss.android.ugc.aweme.tv.splash.animation.FrameCounter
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
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Acts as its own PlayerEventListener, so first-frame, failure and completion callbacks from the
 * player it creates arrive here and drive the end of the splash.
 */
class NewSplashScreenVideoFragment : BaseSplashFragment("new_video_splash"), PlayerEventListener {

    companion object {

        fun newInstance(): NewSplashScreenVideoFragment {
            return NewSplashScreenVideoFragment()
        }
    }

    private var mRoot: ViewGroup? = null
    private var videoView: VideoView? = null
    private var surfaceWrapper: FrameLayout? = null
    private var mPlayer: SimPlayer? = null
    private var surfaceHolder: VideoSurfaceHolder? = null

    private var videoPlayHelper: VideoPlayController? = null

    private var splashVideoPlayHelper: SplashVideoPlayHelper? = null

    private val compositeDisposable = CompositeDisposable()

    /**
     * Captured when the zip in videoEndObservable subscribes to its play-video source, and cleared
     * in onDestroyView; onPlayCompleted sends one value through it and completes it, which is the
     * zip's video half.
     */
    private var playVideoEmitter: Emitter<Any>? = null

    /**
     * Runs ensureLego on an io thread and emits a single item on the main thread, so the
     * subscriber can start the player on the main thread after the tasks have run.
     */
    private fun tasksBeforePlayerObservable(): Observable<Any> {
        return Observable
            .create(ObservableOnSubscribe<Any> {
                ensureLego()
                it.onNext(Any())
                it.onComplete()
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun videoEndObservable(): Observable<Any> {
        val playVideoObservable = Observable
            .create(ObservableOnSubscribe<Any> {
                playVideoEmitter = it
            })

        // The preload is only awaited in FYP launch mode; other modes get an immediate item, so
        // the zip waits for the video alone.
        val feedPreloadObservable = if (LaunchModeResolver.resolveLaunchMode() != LaunchModeResolver.LaunchMode.FYP) {
            Observable.just(Any())
        } else {
            // After 5 seconds without a result the timeout raises an error; onErrorReturn records
            // it in the reporter and swaps it for an item, so a slow or failing preload still lets
            // the splash end once the video is done.
            FeedPreloader.getResultObservable()
                .timeout(5, TimeUnit.SECONDS)
                .onErrorReturn {
                    reporter.setErrorMessage(it.message)
                    if (it is TimeoutException) {
                        reporter.setTimeout(true)
                    }
                    CrashReporter.logException(it, "new_splash_video_fragment_error_return")
                    Any()
                }
        }
        // zip emits only after both sources have each emitted once. If the preload finishes at 2 s
        // and the video at 6 s, it emits at 6 s, and the reverse order works the same way.
        var observable = Observable
            .zip(feedPreloadObservable, playVideoObservable, BiFunction<Any, Any, Unit> { _, _ -> })
            .map { Any() }

        // A non-zero splashDeteriorationDelayTime holds back the end signal. For example, 500
        // moves navigation to 500 ms after both sources are done.
        if (splashDeteriorationDelayTime != 0L) {
            observable = observable.delay(splashDeteriorationDelayTime, TimeUnit.MILLISECONDS)
        }

        val scheduledObservable = observable.subscribeOn(Schedulers.io())

        // With the perf-fix experiment on, the result stays off the main thread; welcomeEnd still
        // moves its work onto the main thread through MainThreadUtils.
        return if (NewSplashScreenVideoPerfFixExp.isEnabled) {
            scheduledObservable
        } else {
            scheduledObservable.observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Both tasks are run here before playSplash in either branch, so they have run before
     * playSplashWithNewPlayer reads CopySplashVideoTask.videoUrl, which it checks for null.
     */
    private fun ensureLego() {
        // make sure lego initialized
        LegoTaskHelper.runAndRemoveTask(LegoManager.INSTANCE, "com.ss.android.ugc.aweme.tv.task.TvPlayerKitInitTask")
        LegoTaskHelper.runAndRemoveTask(LegoManager.INSTANCE, CopySplashVideoTask.logTag)
    }

    private var frameTracker: FrameCounter? = null
    /**
     * Stays 0 until the first frame renders; onPlayCompleted uses this to skip the fps report when
     * no frame was ever shown.
     */
    private var renderFirstFrame: Long = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        println("Startupopt: New video splash fragment")

        SceneReporter.getFeedTotalMetric()?.mark("splash_video_fragment_onCreateView")
        SceneReporter.getWarmDurationMetric()?.mark("splash_video_fragment_onCreateView")

        mRoot = inflater.inflate(R.layout.tv_welcome_video_view, container, false) as ViewGroup
        frameTracker = FrameCounter()
        mainHandler = Handler(Looper.getMainLooper())
        // The fallback ends the splash as unsuccessful. isAdded prevents navigating from a
        // detached fragment, and runCatching swallows any exception thrown while doing so.
        autoCloseRunnable = Runnable {
            runCatching {
                if (isAdded) {
                    welcomeEnd(false, "timeout auto close")
                }
            }
        }
        return mRoot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        SceneReporter.getFeedTotalMetric()?.mark("splash_video_fragment_onViewCreated")
        SceneReporter.getWarmDurationMetric()?.mark("splash_video_fragment_onViewCreated")

        super.onViewCreated(view, savedInstanceState)
        videoView = mRoot?.findViewById(R.id.videoView)
        surfaceWrapper = mRoot?.findViewById(R.id.surface)

        SceneReporter.getFeedTotalMetric()?.mark("splash_video_fragment_copy_splash_video_duration")
        SceneReporter.getWarmDurationMetric()?.mark("splash_video_fragment_copy_splash_video_duration")

        SceneReporter.getFeedTotalMetric()?.mark("splash_video_create_holder_duration")
        SceneReporter.getWarmDurationMetric()?.mark("splash_video_create_holder_duration")

        // Kept in one lambda so both experiment branches below start playback and record the
        // play-start marks the same way.
        val playSplash = {
            playSplashWithNewPlayer()

            SceneReporter.getFeedTotalMetric()?.mark("splash_video_play_start")
            SceneReporter.getWarmDurationMetric()?.mark("splash_video_play_start")
        }

        // A completed video and preload end the splash as a success; any error from the chain ends
        // it as a failure with the error message.
        compositeDisposable
            .add(
                videoEndObservable()
                    .subscribe({
                        welcomeEnd(true)
                    }, {
                        CrashReporter.logException(it, "new_splash_screen_error_welcome")
                        welcomeEnd(false, it.message)
                    })
            )

        // With the experiment on, the Lego tasks run synchronously on the calling thread before
        // playback; otherwise they run on io and playback starts from the main-thread callback.
        if (NewSplashScreenVideoPerfFixExp.isEnabled) {
            ensureLego()
            playSplash()
        } else {
            compositeDisposable
                .add(
                    tasksBeforePlayerObservable()
                        .subscribe({ playSplash() }, {
                            CrashReporter.logException(it, "new_splash_screen_task_error")
                            welcomeEnd(false, it.message)
                        })
                )
        }
        // Schedules the auto-close 10 000 ms after view creation as an upper bound on the splash;
        // onDestroyView removes it.
        autoCloseRunnable ?.let { mainHandler?.postDelayed(it, 10_000) }
    }

    /**
     * A missing surface container or a null copied-video URL ends the splash right away as a
     * failure instead of starting a player.
     */
    private fun playSplashWithNewPlayer() {
        val wrapper = surfaceWrapper
        if (wrapper == null) {
            welcomeEnd(false, "new_splash_screen_surface_null")
            CrashReporter.logEvent("new_splash_screen_surface_null")
            return
        }

        val url = CopySplashVideoTask.videoUrl
        if (url == null) {
            welcomeEnd(false, "new_splash_screen_copy_url_null")
        } else {
            // Two creation paths chosen by the texture-view experiment: a pooled player from
            // SplashPlayerProvider wrapped in a MediaBoxManager handle, or one owned by
            // SplashVideoPlayHelper. onDestroyView tears down according to the same check.
            val player = if (isTextureViewCreationOptEnabled()) {
                val playerHolder = SimkitPlayerHolder()
                playerHolder.simkitPlayer = SplashPlayerProvider.getInstance().obtainPlayer()
                val simPlayerHandle = MediaBoxManager.createHandle(playerHolder)
                simPlayerHandle.player
            } else {
                splashVideoPlayHelper = SplashVideoPlayHelper(wrapper)
                splashVideoPlayHelper!!.player.handle.player
            }
            mPlayer = player
            if (isTextureViewCreationOptEnabled()) {
                player.setPlayView(PlayViewContainerHolder(wrapper))
            } else {
                player.setPlayView { wrapper }
            }

            // The source id comes from the URL's hash, so the same URL always gives the same id.
            val request = VideoRequestBuilder().setSourceId(url.hashCode().toString()).beginPlayAddress().setUrl(url).endPlayAddress().build()
            request.options.setEnabled(true)
            request.options.setScene("splash")

            val config = request.toPlayConfig(false).setMediaType(MediaType.VIDEO).withDefaultOptions().withDefaultStrategy().build()

            player.setSource(config)
            // Registers this fragment for the callbacks below; onDestroyView removes it before
            // dropping the player.
            player.addListener(this)
        }
    }

    override fun startPlayAnimation() {
        // do nothing here
    }

    override fun onResume() {
        super.onResume()
        StartupWarmup.refreshDelayed("old_splash_video_onResume")
    }

    override fun onPause() {
        super.onPause()
        videoView?.stopPlayback()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is cancelled first so it cannot call welcomeEnd after teardown. Disposing the
        // subscriptions does the same for the zip and task chains.
        autoCloseRunnable ?.let { mainHandler?.removeCallbacks(it) }
        frameTracker?.stop()
        compositeDisposable.dispose()
        // Stops the player through whichever path created it, then releases the shared
        // SplashPlayerProvider in both cases.
        if (isTextureViewCreationOptEnabled()) {
            mPlayer?.stop()
            SplashPlayerProvider.getInstance().release()
        } else {
            splashVideoPlayHelper?.player?.detach()
            splashVideoPlayHelper?.player?.handle?.player?.stop()
            SplashPlayerProvider.getInstance().release()
        }

        mPlayer?.removeListener(this)
        mPlayer = null
        videoView = null
        surfaceHolder = null
        videoPlayHelper = null
        splashVideoPlayHelper = null
        playVideoEmitter = null
        mRoot = null
        mainHandler = null
        autoCloseRunnable = null
    }

    /**
     * Records the first-frame time and starts counting frames; onPlayCompleted uses both to
     * compute the measured fps.
     */
    override fun onRenderFirstFrame(key: String?, info: PlayerFirstFrameInfo?) {
        techBootEnd()
        StartupWarmup.refreshIfEnabled("new_splash_screen_video_on_render_first_frame")
        renderFirstFrame = System.currentTimeMillis()
        frameTracker?.start()
    }

    override fun onPlayFailed(key: String?, error: PlayerError?) {
        val errorCode = error?.errorCode ?. toString() ?: "unknown"
        CrashReporter.logEventWithExtras("new_splash_screen_on_play_failed", mapOf("error" to errorCode))
        welcomeEnd(false, "new_splash_screen_on_play_failed")
    }

    override fun onPlayCompleted(key: String?) {
        if (renderFirstFrame != 0L) {
            val playDuration = System.currentTimeMillis() - renderFirstFrame
            // The fps is the frames counted since the first frame divided by the elapsed seconds.
            // For example, 150 frames over 5000 ms gives 150 / 5.0 = 30.
            val frame = ((frameTracker?.stop() ?: 0F).toFloat() / (playDuration / 1000F)).toInt()
            println("NewSplashScreenVideoFragment: actual frames: $frame")
            reporter.setActualFps(frame)
            reporter.setPlayDuration(playDuration)
        }
        splashMainThreadEnd()
        // This supplies the zip's video half; when the preload half is also ready,
        // videoEndObservable emits and welcomeEnd(true) runs.
        playVideoEmitter?.onNext(Any())
        playVideoEmitter?.onComplete()
    }

    /**
     * Can be reached from success, error, play failure and the timer. Each call sets the
     * navigation value and sends a report, and the body runs on the main thread as LiveData.value
     * assignment requires.
     */
    private fun welcomeEnd(success: Boolean, errorMsg: String? = null) {
        MainThreadUtils.runOnMainThread {
            // Elapsed times run from onCreateStart, and navigation cost measures only the LiveData
            // assignment between startTime and the following line.
            reporter.setWelcomeStartCost(System.currentTimeMillis() - onCreateStart)
            val startTime = System.currentTimeMillis()
            MainTvActivity.getFeedViewModel()?.navigationLiveData?.value =
                FeedViewModel.newFeedNavigationTarget("new_splash_screen_video_finished")
            if (!success) {
                reporter.setErrorMessage(errorMsg)
            }
            reporter.setSuccess(success)
            reporter.setNavigationCost(System.currentTimeMillis() - startTime)
            reporter.setTotalCost(System.currentTimeMillis() - onCreateStart)
            reporter.report()
            userPerceivedEnd()
        }
    }

    /**
     * Back and B return 0 only while the age gate is enabled; every other case, including other
     * keys, returns 1.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int = when (keyCode) {
        KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_B -> {
            if (isAgeGateEnabled()) 0
            else 1
        }

        else -> 1
    }

    private var mainHandler: Handler? = null
    private var autoCloseRunnable: Runnable? = null

    /**
     * Hands the player the splash surface container as its play view and asks for auto play, so
     * playback starts after setSource without an explicit start call here.
     */
    class PlayViewContainerHolder(private val container: FrameLayout) : PlayViewHost {
        override fun getPlayViewContainer(): FrameLayout {
            return container
        }

        override fun isAutoPlay(): Boolean {
            return true
        }
    }
}
