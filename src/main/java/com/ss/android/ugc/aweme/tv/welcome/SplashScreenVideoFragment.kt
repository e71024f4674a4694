/*
 * Plays a bundled splash video at TV startup, then hands control to the feed. On view creation it
 * copies the raw splash resource to a cache file if that file is missing and runs two startup
 * tasks. It then builds a player, either through a media box handle or through
 * SplashVideoPlayHelper depending on an experiment flag, and points it at the copied file. Player
 * events drive the exit: the first rendered frame starts a 3-second wait before waiting on the
 * feed preloader, completion or failure ends at once, and a 10-second timer forces an end.
 * welcomeEnd posts the navigation status and reports timings, and onDestroyView cancels pending
 * work and releases the player.
 */
package com.ss.android.ugc.aweme.tv.welcome

import android.os.Bundle
import android.os.Handler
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
import com.ss.android.ugc.aweme.simkit.model.video.VideoModel
import com.ss.android.ugc.aweme.simkit.model.video.VideoModelBuilder
import com.ss.android.ugc.aweme.tv.base.startup.StartupWarmup
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp
import com.ss.android.ugc.aweme.tv.exp.TextureViewCreationOptExp
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.player.video.util.VideoCacheHelper
import com.ss.android.ugc.aweme.tv.feed.preload.FeedPreloader
import com.ss.android.ugc.aweme.tv.feed.utils.VideoPlayController
import com.ss.android.ugc.aweme.tv.perf.stat.SceneReporter
import com.ss.android.ugc.aweme.tv.splash.BaseSplashFragment
import com.ss.android.ugc.aweme.tv.splash.CopySplashVideoTask
import com.ss.android.ugc.aweme.utils.LegoTaskHelper
import com.ss.android.ugc.mediabox.MediaBoxManager
import com.ss.android.ugc.mediabox.playerui.state.SimkitPlayerHolder
import com.ss.android.ugc.playerkit.model.MediaType
import com.ss.android.ugc.playerkit.model.PlayError
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo
import com.ss.android.ugc.playerkit.videoview.VideoSurfaceHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class SplashScreenVideoFragment : BaseSplashFragment("old_video_splash"), PlayerEventListener {
    private var mRoot: ViewGroup? = null
    private var videoView: VideoView? = null
    private var mPlayer: SimPlayer? = null
    private var videoPlayHelper: VideoPlayController? = null
    private var splashVideoPlayHelper: SplashVideoPlayHelper? = null
    private var surfaceHolder: VideoSurfaceHolder? = null
    private var surfaceWrapper: FrameLayout? = null
    private var handler = Handler()
    /**
     * Set only when copying the splash file throws; by then welcomeEnd has already run, so
     * onViewCreated stops before starting playback.
     */
    private var copyFailed = false
    private val compositeDisposable = CompositeDisposable()
    /**
     * Posted 3 seconds after the first frame. It subscribes to the feed preload result and ends
     * with success when that emits, or with failure carrying the error message. The subscription
     * goes into compositeDisposable so onDestroyView can drop it.
     */
    private var endRunnable = Runnable {
        compositeDisposable.add(
            FeedPreloader.getResultObservable().observeOn(AndroidSchedulers.mainThread()).subscribeOn(
                Schedulers.io()
            ).subscribe({ welcomeEnd(true) }) {
                welcomeEnd(false, reason = "wait for feed error ${it?.message}")
            }
        )
    }
    /**
     * Posted 10 seconds after playback is set up, and ends as a failure whatever state the player
     * is in.
     */
    private var forceEndRunnable = Runnable {
        welcomeEnd(
            false,
            "timeout force end"
        )
    }

    /**
     * Runs, by name, the player kit init task and the splash copy task and removes them from
     * LegoManager. This is called before the player is built.
     */
    private fun ensureLegoTasks() {
        LegoTaskHelper.runAndRemoveTask(LegoManager.INSTANCE, "com.ss.android.ugc.aweme.tv.task.TvPlayerKitInitTask")
        LegoTaskHelper.runAndRemoveTask(LegoManager.INSTANCE, CopySplashVideoTask.logTag)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        println("Startupopt: old video splash fragment")
        SceneReporter.getFeedTotalMetric()?.mark("splash_video_fragment_onCreateView")
        SceneReporter.getWarmDurationMetric()
            ?.mark("splash_video_fragment_onCreateView")

        // The root is kept in mRoot so onViewCreated can look up the video view and the surface
        // container inside it.
        mRoot =
            inflater.inflate(R.layout.tv_welcome_video_view, container, false) as ViewGroup?

        return mRoot
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        SceneReporter.getFeedTotalMetric()?.mark("splash_video_fragment_onViewCreated")
        SceneReporter.getWarmDurationMetric()
            ?.mark("splash_video_fragment_onViewCreated")

        super.onViewCreated(view, savedInstanceState)

        videoView = mRoot?.findViewById(R.id.videoView)
        surfaceWrapper = mRoot?.findViewById(R.id.surface)
        SceneReporter.getFeedTotalMetric()
            ?.mark("splash_video_fragment_copy_splash_video_duration")
        SceneReporter.getWarmDurationMetric()
            ?.mark("splash_video_fragment_copy_splash_video_duration")
        // The copy must finish before playSplashWithNewPlayer, because the player source is this
        // local file path.
        tryCopySplashVideo()
        SceneReporter.getFeedTotalMetric()?.mark("splash_video_create_holder_duration")
        SceneReporter.getWarmDurationMetric()?.mark("splash_video_create_holder_duration")

        ensureLegoTasks()
        // welcomeEnd has already been called on copy failure, so neither the player nor the
        // force-end timer is started.
        if (copyFailed) {
            return
        }
        playSplashWithNewPlayer()
        SceneReporter.getFeedTotalMetric()?.mark("splash_video_play_start")
        SceneReporter.getWarmDurationMetric()?.mark("splash_video_play_start")

        // 10 * 1000L = 10 000 ms, the upper bound on how long the splash can stay up.
        handler.postDelayed(forceEndRunnable, 10 * 1000L)

    }

    /**
     * Host used on the texture-view optimisation path. It offers the given frame as the play view
     * container and asks for auto play.
     */
    class SplashPlayViewSource(private val layout: FrameLayout) : PlayViewHost {
        override fun getPlayViewContainer(): FrameLayout = layout

        override fun isAutoPlay(): Boolean = true
    }

    private fun playSplashWithNewPlayer() {
        if (surfaceWrapper == null) {
            welcomeEnd(false, reason = "surface null")
            return
        }

        // Inside apply, this is the local video path string, later passed to setPlayUrl. If
        // getVideoUrl returns null, welcomeEnd runs with "getVideoUrl null" instead.
        getVideoUrl()?.apply {
            val surface =  surfaceWrapper
            // With the optimisation on, the preloaded simkit player is wrapped in a holder and
            // passed to MediaBoxManager.createHandle. Otherwise a SplashVideoPlayHelper session is
            // built on the surface wrapper. This flag is read again below and in onDestroyView,
            // and the three reads must agree for cleanup to match the chosen path.
            mPlayer = when {
                TextureViewCreationOptExp.isTextureViewCreationOptEnabled() -> {
                    val simkitPlayerHolder = SimkitPlayerHolder().apply {
                        setSimkitPlayer(PlayerFlags.getVideoPreloadConfig().getSimkitPlayer())
                    }
                    val playerHandle = MediaBoxManager.createHandle(simkitPlayerHolder)
                    playerHandle.player
                }
                else -> {
                    splashVideoPlayHelper = SplashVideoPlayHelper(surface!!)
                    splashVideoPlayHelper!!.player.handle.player
                }
            }

            when {
                // Attaches the surface wrapper as the play view, through a host object or a
                // lambda, to match how the player was created.
                TextureViewCreationOptExp.isTextureViewCreationOptEnabled() -> {
                    mPlayer!!.setPlayView(SplashPlayViewSource(surface!!))
                }
                else -> {
                    mPlayer!!.setPlayView {
                        surface
                    }
                }
            }

            // The video id is this fragment's hashCode as a string, so each fragment instance gets
            // its own id. Caching is enabled.
            val videoModel: VideoModel = VideoModelBuilder().setVideoId(
                hashCode().toString()
            ).enableCache()
                .setPlayUrl(this).setDefaults().build()

            videoModel.getOptions().setPreload(true)
            videoModel.getOptions().setScene("splash")

            // The source is built as a prepared, cached video. The listener is added after
            // setSource, so later events reach onRenderFirstFrame, onPlayFailed and
            // onPlayCompleted.
            val playInfo = videoModel.setMediaType(
                MediaType.VIDEO
            ).setAutoPlay(false).setCacheEnabled().setPrepare().build()
            mPlayer!!.setSource(playInfo)
            mPlayer!!.addListener(this@SplashScreenVideoFragment)

        } ?: welcomeEnd(false, reason = "getVideoUrl null")
    }

    /**
     * Returns without doing anything if the directory is unavailable or the file already exists,
     * so the copy happens once per cache. On any exception it deletes the partial file, sets
     * copyFailed and ends the splash. Both streams are closed in finally in every case.
     */
    private fun tryCopySplashVideo() {
        val videoUrl = getVideoUrl() ?: return
        val videoDir = getVideoDir() ?: return
        var inputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            if (File(videoUrl).exists()) {
                return
            }
            inputStream = resources.openRawResource(R.raw.splash)
            // mkdir creates only the last directory level, so its parent has to exist already.
            if (!File(videoDir).exists()) {
                File(videoDir).mkdir()
            }
            fileOutputStream = FileOutputStream(videoUrl)
            inputStream.copyTo(fileOutputStream)
            fileOutputStream.flush()

        } catch (e: Exception) {
            CrashReporter.reportException(e, "tryCopySplashVideo failed")
            File(videoUrl).delete()
            copyFailed = true
            welcomeEnd(false, reason = "tryCopySplashVideo failed: ${e.message}")
        } finally {
            fileOutputStream?.close()
            inputStream?.close()
        }

    }


    override fun onResume() {
        super.onResume()
        StartupWarmup.refreshDelayed("old_splash_screen_onResume")
    }

    override fun onPause() {
        super.onPause()
        // If videoView is null, the elvis return just exits. Playback through mPlayer is left to
        // onDestroyView.
        videoView?.stopPlayback() ?: return
    }

    /**
     * Pending runnables and the feed subscription are cancelled first, so none of them can call
     * welcomeEnd after the view is gone. The player is then stopped along the path the flag
     * picked, and the preload config is released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacks(endRunnable)
        handler.removeCallbacks(forceEndRunnable)
        compositeDisposable.clear()
        if (TextureViewCreationOptExp.isTextureViewCreationOptEnabled()) {
            mPlayer?.stop()
            PlayerFlags.getVideoPreloadConfig().release()
        } else {
            splashVideoPlayHelper?.player?.detach()
            splashVideoPlayHelper?.player?.handle?.player?.stop()
            PlayerFlags.getVideoPreloadConfig().release()
        }
        mPlayer = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        // Returns 0 for the back or B key while the age gate is enabled, and 1 for every other key
        // or state. The caller interprets these values.
        return if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_B) && AgeGateExp.isAgeGateEnabled()) {
            0
        } else {
            1
        }
    }

    private fun getVideoDir(): String? = VideoCacheHelper.getDirectory(
        "splash"
    )?.absolutePath

    /**
     * For a directory D the path is D followed by the separator and "splash.mp4". It is null
     * whenever the cache directory is null.
     */
    private fun getVideoUrl() = getVideoDir()?.let { "$it${File.separator}splash.mp4" }

    override fun startPlayAnimation() {

    }


    /**
     * Marks the main-thread end and records its duration since onCreateStart. It then posts
     * "splash_screen_video_finished" to the feed view model if one exists, and times that post as
     * the navigate duration. reason is recorded only on failure, so the one passed by
     * onPlayCompleted is ignored. The report is sent before the user-perceived end mark.
     */
    private fun welcomeEnd(success: Boolean, reason: String? = null) {
        splashMainThreadEnd()
        reporter.setMainThreadDuration(System.currentTimeMillis() - onCreateStart)
        val s = System.currentTimeMillis()
        MainTvActivity.getFeedViewModel()?.navigationLiveData?.setValue(
            FeedViewModel.createStatus("splash_screen_video_finished")
        )
        if (!success) {
            reporter.setFailReason(reason)
        }
        reporter.setSuccess(success)
        reporter.setNavigateDuration(System.currentTimeMillis() - s)
        reporter.setTotalDuration(System.currentTimeMillis() - onCreateStart)
        reporter.report()
        userPerceivedEnd()
    }

    override fun onRenderFirstFrame(videoId: String?, info: PlayerFirstFrameInfo) {
        techBootEnd()
        // The feed wait begins 3 seconds into the video. Completion or failure can still end the
        // splash sooner.
        handler.postDelayed(endRunnable, 3000L)
    }

    override fun onPlayFailed(videoId: String?, info: PlayError) {
        welcomeEnd(false, reason = "onPlayFailed")
    }

    override fun onPlayCompleted(videoId: String?) {
        // Ends with success straight away, without waiting on the feed preload result.
        welcomeEnd(true, reason = "onPlayCompleted")
    }

    companion object {
        /**
         * Factory that is callable as a static method from Java.
         */
        @JvmStatic
        fun create(): SplashScreenVideoFragment {
            return SplashScreenVideoFragment()
        }
    }
}
