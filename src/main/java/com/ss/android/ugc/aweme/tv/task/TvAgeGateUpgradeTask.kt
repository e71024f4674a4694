/*
 * Startup task that, while the age gate experiment is on, turns on the forced login check for a
 * logged-out user, recording the attempt in its own Keva repo so it happens once.
 */
package com.ss.android.ugc.aweme.tv.task

import android.content.Context
import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck

class TvAgeGateUpgradeTask : LegoTask {

  private val keva by lazy { KevaRepoProvider() }

  override fun run(context: Context) {
    if (AgeGateExp.isAgeGateEnabled()) {
      val neverUpgraded = !keva.getBoolean("age_gate_upgrade_attempted", false)
      if (neverUpgraded && !AccountService2.getInstance().isLogin()) {
        ForceLoginCheck.enableForceLoginCheck()
        // The flag is stored only when the check is enabled, so a user logged in now can still get
        // the check on a later launch after logging out.
        keva.storeBoolean("age_gate_upgrade_attempted", true)
      }
    }
  }

  override fun type() = TaskType.MAIN

  private object KevaRepoProvider : () -> Keva {
    override fun invoke() =
      Keva.getRepo("age_gate_keva_repo")
  }
}
