/*
 * Deferred startup task at NORMAL priority. A logged-in account gets queryUser,
 * refreshPassportUserInfo and checkIn at once. Otherwise a flag in its own Keva repo limits the
 * UserFetcher request to one attempt, and a returned user goes to LoginManager before the same
 * three calls run.
 */
package com.ss.android.ugc.aweme.tv.task

import android.content.Context
import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.account.MultiAccountStorage
import com.ss.android.ugc.aweme.lego.LegoDeferredTask
import com.ss.android.ugc.aweme.lego.TaskPriority
import com.ss.android.ugc.aweme.login.LoginManager
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.profile.util.UserFetcher
import com.ss.android.ugc.aweme.tv.profile.fragment.user.UserResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * Refreshes the logged-in account; for a logged-out user, fetches the current
 * user once and refreshes the account if one comes back.
 */
class UpgradeUserTask : LegoDeferredTask {

  /**
   * Holds the fetch subscription made in initialize.
   */
  private val disposables = CompositeDisposable()
  private val keva by lazy { UpgradeKevaProvider() }

  override fun getStage() =
    TaskPriority.NORMAL

  override fun initialize(context: Context, isActiveCall: Boolean) {
    if (MultiAccountStorage.getInstance().isLogin) {
      MultiAccountStorage.getInstance().queryUser()
      MultiAccountStorage.getInstance().refreshPassportUserInfo()
      MultiAccountStorage.getInstance().checkIn()
      return
    }
    val neverUpgraded = !keva.getBoolean("upgrade_attempted", false)
    if (neverUpgraded) {
      // The flag is written before the request starts, so a failed or empty fetch is never retried
      // on later launches.
      keva.storeBoolean("upgrade_attempted", true)
      // Success goes to handleUserResponse; errors go to handleError, which ignores them.
      UserFetcher.fetchCurrentUser()
        .subscribe(::handleUserResponse, ::handleError)
        .addTo(disposables)
    }
  }

  private fun handleUserResponse(response: UserResponse?) {
    if (response == null) {
      return
    }

    // A null response, or one without a user, leaves the account untouched.
    val user: User = response.user ?: return

    // The user is updated first, then the same three calls used for a logged-in account follow.
    LoginManager.getInstance().updateUser(user)

    MultiAccountStorage.getInstance().queryUser()
    MultiAccountStorage.getInstance().refreshPassportUserInfo()
    MultiAccountStorage.getInstance().checkIn()
  }

  private fun handleError(error: Throwable) {
  }

  private object UpgradeKevaProvider : () -> Keva {
    override fun invoke() =
      Keva.getRepo("upgrade_tv_repo")
  }
}
