/*
 * Shows a static-image splash that ends when startup work completes or after a 10 s auto-close,
 * whichever calls onWelcomeEnd. onCreate subscribes to initializeTasks, which zips player-kit init
 * with a feed preload that is only awaited in FYP mode. The result is optionally delayed before
 * onWelcomeEnd(true) navigates to the feed and reports metrics. onCreateView builds a black
 * full-screen layout with a centered square image and prepares the auto-close runnable.
 * onViewCreated marks scene metrics and posts that runnable. onDestroyView cancels both the timer
 * and the init subscription.
 */
package com.ss.android.ugc.aweme.tv.splash

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bytedance.crash.CrashReporter
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.tv.base.startup.StartupWarmup
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupProcessReAlignExp
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.LaunchModeResolver
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.preload.FeedPreloader
import com.ss.android.ugc.aweme.tv.perf.stat.SceneReporter
import com.ss.android.ugc.aweme.utils.LegoTaskHelper
import com.ss.android.ugc.aweme.utils.MainThreadUtils
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class StaticImageSplashFragment : BaseSplashFragment(
    "static_image_splash"
) {

    private val compositeDisposable = CompositeDisposable()

    companion object {

        fun newInstance(): StaticImageSplashFragment {
            return StaticImageSplashFragment().apply {
                arguments = Bundle()
            }
        }
    }

    private var mainHandler: Handler? = null
    private var autoCloseRunnable: Runnable? = null

    /**
     * zip emits once both sources have emitted, so the splash ends only after player-kit init and,
     * in FYP mode, the feed preload. With a 300 ms delay, for example, the single item arrives 300
     * ms after both finish.
     */
    private fun initializeTasks(): Observable<Any> {
        // Runs the Lego player-kit task on an io thread, then records the end of splash
        // main-thread work; an exception thrown here reaches the error handler in onCreate.
        val playerKitInit = Observable.create<Any> {
            LegoTaskHelper.runAndRemoveTask(LegoManager.instance, "com.ss.android.ugc.aweme.tv.task.TvPlayerKitInitTask")
            splashMainThreadEnd()
            it.onNext(Any())
            it.onComplete()
        }.subscribeOn(Schedulers.io())

        // Outside FYP there is no feed to wait for, so a ready item is emitted at once.
        val feedPreload = if (LaunchModeResolver.resolveLaunchMode() != LaunchModeResolver.LaunchMode.FYP) {
            Observable.just(Any())
        } else {
            FeedPreloader.getResultObservable()
                .timeout(5, TimeUnit.SECONDS)
                .onErrorReturn {
                    reporter.setErrorMessage(it.message)

                    if (it is TimeoutException) {
                        reporter.setSplashFeedPreloadTimeout(true)
                    }
                    CrashReporter.reportException(it, "static_image_splash_timeout")
                    Any()
                }
        }

        return Observable.zip(
            playerKitInit,
            feedPreload
        ) { _, _ -> }
            .map { Any() }
            .run {
                if (splashDeteriorationDelayTime != 0L) {
                    delay(splashDeteriorationDelayTime, TimeUnit.MILLISECONDS)
                } else {
                    this
                }
            }
            .subscribeOn(Schedulers.io())
    }

    private fun createView(): View {
        val view = RelativeLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.BLACK)
        }
        val squareImageView = createSquareImageView(requireContext())
        val params = RelativeLayout.LayoutParams(
            squareImageView.layoutParams.width,
            squareImageView.layoutParams.height
        ).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        }
        squareImageView.layoutParams = params
        view.addView(squareImageView)
        return view
    }

    private fun createSquareImageView(context: Context): ImageView {
        // clearCache is true, so any cached entry is used once and then dropped from
        // SplashDrawableCache.
        val drawable = SplashDrawableCache.load(R.drawable.splash_new, AppContextHolder.getContext(), true)
        val width = context.resources.displayMetrics.widthPixels
        // The image side is a fixed fraction of the screen width
        val imageViewWidth = (width * 0.21458334f).toInt()
        // For example, a 1920 px wide screen gives (1920 * 0.21458334).toInt() = 412, so the view
        // is 412 x 412 px.
        return ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(imageViewWidth, imageViewWidth)
            setImageDrawable(drawable)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //打印当前加载的是静态图片
        println("Startupopt: static image splash fragment")
        mainHandler = Handler(Looper.getMainLooper())
        // Built here and posted in onViewCreated; isAdded keeps onWelcomeEnd from running after
        // the fragment has been detached.
        autoCloseRunnable = Runnable {
            try {
                if (isAdded) {
                    onWelcomeEnd(false, "timeout auto close")
                }
            } catch (e: Throwable) {
            }
        }
        return createView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SceneReporter.getFeedTotalMetric()?.mark("splash_video_fragment_onViewCreated")
        SceneReporter.getWarmDurationMetric()?.mark("splash_video_fragment_onViewCreated")
        SceneReporter.getFeedTotalMetric()?.mark("splash_video_fragment_copy_splash_video_duration")
        SceneReporter.getWarmDurationMetric()?.mark("splash_video_fragment_copy_splash_video_duration")
        SceneReporter.getFeedTotalMetric()?.mark("splash_video_create_holder_duration")
        SceneReporter.getWarmDurationMetric()?.mark("splash_video_create_holder_duration")
        SceneReporter.getFeedTotalMetric()?.mark("splash_video_play_start")
        SceneReporter.getWarmDurationMetric()?.mark("splash_video_play_start")
        // Both are set in onCreateView and cleared in onDestroyView, so a null means the view is
        // gone and no timer is posted.
        autoCloseRunnable ?: return
        mainHandler ?: return
        // Close the splash automatically after 10 seconds
        mainHandler?.postDelayed(autoCloseRunnable!!, 10000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the pending auto-close, and clear disposes the init subscription, so neither
        // calls onWelcomeEnd after the view is destroyed.
        if (autoCloseRunnable != null && mainHandler != null) {
            mainHandler?.removeCallbacks(autoCloseRunnable!!)
        }
        compositeDisposable.clear()
        mainHandler = null
        autoCloseRunnable = null
    }

    override fun onResume() {
        super.onResume()
        // super.onResume runs the base preload first. Then the boot-end metrics are recorded, the
        // static-view-ready event is posted in realign mode, and the warm-up refresh runs.
        techBootEnd()
        splashStaticViewReady()
        startPlayAnimation()
    }

    private fun onWelcomeEnd(success: Boolean, errorMessage: String? = null) {
        MainThreadUtils.runOnMainThread {
            // With onCreateStart at 1000 ms and this block starting at 3500 ms, the splash
            // duration is 2500 ms. The welcome-end duration covers only the navigation event and
            // the reporter calls in between.
            reporter.setSplashDuration(System.currentTimeMillis() - onCreateStart)
            val startTime = System.currentTimeMillis()

            // Setting a LiveData value directly must happen on the main thread, which is why this
            // block is run through MainThreadUtils.runOnMainThread.
            MainTvActivity.getViewModel()
                ?.navigationLiveData
                ?.value = FeedViewModel.createNavigationEvent("new_splash_screen_video_finished")

            if (!success) {
                reporter.setErrorMessage(errorMessage)
            }
            reporter.setSuccess(success)

            reporter.setWelcomeEndDuration(System.currentTimeMillis() - startTime)
            reporter.setSplashDurationAfterWelcomeEnd(System.currentTimeMillis() - onCreateStart)
            reporter.report()

            // Runs last, so the splash-dismiss metrics and Lego boot finish come after navigation
            // and the report.
            userPerceivedEnd()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribes as soon as the fragment is created, before its view exists; success and
        // failure both end the splash through onWelcomeEnd.
        compositeDisposable.add(
            initializeTasks()
                .subscribe({ onWelcomeEnd(true) }, {
                    CrashReporter.reportException(
                        it,
                        "static_image_splash_initialize_error"
                    )
                    onWelcomeEnd(false, it.message)
                })
        )
    }

    override fun startPlayAnimation() {
        // Outside realignment mode this refreshes startup warm-up on each resume; in realignment
        // mode it does nothing.
        if (!StartupProcessReAlignExp.currentBootIsRealignmentMode()) {
            StartupWarmup.refreshIfEnabled("static_image_startPlayAnimation")
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        // Returns 0 for Back or B while the age gate is enabled, and 1 in every other case.
        if ((keyCode == KeyEvent.KEYCODE_BACK ||
                keyCode == KeyEvent.KEYCODE_B) && AgeGateExp.isAgeGateEnabled()
        ) {
            return 0
        }
        return 1
    }

}
