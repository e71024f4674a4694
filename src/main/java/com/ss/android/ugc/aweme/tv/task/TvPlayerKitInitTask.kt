/*
 * Startup task that runs TaskInitializer, then queues PreCreatePlayerTask and PlayerPreInitTask on
 * LegoManager and starts them. Its own task type depends on startup experiments.
 */
package com.ss.android.ugc.aweme.tv.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.requesttask.background.PreCreatePlayerTask
import com.ss.android.ugc.aweme.tv.exp.StartupOptExp
import com.ss.android.ugc.aweme.tv.splash.SplashVariants
import com.ss.android.ugc.aweme.tv.splash.exp.NewSplashScreenVideoPerfFixExp
import com.tiktok.tv.legacy.task.PlayerPreInitTask

/**
 * This class is responsible for initializing Player Kit
 */
class TvPlayerKitInitTask : LegoTask {
  companion object {}

  override fun run(context: Context?) {
    // Runs before the nested tasks are queued and started.
    TaskInitializer.init()
    LegoManager.getInstance().addTask(PreCreatePlayerTask()) // precreate player
      .addTask(PlayerPreInitTask())
      .start()
  }

  /**
   * With task optimization off the task is MAIN. With it on, it is MAIN only for the new video
   * splash with the perf-fix experiment enabled. Example: optimization on, new video, perf fix off
   * gives BACKGROUND.
   */
  override fun type(): TaskType {
    if (StartupOptExp.isTasksOptimizeEnabled) {
      if (SplashVariants.isNewVideo()) {
        if (NewSplashScreenVideoPerfFixExp.isEnabled) {
          return TaskType.MAIN
        }
      }
      return TaskType.BACKGROUND
    }
    return TaskType.MAIN
  }
}
