/*
 * Shows tooltip PopupWindows beside TV views and records each one by tag in a shared map, so later
 * calls can skip a duplicate, replace it or dismiss it. Each show method first returns if that
 * tag's popup is still showing. It then inflates a layout, places it relative to the anchor and
 * stores it under the tag. Login and search arrow bubbles also respect the suppressed flag:
 * updateSuppressed sets it from the tooltip preference, and any timed dismiss clears it. The login
 * prompt bubble and subscribeIfEligible share one eligibility test built from experiments, login
 * state, the entry page and AgeGateTimer.
 */
package com.ss.android.ugc.aweme.tv.account.business.loginmodal2

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.common.utility.DimensionUtils
import com.bytedance.ies.dmt.ui.screen.ScreenSize
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ies.ugc.appcontext.AppLifecycle
import com.ss.android.ugc.aweme.login.LoginManager
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.exp.AgeGateStageTwoExp
import com.ss.android.ugc.aweme.tv.exp.LoginTooltipExp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.utils.ImageLoadUtils
import com.ss.android.ugc.aweme.tv.feedback.tooltip.TooltipPreferences

/**
 * Manages tooltip guide bubbles.
 * Each bubble is identified by a string tag.
 */
object GuideBubbleManager {

  /** The one bubble manager (callers reach it as GuideBubbleManager.instance too). */
  @JvmStatic
  val instance: GuideBubbleManager
    get() = this

  /**
   * Keyed by tag. dismissBubble and dismissAll remove the entries, and showing the same tag again
   * replaces it.
   */
  @get:JvmName("bubblesMap")
  val bubbles = mutableMapOf<String, PopupWindow>()

  /** The same map, in the call form LanguageTooltipTask uses. */
  fun getBubbles(): MutableMap<String, PopupWindow> = bubbles

  /** When true, login and search bubbles are not shown. */
  private var suppressed = false

