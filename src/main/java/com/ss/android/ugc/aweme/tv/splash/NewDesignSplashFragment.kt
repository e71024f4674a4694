/*
 * Plays a splash animation on a TV launch screen, holds it until startup work is done, then posts
 * a finished status so the activity can move on. onCreate subscribes to a zip of three streams:
 * player-kit setup on an io thread, the feed preload result (only in FYP launch mode, capped at 5
 * seconds), and an animation stream that the animation-end callback completes through a stored
 * emitter. onCreateView builds a native or Lottie controller from the fragment argument and starts
 * it after the first layout in DEFAULT layout mode, which also arms a 10-second auto-close.
 * Completion, error and auto-close all end in onWelcomeEnd, which reports metrics; onDestroyView
 * cancels the timer and the subscriptions.
 */
package com.ss.android.ugc.aweme.tv.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.bytedance.crash.CrashReporter
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.tv.base.startup.StartupWarmup
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupLayoutMode
import com.ss.android.ugc.aweme.tv.exp.perf.StartupProcessReAlignExp
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.LaunchModeResolver
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.preload.FeedPreloader
import com.ss.android.ugc.aweme.tv.perf.stat.SceneReporter
import com.ss.android.ugc.aweme.tv.splash.animation.LottieSplashView
import com.ss.android.ugc.aweme.tv.splash.animation.SplashAnimationType
import com.ss.android.ugc.aweme.tv.splash.animation.SplashNativeAnimationController
import com.ss.android.ugc.aweme.tv.splash.animation.SplashViewBase
import com.ss.android.ugc.aweme.utils.LegoTaskHelper
import com.ss.android.ugc.aweme.utils.MainThreadUtils
import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class NewDesignSplashFragment : BaseSplashFragment("new_design_splash") {

    companion object {
        /**
         * Stores the type's int code under "animation"; the animationType getter reads the same
         * key back.
         */
        fun newInstance(animationType: SplashAnimationType): NewDesignSplashFragment {
            val fragment = NewDesignSplashFragment()
            val bundle = Bundle()
            bundle.putInt("animation", animationType.type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var animationController: SplashViewBase? = null
    private var mainHandler: Handler? = null
    private var autoCloseRunnable: Runnable? = null
    /**
     * Lets bindView run only once per fragment instance even if startPlayAnimation is called
     * again; onCreate resets it.
     */
    private var animationAlreadyPlayed: Boolean = false
    /**
     * Captured when the animation Observable is subscribed inside the zip; onAnimEnd emits then
     * completes through it, which is what lets the zip fire.
     */
    private var playAnimationEndEmitter: Emitter<Any>? = null
    private val compositeDisposable = CompositeDisposable()
    private val animationType: SplashAnimationType
        get() {
            // Falls back to NATIVE when there are no arguments or the stored code matches no type
            // and fromType returns null.
            val ordinal =
                    arguments?.getInt("animation", SplashAnimationType.NATIVE.type) ?: SplashAnimationType.NATIVE.type
            return SplashAnimationType.fromType(ordinal) ?: SplashAnimationType.NATIVE
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        System.out.println("Startupopt: new design splash fragment")
        val animation = animationType
        mainHandler = Handler(Looper.getMainLooper())

        // Checks isAdded so a post that fires after the fragment is detached does nothing;
        // runCatching swallows any exception from ending the splash.
        autoCloseRunnable = Runnable {
            runCatching {
                if (isAdded) {
                    onWelcomeEnd(false, "timeout auto close")
                }
            }
        }
        // In realignment mode warmup is refreshed only if the feed preload has already succeeded;
        // in any other mode it is always refreshed, before the emitter is completed.
        val onAnimEnd: (Long) -> Unit = { time: Long ->
            reporter.recordAnimationDuration(time)
            if (StartupProcessReAlignExp.currentBootIsRealignmentMode()) {
                if (FeedPreloader.getPreloadStatus() == FeedPreloader.PreloadStatus.SUCCESS) {
                    StartupWarmup.refreshIfEnabled("after_new_design_native_animation_end_wait_feed")
                }
            } else {
                StartupWarmup.refreshIfEnabled("after_new_design_native_animation_end")
            }
            splashMainThreadEnd()
            playAnimationEndEmitter?.onNext(Any())
            playAnimationEndEmitter?.onComplete()
        }

        // NATIVE and NATIVE_125_PERCENT use the same controller and differ only in the config
        // passed: ZERO versus DEFAULT.
        animationController = when (animation) {
            SplashAnimationType.NATIVE -> SplashNativeAnimationController(
                    reporter,
                    {},
                    onAnimEnd,
                    SplashNativeAnimationController.AnimationConfig.ZERO
            )
            SplashAnimationType.NATIVE_125_PERCENT -> {
                SplashNativeAnimationController(
                        reporter,
                        {},
                        onAnimEnd,
                        SplashNativeAnimationController.AnimationConfig.DEFAULT
                )
            }
            SplashAnimationType.LOTTIE -> LottieSplashView(reporter, {}, onAnimEnd)
        }
        return animationController!!.createView(requireContext()).apply {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removes itself so the mode check runs on the first layout pass only; in any
                    // other layout mode, playback is not started here.
                    viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    if (startupProcessMode == StartupLayoutMode.DEFAULT) {
                        startPlayAnimation()
                    }
                }
            })
        }
    }

    override fun startPlayAnimation() {
        autoCloseRunnable?.also {
            // 10s 自动关闭
            mainHandler?.postDelayed(it, 10 * 1000L)
        }
        if (animationAlreadyPlayed) {
            return
        }
        animationAlreadyPlayed = true
        animationController?.apply {
            bindView(requireContext())
        }
    }

    /**
     * Marks the same three points on both the feed-total and warm-duration metrics, all at the
     * moment the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SceneReporter.getFeedTotalMetric()?.mark("splash_video_fragment_onViewCreated")
        SceneReporter.getWarmDurationMetric()?.mark("splash_video_fragment_onViewCreated")
        SceneReporter.getFeedTotalMetric()?.mark("splash_video_create_holder_duration")
        SceneReporter.getWarmDurationMetric()?.mark("splash_video_create_holder_duration")
        SceneReporter.getFeedTotalMetric()?.mark("splash_video_play_start")
        SceneReporter.getWarmDurationMetric()?.mark("splash_video_play_start")
    }

    /**
     * Removing the pending auto-close and disposing the init chain keeps onWelcomeEnd from running
     * after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        autoCloseRunnable?.also {
            mainHandler?.removeCallbacks(it)
        }
        compositeDisposable.dispose()
        mainHandler = null
        autoCloseRunnable = null
        playAnimationEndEmitter = null
        animationController = null
    }

    override fun onResume() {
        super.onResume()
        // Base-class hooks, called on every resume rather than only the first.
        techBootEnd()
        splashStaticViewReady()
    }

    /**
     * Runs on the main thread; elapsed is measured from the base class's onCreateStart, and
     * duration covers only the navigation post and error logging.
     */
    private fun onWelcomeEnd(success: Boolean, message: String? = null) {
        MainThreadUtils.runOnMainThread {
            reporter.recordElapsed(System.currentTimeMillis() - onCreateStart)
            val onEndStart = System.currentTimeMillis()
            // Setting this status on the activity's view model is the signal that the splash is
            // finished; nothing is posted when the activity's view model is unavailable.
            MainTvActivity.getViewModelOrNull()?.navigationLiveData?.value =
                    FeedViewModel.statusOf("new_splash_screen_video_finished")
            if (!success) {
                reporter.recordError(message)
            }
            reporter.recordSuccess(success)
            reporter.recordDuration(System.currentTimeMillis() - onEndStart)
            reporter.recordTotal(System.currentTimeMillis() - onCreateStart)
            reporter.finish()
            userPerceivedEnd()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initializeTasks(): Observable<Any> {
        // Each stream overwrites this when it completes, so the value reported at the end names
        // whichever stream's completion was recorded last.
        var stage = ""
        val animation = Observable.create<Any> { playAnimationEndEmitter = it }
                .doOnComplete { stage = "PlayAnimation" }
        val coreComponents = Observable.create<Any> {
            // Runs the named Lego task synchronously on the io thread, then emits the single item
            // the zip waits for.
            LegoTaskHelper.runAndRemoveTask(LegoManager.defaultGroup, "com.ss.android.ugc.aweme.tv.task.TvPlayerKitInitTask")
            it.onNext(Any())
            it.onComplete()
        }
                .subscribeOn(Schedulers.io())
                .doOnComplete { stage = "CoreComponents" }
        // A timeout or error is reported and turned into a placeholder item, so a slow or failed
        // preload never aborts the splash; other launch modes emit at once.
        val feedData = when (LaunchModeResolver.resolveLaunchMode()) {
            LaunchModeResolver.LaunchMode.FYP -> FeedPreloader.getResultObservable()
                    .timeout(5, TimeUnit.SECONDS)
                    .onErrorReturn {
                        reporter.recordError(it.message)
                        if (it is TimeoutException) {
                            reporter.markTimeout(true)
                        }
                        CrashReporter.reportException(it, "static_image_splash_timeout")
                        Any()
                    }
            else -> Observable.just(Any())
        }.doOnComplete { stage = "Feed" }
        // Zip emits once after each source has emitted, so the splash ends with the slowest of
        // player setup, feed data and animation; map discards the Int returned by Log.i.
        var observable = Observable
                .zip(coreComponents, feedData, animation) { _, _, _ -> Log.i("NewDesignSplashFragment", "all initialize done") }
                .map { Any() }

        // With a delay of 500, for example, the end signal reaches onWelcomeEnd 500 ms after all
        // three tasks finish.
        if (splashDeteriorationDelayTime != 0L) {
            observable = observable
                    .delay(splashDeteriorationDelayTime, TimeUnit.MILLISECONDS)
        }
        return observable
                .doOnComplete {
                    reporter.recordStage(stage)
                }
                .subscribeOn(Schedulers.io())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        animationAlreadyPlayed = false
        // Subscribes before any view exists, so the animation stream is already waiting when
        // onAnimEnd later fires.
        compositeDisposable.add(initializeTasks()
                .subscribe({ onWelcomeEnd(true) }, {
                    CrashReporter.reportException(it, "static_image_splash_initialize_error")
                    onWelcomeEnd(false, it.message)
                }))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        // Returns 0 for Back or the B key only while the age gate is enabled; every other case
        // returns 1.
        return if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_B) && AgeGateExp.isAgeGateEnabled()) {
            0
        } else {
            1
        }
    }
}
