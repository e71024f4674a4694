/*
 * A singleton that runs a two-step TV tutorial: first a right-arrow hint for moving to the next
 * video, then an up-arrow hint that opens the category bar. Per-guide "already shown" flags live
 * in a private preferences store and are cached in nullable fields, which are read lazily.
 * showGuide inflates the overlay from a ViewStub, records the D-pad key the step expects in
 * shownKeyCodes, and arms a shared auto-dismiss timer. handleKeyCode then swallows other keys
 * until the expected one moves the tutorial on or hides it, and hideGuide and reset clear the
 * shared state.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.login.LoginManager
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.common.FragmentStatus
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.ui.ThreeCycleView
import com.ss.android.ugc.aweme.tv.feed.utils.ViewFrontHelper
import com.tiktok.tv.legacy.keva.LegacyKevaProvider

object GuideManager {

    /** The one guide manager (callers reach it as GuideManager.instance too). */
    @JvmStatic
    val instance: GuideManager
        get() = this

    /**
     * Null means the stored flag has not been read yet, and true means that guide was already
     * shown and saved.
     */
    private var categoryGuideCached: Boolean? = null
    private var doubleClickGuideCached: Boolean? = null
    private var nextVideoGuideCached: Boolean? = null
    private var categoryTopGuideCached: Boolean? = null
    
    /**
     * The overlay is inflated once and reused until reset drops the reference.
     */
    private var guideView: View? = null
    private var guideStub: ViewStub? = null
    private var guideShowing = false
    /**
     * These are the keys the current step reacts to. When the list is empty no step is active, and
     * handleKeyCode lets every key through.
     */
    private val shownKeyCodes = mutableListOf<Int>()
    /**
     * This is -1 until a step starts, and it is the base for the elapsed milliseconds sent with
     * each tutorial event.
     */
    private var guideStartTime: Long = -1
    /**
     * This value goes to each tutorial event and is set back to 0 after every handled key and by
     * reset.
     */
    private var stepCount: Int = 0
    /**
     * It is bound to the main looper, so dismiss callbacks run on the UI thread.
     */
    private val dismissHandler = Handler(Looper.getMainLooper())

    /**
     * These are the four arrow indicators; setActiveCycleView shows and animates one of them and
     * hides the other three.
     */
    private val cycleViewIds = intArrayOf(
        R.id.tcv_bottom, 
        R.id.tcv_center, 
        R.id.tcv_right, 
        R.id.tcv_top
    )

    /**
     * Each flag is read only while its cache is null, and a key missing from the store counts as
     * false.
     */
    private fun loadGuideFlags() {
        if (nextVideoGuideCached == null) {
            nextVideoGuideCached = readGuideFlag("next_video_guide_key", false)
        }
        if (categoryGuideCached == null) {
            categoryGuideCached = readGuideFlag("category_guide", false)
        }
        if (doubleClickGuideCached == null) {
            doubleClickGuideCached = readGuideFlag("double_click_guide_key", false)
        }
        if (categoryTopGuideCached == null) {
            categoryTopGuideCached = readGuideFlag("category_top_guide_key", false)
        }
    }

    /**
     * Nothing is shown if guides are disabled, the guide is already up, or the next-video flag is
     * already true. Because the flag is saved as soon as the guide shows, later calls return
     * early.
     */
    fun showGuide() {
        if (LoginManager.getInstance().isGuideDisabled()) return
        loadGuideFlags()
        if (guideShowing || nextVideoGuideCached == true) return
        // If no stub is held, guideView stays null, the let block below is skipped, and nothing is
        // shown.
        if (guideView == null) {
            guideView = guideStub?.inflate()
        }
        guideView?.let {
            guideShowing = true
            it.visibility = View.VISIBLE
            setActiveCycleView(R.id.tcv_right)
            shownKeyCodes.add(KeyEvent.KEYCODE_DPAD_RIGHT)
            guideStartTime = System.currentTimeMillis()
            it.bringToFront()
            ViewFrontHelper.bringViewToFront(it)
            markNextVideoGuideShown()
            dismissAfterDelay()
            EventLogger.reportTutorialShow()
        }
    }

    /**
     * If the top guide was already shown, this method ends the tutorial by hiding the overlay.
     */
    private fun showCategoryTopGuide() {
        if (LoginManager.getInstance().isGuideDisabled()) return
        if (categoryTopGuideCached == null) {
            categoryTopGuideCached = readGuideFlag("category_top_guide_key", false)
        }

        if (categoryTopGuideCached == true) {
            hideGuide()
            return
        }
        if (guideView == null) {
            guideView = guideStub?.inflate()
        }
        val isRightViewVisible = guideView?.findViewById<View>(R.id.tcv_right)?.visibility == View.VISIBLE
        // While the guide is showing, this step only follows the right-arrow step. Any other
        // visible step makes it return without changes.
        if (!isRightViewVisible && guideShowing) return
        // When it continues from step one, the show event was already reported, so it is not sent
        // twice.
        if (!guideShowing) {
            EventLogger.reportTutorialShow()
        }
        markCategoryTopGuideShown()
        guideView?.let { guide ->
            guideShowing = true
            guide.visibility = View.VISIBLE
            setActiveCycleView(R.id.tcv_top)
            val root = guide.findViewById<View>(R.id.root)
            // The dimmed background is made fully transparent so the category bar behind it shows;
            // hideGuide sets it back to 255.
            root.background.setAlpha(0)
            guide.findViewById<TextView>(R.id.guide_text)?.setText(R.string.tutorial_tooptip_more_videos)
            shownKeyCodes.add(KeyEvent.KEYCODE_DPAD_UP)
            guideStartTime = System.currentTimeMillis()
            
            // These live-data values tell the feed to show the prompt and the category bar; the
            // timeout callback below reverses both.
            MainTvActivity.getFeedViewModel()
                ?.promptLiveData?.setValue(true)
            MainTvActivity.getFeedViewModel()
                ?.navigationLiveData?.setValue(FragmentStatus("show_category_bar"))
            
            guide.bringToFront()
            ViewFrontHelper.bringViewToFront(guide)
            // The lambda runs only if the guide is still showing when the timer fires.
            dismissAfterDelay {
                MainTvActivity.getFeedViewModel()
                    ?.promptLiveData?.setValue(false)
                MainTvActivity.getFeedViewModel()
                    ?.navigationLiveData?.setValue(FragmentStatus("hide_category_bar"))
            }
        }
    }

    // Returns true when the key event should be consumed by the guide.
    fun handleKeyCode(keyCode: Int): Boolean {
        // With an active step, any key that is not expected is consumed. For example, during step
        // one (list [RIGHT]) pressing UP returns true and does nothing.
        if (shownKeyCodes.size <= 0) return false
        if (!shownKeyCodes.contains(keyCode)) return true

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                EventLogger.reportAdditionalOptionsTutorialShow(System.currentTimeMillis() - guideStartTime, stepCount)
                hideGuide()
            }
            KeyEvent.KEYCODE_BUTTON_A,
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_BUTTON_SELECT,
            KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                hideGuide()
                EventLogger.reportLikeVideoTutorialShow(System.currentTimeMillis() - guideStartTime, stepCount)
            }
            // The list is cleared before step two so that afterwards only UP is expected. Falling
            // through to return false lets the right key also move the feed.
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                EventLogger.reportNextVideoTutorialShow(System.currentTimeMillis() - guideStartTime, stepCount)
                markNextVideoGuideShown()
                shownKeyCodes.clear()
                showCategoryTopGuide()
            }
            // UP ends the tutorial and is consumed, so the feed does not act on it.
            KeyEvent.KEYCODE_DPAD_UP -> {
                MainTvActivity.getFeedViewModel()
                    ?.promptLiveData?.setValue(false)
                hideGuide()
                stepCount = 0
                return true
            }
        }
        // Handled keys other than UP reach this point and are passed on to the app.
        stepCount = 0
        return false
    }

    /**
     * The flag is written only when it is not already true, and the cache is then set without
     * reading the store.
     */
    fun markCategoryGuideShown() {
        if (categoryGuideCached == null || categoryGuideCached == false) {
            saveGuideFlag("category_guide", true)
            categoryGuideCached = true
        }
    }

    fun markDoubleClickGuideShown() {
        if (doubleClickGuideCached == null || doubleClickGuideCached == false) {
            saveGuideFlag("double_click_guide_key", true)
            doubleClickGuideCached = true
        }
    }

    fun markNextVideoGuideShown() {
        if (nextVideoGuideCached == null || nextVideoGuideCached == false) {
            saveGuideFlag("next_video_guide_key", true)
            nextVideoGuideCached = true
        }
    }

    private fun markCategoryTopGuideShown() {
        if (categoryTopGuideCached == null || categoryTopGuideCached == false) {
            saveGuideFlag("category_top_guide_key", true)
            categoryTopGuideCached = true
        }
    }

    /**
     * The flag is read lazily, so this works even before showGuide has loaded the flags.
     */
    fun isNextVideoGuideShown(): Boolean {
        if (nextVideoGuideCached == null) {
            nextVideoGuideCached = readGuideFlag("next_video_guide_key", false)
        }
        return nextVideoGuideCached ?: false
    }

    /**
     * All guide flags share one private store.
     */
    private fun getGuidePrefs(context: Context): SharedPreferences =
        LegacyKevaProvider.getSharedPreferences(context, "key_guide_sp_key", Context.MODE_PRIVATE)

    /**
     * apply writes in the background, so each caller updates its cache itself.
     */
    private fun saveGuideFlag(key: String, value: Boolean) {
        val context = AppContextHolder.getContext()
        getGuidePrefs(context).edit().putBoolean(key, value).apply()
    }

    private fun readGuideFlag(key: String, defaultValue: Boolean): Boolean {
        val context = AppContextHolder.getContext()
        return getGuidePrefs(context).getBoolean(key, defaultValue)
    }

    /**
     * Clearing shownKeyCodes stops handleKeyCode from consuming keys. A pending timer still stays
     * posted, but invokeThenHide does nothing once guideShowing is false.
     */
    fun hideGuide() {
        stopCycleAnimations()
        guideView?.findViewById<View>(R.id.root)?.background?.setAlpha(255)
        guideView?.visibility = View.GONE
        shownKeyCodes.clear()
        guideShowing = false
    }

    private fun setActiveCycleView(activeViewId: Int) {
        cycleViewIds.forEach { id ->
            if (id != activeViewId) {
                guideView?.findViewById<ThreeCycleView>(id)?.visibility = View.GONE
            } else {
                guideView?.findViewById<ThreeCycleView>(id)?.run {
                    visibility = View.VISIBLE
                    startAnimation()
                }
            }
        }
    }

    private fun stopCycleAnimations() {
        cycleViewIds.forEach { id ->
            guideView?.findViewById<ThreeCycleView>(id)?.cancelAnimation()
        }
    }

    @JvmStatic
    fun isGuideShowing(): Boolean = guideShowing

    // Hides the guide automatically after 10 seconds if it is still showing.
    private fun dismissAfterDelay(function: (() -> Unit)? = null) {
        // Removing all pending callbacks lets each step replace the previous timer, so the
        // 10-second window restarts with every step.
        dismissHandler.removeCallbacksAndMessages(null)
        dismissHandler.postDelayed({
            invokeThenHide(function)
        }, 10000L)
    }

    /**
     * This check keeps a stale timer from running the callback or hiding a guide that has already
     * closed.
     */
    private fun invokeThenHide(function: (() -> Unit)?) {
        if (guideShowing) {
            function?.invoke()
            hideGuide()
        }
    }

    @JvmStatic
    fun reset() {
        // The next show inflates the overlay from the stub again. The next-video and double-click
        // caches, and guideShowing, keep their values.
        guideView = null
        categoryGuideCached = null
        categoryTopGuideCached = null
        shownKeyCodes.clear()
        guideStartTime = -1
        stepCount = 0
    }
}
