/*
 * Shows a login prompt bubble beside the side-nav profile icon and reacts to login-state events.
 * subscribe registers a LoginTooltipListener with GuideBubbleManager until unsubscribe disposes
 * it. The bubble is stored under LOGIN_TOOLTIP so that a later login event can dismiss it.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.sidenav

import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import com.bytedance.common.utility.DimensionUtils
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.account.business.loginmodal2.GuideBubbleManager
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenavv2.BaseNavComponent
import com.ss.android.ugc.aweme.utils.MainThreadUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

object LoginTooltipHelper {
  /**
   * Guards subscribe so repeated calls register one listener; unsubscribe resets it so subscribe
   * can run again.
   */
  private var subscribed = false

  private var disposable: Disposable? = null

  fun isSubscribed() = subscribed

  fun subscribe() {
    if (subscribed) return

    subscribed = true

    disposable = GuideBubbleManager.subscribeIfEligible(LoginTooltipListener())
  }

  fun unsubscribe() {
    disposable?.dispose()

    disposable = null

    subscribed = false
  }

  fun showLoginTooltip(tooltipText: String? = null, enterMethod: String? = null, fromPage: String? = null) {
    // Returns without showing anything when no MainTvActivity is held, autoplay is on, or the
    // profile icon view is absent.
    val activity = MainTvActivity.Companion.activityReference.get() as MainTvActivity? ?: return

    if (MainTvActivity.feedViewModel?.autoPlayLiveData?.value == true) {
      return
    }

    val topNav = activity.findViewById<BaseNavComponent>(R.id.top_list)

    val profile = activity.findViewById<SmartImageView>(R.id.text_icon_local) ?: return

    // Null or empty text falls back to the default login prompt string.
    val bubble = if (tooltipText != null && !TextUtils.isEmpty(tooltipText)) {
      GuideBubbleManager.createSideNavBubbleText(activity, tooltipText)
    } else {
      GuideBubbleManager.createSideNavBubble(activity, R.string.tvLogin_loginPrompt_toast)
    }

    // An expanded nav shows its text label, so the bubble shifts right past it. For an offset of
    // (10, 20), a label width of 200 px and 15 dp at density 2, x is 10+200+30 = 240.
    val sideExpanded = topNav?.textView?.visibility == View.VISIBLE

    val offset = GuideBubbleManager.getSideNavOffset(profile)

    if (!sideExpanded) {
      bubble.showAsDropDown(profile, offset.first, offset.second)
    } else {
      bubble.showAsDropDown(profile, offset.first + (topNav?.textView?.width ?: 0) + DimensionUtils.dip2Px(activity, 15f).toInt(), offset.second)
    }

    EventLogger.instance.reportLoginPopupShow(EventLogger.instance.resolvePageName(MainTvActivity.Companion.activityReference.get()?.currentFragment),
        eventPage = fromPage, groupId = "login_for_full_experience",
        loginSource = enterMethod)

    // Stored so the listener can dismiss it on login; the key and 3000 ms are then passed to
    // dismissLater.
    GuideBubbleManager.bubbles["LOGIN_TOOLTIP"] = bubble

    GuideBubbleManager.dismissLater("LOGIN_TOOLTIP", 3000L)
  }


  class LoginTooltipListener : Consumer<Boolean> {

    /**
     * Holds the action that shows the default tooltip. DelayedTooltipAction invokes it only while
     * the reference still resolves.
     */
    private val dismissRef = WeakReference<((() -> Unit))>(ShowTooltipAction)

    /**
     * On login, the stored bubble is dismissed if it is a PopupWindow. Otherwise, the default
     * tooltip is scheduled on the main thread after 500 ms.
     */
    override fun accept(isLoggedIn: Boolean) {
      if (isLoggedIn) {
        (GuideBubbleManager.bubbles["LOGIN_TOOLTIP"] as? PopupWindow)?.dismiss() ?: return
      } else {
        MainThreadUtils.runDelayedOnMain(500, DelayedTooltipAction(this))
      }
    }

    private object ShowTooltipAction : ((() -> Unit)) {
      override fun invoke() {
        showLoginTooltip()
      }
    }

    private class DelayedTooltipAction(private val listener: LoginTooltipListener) : ((() -> Unit)) {
      override fun invoke() {
        listener.dismissRef.get()?.invoke()
      }
    }
  }
}
