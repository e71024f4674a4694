/*
 * Collects one splash run's timings and outcome through setters and alias methods, then report()
 * sends them as a splash_screen_metrics performance event. report() queues the work on
 * ExecutorProvider's default single executor. The JSON is built when that task runs, so the fields
 * are read then rather than at the call. Fields are plain vars with no locking.
 */
package com.ss.android.ugc.aweme.tv.splash.metrics

import tasks.TaskRunner
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.common.ExecutorProvider
import com.ss.android.ugc.aweme.tv.feed.preload.FeedPreloader
import com.ss.android.ugc.aweme.tv.perf.PerfEventReporter
import com.ss.android.ugc.aweme.tv.perf.codec.DeviceInfo2
import org.json.JSONObject

/**
 * NOTE:
 * This object should only be used to store the data and report it.
 * No business logic should be added to this object.
 */
class SplashMetrics {
  /**
   * Fields keep their initial values (null, 0 or false) until set. Null ones are dropped from the
   * reported JSON, because JSONObject.put removes a key whose value is null.
   */
  private var splashName: String? = null
  private var splashDuration: Long = 0
  private var welcomeEndDuration: Long = 0
  private var splashDurationAfterWelcomeEnd: Long = 0
  private var coldBoot: Boolean = false
  private var success: Boolean = false
  private var errorMessage: String? = null

  private var animationDuration: Long? = null
  private var animationFramesPerSecond: Int? = null

  private var lastDoneTask: String? = null
  private var splashFeedPreloadTimeout: Boolean = false

  /**
   * Used only by createDefault, which passes the same values the field initializers give.
   */
  private constructor(
    splashName: String?,
    splashDuration: Long,
    welcomeEndDuration: Long,
    splashDurationAfterWelcomeEnd: Long,
    coldBoot: Boolean,
    success: Boolean,
    errorMessage: String?,
    animationDuration: Long?,
    animationFramesPerSecond: Int?,
    lastDoneTask: String?,
    splashFeedPreloadTimeout: Boolean
  ) {
    this.splashName = splashName
    this.splashDuration = splashDuration
    this.welcomeEndDuration = welcomeEndDuration
    this.splashDurationAfterWelcomeEnd = splashDurationAfterWelcomeEnd
    this.coldBoot = coldBoot
    this.success = success
    this.errorMessage = errorMessage
    this.animationDuration = animationDuration
    this.animationFramesPerSecond = animationFramesPerSecond
    this.lastDoneTask = lastDoneTask
    this.splashFeedPreloadTimeout = splashFeedPreloadTimeout
  }

  constructor()

  fun setSplashName(splashName: String?) {
    this.splashName = splashName
  }

  fun setSplashDuration(splashDuration: Long) {
    this.splashDuration = splashDuration
  }

  fun setWelcomeEndDuration(welcomeEndDuration: Long) {
    this.welcomeEndDuration = welcomeEndDuration
  }

  fun setSplashDurationAfterWelcomeEnd(splashDurationAfterWelcomeEnd: Long) {
    this.splashDurationAfterWelcomeEnd = splashDurationAfterWelcomeEnd
  }

  fun setColdBoot(coldBoot: Boolean) {
    this.coldBoot = coldBoot
  }

  fun setSuccess(success: Boolean) {
    this.success = success
  }

  fun setErrorMessage(errorMessage: String?) {
    this.errorMessage = errorMessage
  }

  fun setAnimationDuration(animationDuration: Long?) {
    this.animationDuration = animationDuration
  }

  fun setAnimationFramesPerSecond(animationFramesPerSecond: Int?) {
    this.animationFramesPerSecond = animationFramesPerSecond
  }

  fun setLastDoneTask(lastDoneTask: String?) {
    this.lastDoneTask = lastDoneTask
  }

  fun setSplashFeedPreloadTimeout(splashFeedPreloadTimeout: Boolean) {
    this.splashFeedPreloadTimeout = splashFeedPreloadTimeout
  }

  // The splash fragments name the same fields in their own words; each name below writes the field
  // StaticImageSplashFragment sets at the same point of the splash (onCreate to welcome end, the
  // navigation step, onCreate to the end of it all).