  /**
   * Shows the fixed log-in-to-like text above the anchor. yOff lifts the drop-down by the anchor
   * height, the bubble height and 5dp. For example, a 200px anchor at density 2 gives x offset 100
   * - 175 = -75px.
   */
  fun showBubble(
    tag: String,
    context: Context,
    anchor: View,
  ) {
    // A popup stored under the tag but already dismissed does not block; it is replaced below.
    if (bubbles[tag]?.isShowing == true) return

    val bubbleView = LayoutInflater.from(context).inflate(R.layout.tv_guide_bubble, null)
    bubbleView.findViewById<DmtTextView>(R.id.text).text =
      context.getString(R.string.tv_like_optimization_tooltip_log_in_to_like_video)

    val popup = PopupWindow(context).apply {
      contentView = bubbleView
      width = ViewGroup.LayoutParams.WRAP_CONTENT
      height = ViewGroup.LayoutParams.WRAP_CONTENT
      setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent))
    }

    // The bubble is measured before showing so that measuredHeight is known for the upward offset.
    bubbleView.measure(
      View.MeasureSpec.UNSPECIFIED,
      View.MeasureSpec.UNSPECIFIED
    )
    val offset = anchor.width / 2 - DimensionUtils.dpToPx(context, 87.5f).toInt()
    val yOff = -(anchor.height + bubbleView.measuredHeight) - DimensionUtils.dpToPx(context, 5f).toInt()
    popup.showAsDropDown(anchor, offset, yOff)
    // Any earlier entry for the tag is overwritten here; the check above means it is no longer
    // showing.
    bubbles[tag] = popup
  }

  /**
   * The entry is removed before dismissing, so an unknown or already removed tag returns with no
   * effect.
   */
  fun dismissBubble(tag: String) {
    val bubble = bubbles.remove(tag) ?: return
    bubble.dismiss()
  }

  /**
   * Every popup is dismissed first and the map is cleared afterwards, so the map does not change
   * during forEach.
   */
  fun dismissAll() {
    bubbles.forEach {
      it.value.dismiss()
    }
    bubbles.clear()
  }

  // ──────────────────────────────────────────────
  //  Arrow bubbles (below the anchor)
  // ──────────────────────────────────────────────

  fun showLoginBubble(
    tag: String,
    context: Context,
    anchor: View,
  ) {
    // Suppression only blocks new arrow bubbles; one that is already showing stays up.
    if (bubbles[tag]?.isShowing == true || suppressed) return
    showArrowBubble(R.string.tv_log_in_and_enjoy_tiktok, tag, context, anchor)
  }

  fun showSearchBubble(
    tag: String,
    context: Context,
    anchor: View,
  ) {
    if (bubbles[tag]?.isShowing == true || suppressed) return
    showArrowBubble(R.string.search, tag, context, anchor)
  }

  // ──────────────────────────────────────────────
  //  Side-nav bubbles (beside the anchor)
  // ──────────────────────────────────────────────

  fun showSuggestionsBubble(
    tag: String,
    context: Context,
    anchor: View,
  ) {
    if (bubbles[tag]?.isShowing == true) return

    // The bubble shows at most once for the tooltip preference. The event is logged first, and
    // marking the preference afterwards stops later calls.
    if (!TooltipPreferences.get().isTooltipShown()) {
      EventLogger.reportLoginPopupShow(enterFrom = "home_page")
      showSideNavBubble(R.string.tv_suggestions_entry_tooltip, tag, context, anchor)
      TooltipPreferences.get().markTooltipShown()
      // Auto dismiss after 3000 ms
      Handler().postDelayed({ dismissAndReset(tag) }, 3000L)
    }
  }

  // ──────────────────────────────────────────────
  //  "Login for full experience" tooltip
  // ──────────────────────────────────────────────

  fun showLoginPromptBubble(
    tag: String,
    context: Context,
    anchor: View,
  ) {
    if (bubbles[tag]?.isShowing == true) return

    // This uses the same experiment gate as subscribeIfEligible, checked before any UI work.
    if (AgeGateStageTwoExp.isAgeGateStageTwoImproved() || !LoginTooltipExp.isLoginTooltipEnabled()) {
      return
    }

    // Only for guests who are not on the login page
    LoginManager.prepare()
    // prepare() runs before isLoggedIn is read. If the activity reference is gone, the null
    // enterFrom is not equal to login_page, so that check passes.
    if (!LoginManager.isLoggedIn
      && MainTvActivity.activityReference.get()?.enterFrom != "login_page"
      && AgeGateTimer.getInstance()
        .isUnloginDurationInRange(2)
    ) {
      EventLogger.reportLoginPopupShow(
        enterFrom = EventLogger.resolvePageName(MainTvActivity.activityReference.get()?.currentFragment),
        actionType = "login_for_full_experience"
      )
      showSideNavBubble(R.string.tvLogin_loginPrompt_toast, tag, context, anchor)
      // After 3 s, dismissAndReset removes the bubble and also clears suppressed.
      dismissLater(tag, 3_000L)
    }
  }

  // ──────────────────────────────────────────────
  //  Shared suppression logic
  // ──────────────────────────────────────────────

  fun updateSuppressed() {
    // Login and search bubbles stay blocked until the tooltip preference is marked shown, which
    // showSuggestionsBubble does. The flag changes only here or through a timed dismiss.
    suppressed = !TooltipPreferences.get().isTooltipShown()
  }

  /**
   * The callback is subscribed to AppLifecycle only under the same conditions as
   * showLoginPromptBubble. The method returns the Disposable for the caller to dispose, or null
   * when not eligible. Because && short-circuits, prepare() and the login check run only when both
   * experiment checks pass.
   */
  fun subscribeIfEligible(callback: io.reactivex.functions.Consumer<Boolean>): io.reactivex.disposables.Disposable? {
    val eligible = !AgeGateStageTwoExp.isAgeGateStageTwoImproved()
      && LoginTooltipExp.isLoginTooltipEnabled()
      && run {
        LoginManager.prepare()
        !LoginManager.isLoggedIn
      }
      && MainTvActivity.activityReference.get()?.enterFrom != "login_page"
      && AgeGateTimer.getInstance()
        .isUnloginDurationInRange(2)
    return if (eligible) AppLifecycle.current().subscribe(callback) else null
  }

  /**
   * Moves an existing side-nav popup to the anchor's right edge plus xOffset, raised 42dp. Passing
   * -1 keeps its current width and height. For example, density 1.5 gives -(63 + 0.5).toInt() =
   * -63.
   */
  fun updateSideNavBubble(popup: PopupWindow, anchor: View, xOffset: Int) {
    val density = anchor.context.resources.displayMetrics.density
    val yoff = -(42.toDouble() * density + 0.5).toInt()
    popup.update(anchor, anchor.width + xOffset, yoff, -1, -1)
  }

  /**
   * Returns the same x and y that showSideNavBubble uses, so a popup from createSideNavBubble can
   * be shown in the matching place.
   */
  fun getSideNavOffset(anchor: View): Pair<Int, Int> {
    val density = anchor.context.resources.displayMetrics.density
    val yoff = -(42.toDouble() * density + 0.5).toInt()
    return Pair(anchor.width, yoff)
  }

  /**
   * The popup is built but neither shown nor stored in bubbles. The caller positions it, and
   * dismissAll and dismissBubble never reach it.
   */
  fun createSideNavBubble(context: Context, labelRes: Int): PopupWindow {
    val bubbleView = LayoutInflater.from(context).inflate(R.layout.tv_guide_bubble_side_nav, null)
    bubbleView.findViewById<DmtTextView>(R.id.text_side_nav)?.text = context.getString(labelRes)
    return PopupWindow(context).apply {
      contentView = bubbleView
      setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent))
    }
  }

  /**
   * Same as createSideNavBubble, but it takes literal text instead of a string resource.
   */
  fun createSideNavBubbleText(context: Context, label: String): PopupWindow {
    val bubbleView = LayoutInflater.from(context).inflate(R.layout.tv_guide_bubble_side_nav, null)
    bubbleView.findViewById<DmtTextView>(R.id.text_side_nav)?.text = label
    return PopupWindow(context).apply {
      contentView = bubbleView
      setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent))
    }
  }

  fun dismissLater(tag: String, delayMTimeout: Long) {
    // Handler() binds to the calling thread's Looper, so this must be called on a thread that has
    // one. Whatever popup is stored under the tag when the delay ends is dismissed, even if it was
    // shown again in the meantime.
    Handler().postDelayed({ dismissAndReset(tag) }, delayMTimeout)
  }

  // ──────────────────────────────────────────────
  //  Internals
  // ──────────────────────────────────────────────

  private fun dismissAndReset(tag: String) {
    // Clearing suppressed lets login and search bubbles show again after any timed dismiss.
    dismissBubble(tag)
    suppressed = false
  }

  /** Shared PopupWindow for tooltips with an arrow, positioned below the anchor. */
  private fun showArrowBubble(
    labelRes: Int,
    tag: String,
    context: Context,
    anchor: View,
  ) {
    val bubbleView = LayoutInflater.from(context).inflate(R.layout.tv_guide_bubble, null)
    val arrow = bubbleView.findViewById<ImageView>(R.id.arrow)
    bubbleView.findViewById<DmtTextView>(R.id.text).text = context.getString(labelRes)
    ImageLoadUtils.measureView(bubbleView)
    ImageLoadUtils.measureView(arrow)
    val params = arrow.layoutParams as ConstraintLayout.LayoutParams
    // The arrow is pinned to the top of the layout instead of the bottom, to suit a bubble that
    // hangs below its anchor.
    params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
    var xOff = 0f
    // Distances from the anchor's center to the right and left screen edges, using the anchor's
    // on-screen x as its horizontal position.
    val location = IntArray(2)
    anchor.getLocationOnScreen(location)
    val anchorX = location[0].toFloat()
    val rightDistance = ScreenSize.getScreenWidth(context) - anchorX - anchor.width / 2
    val leftDistance = anchorX + anchor.width / 2
    // Shift the arrow when the popup is pushed inward at a screen edge
    if (rightDistance < bubbleView.measuredWidth / 2) {
      // For example, a 400px-wide bubble whose anchor center is 150px from the right edge gets
      // xOff = 200 - 150 = 50, moving the arrow 50px right.
      xOff = bubbleView.measuredWidth / 2 - rightDistance
    } else if (leftDistance < bubbleView.measuredWidth / 2) {
      // For example, a 400px-wide bubble whose anchor center is 120px from the left edge gets xOff
      // = 120 - 200 = -80, moving the arrow left.
      xOff = leftDistance - bubbleView.measuredWidth / 2
    }
    // This margin centers the arrow on the bubble and then shifts it by xOff. For example, a 400px
    // bubble, params.width 24 and xOff 50 give 200 - 12 + 50 = 238.
    val arrowOff = (bubbleView.measuredWidth / 2 - params.width / 2 + xOff).toInt()
    params.marginStart = arrowOff
    // Both marginStart and leftMargin are set, so the offset holds whichever one the layout reads.
    params.leftMargin = arrowOff
    arrow.layoutParams = params
    val popup = PopupWindow(context).apply {
      contentView = bubbleView
      width = ViewGroup.LayoutParams.WRAP_CONTENT
      height = ViewGroup.LayoutParams.WRAP_CONTENT
      setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent))
    }
    // The popup is centered under the anchor, 5dp below its bottom edge.
    popup.showAsDropDown(anchor, anchor.width / 2 - bubbleView.measuredWidth / 2, DimensionUtils.dpToPx(context, 5f).toInt())
    bubbles[tag] = popup
  }

  /** Popup to the right of the anchor, raised by 42dp. */
  private fun showSideNavBubble(
    labelRes: Int,
    tag: String,
    context: Context,
    anchor: View,
  ) {
    val bubbleView = LayoutInflater.from(context)
      .inflate(R.layout.tv_guide_bubble_side_nav, null)
      ?: return
    bubbleView.findViewById<DmtTextView>(R.id.text_side_nav)?.text = context.getString(labelRes)
    val popup = PopupWindow(context).apply {
      contentView = bubbleView
      setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent))
    }
    val density = context.resources.displayMetrics.density
    // Same placement as getSideNavOffset: x sits at the anchor's right edge and y is raised by
    // 42dp, rounded. For example, density 2 gives -84.
    popup.showAsDropDown(anchor, anchor.width, -(42.toDouble() * density + 0.5).toInt())
    bubbles[tag] = popup
  }
}
