/*
 * Lego task assigned to the MAIN slot that calls FlippedHelper.init() each time it runs and
 * ignores the context.
 */
package com.ss.android.ugc.aweme.legoImp.task

import android.content.Context
import com.bytedance.mira.plugin.hook.flipped.FlippedHelper
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.LegoTaskType

class FlippedInitTask : LegoTask {
  override fun run(context: Context?) {
    FlippedHelper.init()
  }

  override fun type(): LegoTaskType {
    return LegoTaskType.MAIN
  }
}