  /** Time from onCreate to the welcome end. */
  fun recordElapsed(duration: Long) = setSplashDuration(duration)
  /**
   * These three write splashDuration, reported as splash_duration, just as recordElapsed does.
   */
  fun setWelcomeEndTime(duration: Long) = setSplashDuration(duration)
  fun setWelcomeStartCost(duration: Long) = setSplashDuration(duration)
  fun setMainThreadDuration(duration: Long) = setSplashDuration(duration)

  /** Time the navigation step at the welcome end took. */
  fun recordDuration(duration: Long) = setWelcomeEndDuration(duration)
  /**
   * These three write welcomeEndDuration, reported as welcome_end_duration.
   */
  fun setEndCost(duration: Long) = setWelcomeEndDuration(duration)
  fun setNavigationCost(duration: Long) = setWelcomeEndDuration(duration)
  fun setNavigateDuration(duration: Long) = setWelcomeEndDuration(duration)

  /** Time from onCreate to the end of the splash. */
  fun recordTotal(duration: Long) = setSplashDurationAfterWelcomeEnd(duration)
  /**
   * Writes splashDurationAfterWelcomeEnd, reported as splash_duration_after_welcome_end;
   * setTotalDuration does the same.
   */
  fun setTotalCost(duration: Long) = setSplashDurationAfterWelcomeEnd(duration)
  fun setTotalDuration(duration: Long) = setSplashDurationAfterWelcomeEnd(duration)

  /**
   * recordError and setFailReason both write errorMessage, and a later call replaces an earlier
   * one.
   */
  fun recordError(message: String?) = setErrorMessage(message)
  fun setFailReason(message: String?) = setErrorMessage(message)
  /**
   * Writes is_success, which stays false unless set.
   */
  fun recordSuccess(success: Boolean) = setSuccess(success)
  /**
   * markTimeout and setTimeout both write splashFeedPreloadTimeout, reported as
   * splash_feed_preload_timeout.
   */
  fun markTimeout(timeout: Boolean) = setSplashFeedPreloadTimeout(timeout)
  fun setTimeout(timeout: Boolean) = setSplashFeedPreloadTimeout(timeout)
  /**
   * Writes lastDoneTask, reported as last_done_task; a null stage drops the key.
   */
  fun recordStage(stage: String?) = setLastDoneTask(stage)

  /** The animation, or the splash video, played for this long; at this frame rate. */
  fun recordAnimationDuration(duration: Long) = setAnimationDuration(duration)
  /**
   * Writes animationDuration, reported as animation_duration, just as recordAnimationDuration
   * does.
   */
  fun setPlayDuration(duration: Long) = setAnimationDuration(duration)
  /**
   * setFrameRate and setActualFps both write animationFramesPerSecond, reported as
   * animation_frames_per_second.
   */
  fun setFrameRate(fps: Int) = setAnimationFramesPerSecond(fps)
  fun setActualFps(fps: Int) = setAnimationFramesPerSecond(fps)

  /** Sends the event (see [report]). */
  fun finish() = report()

  companion object {
    // Gives the same state as the no-argument constructor, with every field null, 0 or false.
    @JvmStatic
    fun createDefault(): SplashMetrics {
      return SplashMetrics(
        null,
        0,
        0,
        0,
        false,
        false,
        null,
        null,
        null,
        null,
        false
      )
    }
  }

  /**
   * Can be called more than once; each call queues another event built from the fields as they are
   * when that task runs.
   */
  fun report() {
    TaskRunner.call({
      val json = JSONObject().apply {
        put("splash_name", splashName)
        put("splash_duration", splashDuration)
        put("welcome_end_duration", welcomeEndDuration)
        put("splash_duration_after_welcome_end", splashDurationAfterWelcomeEnd)
        put("is_cold_boot", coldBoot)
        put("is_success", success)
        put("error_message", errorMessage)
        put("splash_feed_preload_timeout", splashFeedPreloadTimeout)
        put("animation_duration", animationDuration)
        put("animation_frames_per_second", animationFramesPerSecond)
        put("last_done_task", lastDoneTask)
        // use_feed_cache is the only value not taken from this object's fields.
        put("use_feed_cache", FeedPreloader.getColdBootResult())
      }
      // DeviceInfo2.toJson receives the metrics JSON along with the application context before the
      // event is logged.
      PerfEventReporter.logEvent(
        "splash_screen_metrics",
        DeviceInfo2.toJson(json, AppContextHolder.getSApplicationContext())
      )
    }, ExecutorProvider.defaultSingleExecutor())
  }
}
