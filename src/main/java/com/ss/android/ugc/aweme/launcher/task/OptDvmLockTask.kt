/*
 * Lego task assigned to the MAIN slot whose run body is empty, so running it has no effect.
 */
package com.ss.android.ugc.aweme.launcher.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.LegoTaskType

class OptDvmLockTask : LegoTask {
  override fun type(): LegoTaskType {
    return LegoTaskType.MAIN
  }

  override fun run(context: Context?) {}

}
