/*
 * Shared base for splash fragments. onCreate stamps the start time and tags the metrics reporter
 * with the splash name and cold-boot flag. It also arms RealignmentLatch, reads the perf level and
 * observes splash events, so that ANIMATION_START runs the subclass's startPlayAnimation in
 * realign mode. onResume preloads the login-splash background into SplashDrawableCache when that
 * launch mode and experiment apply. Subclasses call techBootEnd once the splash is visible and
 * userPerceivedEnd once it is dismissed. techBootEnd fetches the SPLASH_VISIBLE_TO_SPLASH_DISMISS
 * entry that userPerceivedEnd later triggers, so the two are meant to run in that order.
 */
package com.ss.android.ugc.aweme.tv.splash

import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.compliance.service.ConsentManager
import com.ss.android.ugc.aweme.tv.common.disposable.LifecycleDispatcher
import com.ss.android.ugc.aweme.tv.exp.perf.LoginSplashBackgroundPreloadExp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupDeteriorationDelayHelper
import com.ss.android.ugc.aweme.tv.exp.perf.StartupLayoutMode
import com.ss.android.ugc.aweme.tv.exp.perf.StartupProcessReAlignExp
import com.ss.android.ugc.aweme.tv.feed.LaunchModeResolver
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.perf.Hippo
import com.ss.android.ugc.aweme.tv.perf.getOtisEntry
import com.ss.android.ugc.aweme.tv.perf.metrics.sources.ApplicationStageMetrics
import com.ss.android.ugc.aweme.tv.perf.metrics.sources.ColdBootMetrics
import com.ss.android.ugc.aweme.lego.boot.BootState
import com.ss.android.ugc.aweme.tv.perf.stat.BootTimings
import com.ss.android.ugc.aweme.tv.perf.stat.LaunchMetrics
import com.ss.android.ugc.aweme.tv.perf.stat.SceneReporter
import com.ss.android.ugc.aweme.tv.perf.triggerOtisEntry
import com.ss.android.ugc.aweme.tv.splash.animation.SplashEvent
import com.ss.android.ugc.aweme.tv.splash.metrics.SplashMetrics
import com.ss.android.ugc.aweme.lego.LegoManager

abstract class BaseSplashFragment(
  val splashName: String
) : Fragment(), KeyEventHandler {
  abstract fun startPlayAnimation()

  /**
   * Wall-clock millis set in onCreate; subclasses subtract it from the current time to get splash
   * durations, so it stays 0 until onCreate has run.
   */
  var onCreateStart = 0L

  /**
   * Read once, on first access; subclasses that check it treat 0 as no extra delay.
   */
  val splashDeteriorationDelayTime by lazy { StartupDeteriorationDelayHelper.splashStartToSplashEndDelay }

  val reporter by lazy { SplashMetrics.createDefault() }

  /**
   * Stays DEFAULT until onCreate reads the perf level, or when there is no view model;
   * splashStaticViewReady and the event observer only act when it is REALIGN.
   */
  var startupProcessMode: StartupLayoutMode = StartupLayoutMode.DEFAULT

  /**
   * Must be called after onCreate, since before that startupProcessMode is still DEFAULT and
   * nothing is posted.
   */
  fun splashStaticViewReady() {
    if (startupProcessMode == StartupLayoutMode.REALIGN) {
      MainTvActivity.getViewModel()?.splashEventLiveData?.postValue(SplashEvent.SPLASH_STATIC_VIEW_READY)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    onCreateStart = System.currentTimeMillis()
    reporter.setSplashName(splashName)
    reporter.setColdBoot(BootState.isColdBoot())
    RealignmentLatch.start()
    startupProcessMode = MainTvActivity.getViewModel()?.getPerfLevel() ?: StartupLayoutMode.DEFAULT
    // The fragment is the lifecycle owner, so LiveData stops delivering events once it is
    // destroyed; all three conditions must hold before the animation starts.
    MainTvActivity.getViewModel()?.splashEventLiveData?.observe(this, Observer {
      if (it == SplashEvent.ANIMATION_START &&
        startupProcessMode == StartupLayoutMode.REALIGN &&
        StartupProcessReAlignExp.isEnabled()) {
        startPlayAnimation()
      }
    })
  }

  override fun onResume() {
    super.onResume()
    // Preloads only for the login splash, so a later SplashDrawableCache.load of the same resource
    // id can reuse the drawable instead of inflating it again.
    if (LaunchModeResolver.resolveLaunchMode() == LaunchModeResolver.LaunchMode.LOGIN_SPLASH) {
      if (LoginSplashBackgroundPreloadExp.isPreloadEnabled) {
        SplashDrawableCache.preload(
          R.drawable.aweme_account_bg_login_splash,
          requireContext()
        )
      }
    }
  }

  fun techBootEnd() {
    ConsentManager.enableRemoteConsent(true)
    LaunchMetrics.getUserWaitScene().triggerOtisEntry(
      LaunchMetrics.LaunchMetric.APPLICATION_ONCREATE_TO_SPLASH_VISIBLE.value
    )
    LaunchMetrics.getUserWaitScene().getOtisEntry(
      LaunchMetrics.LaunchMetric.SPLASH_VISIBLE_TO_SPLASH_DISMISS.value
    )
    Hippo.techColdBootEnd()

    ColdBootMetrics.markStart()
    ApplicationStageMetrics.instance.onSplashVisible()

    LifecycleDispatcher.warmUp()
    // Uptime-based timestamp that does not move with wall-clock changes, unlike onCreateStart.
    BootTimings.techBootEndTime = SystemClock.elapsedRealtime()
  }

  fun userPerceivedEnd() {
    LaunchMetrics.getUserWaitScene().triggerOtisEntry(
      LaunchMetrics.LaunchMetric.SPLASH_VISIBLE_TO_SPLASH_DISMISS.value
    )
    LaunchMetrics.getUserWaitScene().getOtisEntry(
      LaunchMetrics.LaunchMetric.WELCOME_END_TO_SPINNING_DISMISS.value
    )
    Hippo.userPerceivedEnd()

    ColdBootMetrics.markSplashDone()
    ApplicationStageMetrics.instance.onSplashDismissEnd()
    LifecycleDispatcher.destroy()
    SceneReporter.getFeedTotalMetric()?.mark("splash_video_play_complete")
    SceneReporter.getWarmDurationMetric()?.mark("splash_video_play_complete")
    // The splash is gone: Lego starts its boot-finish work now rather than at its 15 s timeout.
    LegoManager.onBootFinish()
  }

  fun splashMainThreadEnd() {
    ApplicationStageMetrics.instance.onSplashMainThreadEnd()
  }
}
