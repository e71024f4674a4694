/*
 * Shows a one-time language tooltip beside the side-nav settings item. It needs the
 * language-alignment experiment on, the current region in regionCodes, and a Keva flag saying the
 * tooltip has not been shown yet. onStart checks shouldShowTooltip, calls showLanguageTooltip and
 * then stores the flag. The bubble is registered with GuideBubbleManager for delayed dismissal,
 * and a show event is logged.
 */
package com.ss.android.ugc.aweme.launcher.task.startup

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.common.utility.DimensionUtils
import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.account.business.loginmodal2.GuideBubbleManager
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.common.disposable.LifecycleListener
import com.ss.android.ugc.aweme.tv.exp.LanguageAlignmentExp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenavv2.BaseNavComponent
import com.ss.android.ugc.aweme.tv.utils.RegionConfig

class LanguageTooltipTask : LifecycleListener {

    private val keva: Keva by lazy {
        Keva.getRepo(KEVA_REPO_NAME)
    }

    /**
     * The flag is stored even when showLanguageTooltip returns early without showing anything,
     * such as during autoplay, so that launch uses up the single attempt.
     */
    override fun onStart() {
        if (shouldShowTooltip()) {
            showLanguageTooltip()
            markTooltipShown()
        }
    }

    /** 在 side nav > settings 上展示语言 tooltip */
    private fun showLanguageTooltip(localLanguage: String? = null, localtext2: String? = null, localtext3: String? = null) {
        val activity = MainTvActivity.activityReference.get() ?: return
        val livedata = MainTvActivity.feedHolder.getFeedViewModel()?.autoPlayLiveData
        val isPlayingMode = livedata?.value == true

        //如果自动播放，不显示tooltip
        if (isPlayingMode) return

        val settingsItem =
            activity.findViewById<BaseNavComponent>(R.id.settings_menu_item)
        val settingsIcon = settingsItem.textIconLocal ?: return

        // onStart passes no arguments, so localLanguage is null here and the bubble uses the
        // string resource.
        val tooltip = if (localLanguage != null && !TextUtils.isEmpty(localLanguage)) {
            GuideBubbleManager.createSideNavBubbleText(activity, localLanguage)
        } else {
            GuideBubbleManager.createSideNavBubble(activity, R.string.tv_newLanguages_tooltip1)
        }
        val fragment: Fragment? = null

        val textView = settingsItem?.textView
        var isNavItemVisible = textView?.run {
            visibility == View.VISIBLE
        } ?: false

        // When the label next to the icon is visible, the bubble moves right past it. For example,
        // a 120 px label plus a 15 dp gap that converts to 30 px adds 150 to offsetX.
        val (offsetX, offsetY) = GuideBubbleManager.getSideNavOffset(settingsIcon)
        if (!isNavItemVisible) {
            tooltip.showAsDropDown(settingsIcon, offsetX, offsetY)
        } else {
            val textWidth = textView?.width ?: 0
            val gapPx = DimensionUtils.dip2Px(activity, 15f).toInt()
            tooltip.showAsDropDown(settingsIcon, offsetX + textWidth + gapPx, offsetY)
        }
        // dismissLater uses the same tag as this map key, so the two must change together.
        GuideBubbleManager.bubbles["language_tooltip_tag"] = tooltip
        GuideBubbleManager.dismissLater("language_tooltip_tag", 3000)

        //上报
        val page = EventLogger.resolvePageName(MainTvActivity.activityReference.get()?.currentFragment ?: fragment)
        EventLogger.reportShowTooltip(
            page,
            tooltipType = "setting_new_language"
        )
    }

    private fun shouldShowTooltip(): Boolean {
        // The checks short-circuit left to right, so Keva and the region are read only when the
        // experiment is on.
        return LanguageAlignmentExp.isLanguageAlignmentEnabled() && !isTooltipShown() && isLanguageSupported()
    }

    private fun isLanguageSupported(): Boolean {
        // uppercase() is locale-invariant, so a region of us matches US.
        return regionCodes.contains(RegionConfig.getCurrentRegion().uppercase())
    }

    private fun isTooltipShown(): Boolean {
        return keva.getBoolean(KEY_TOOLTIP_SHOWN, false)
    }

    private fun markTooltipShown() {
        keva.storeBoolean(KEY_TOOLTIP_SHOWN, true)
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    companion object {
        private const val KEVA_REPO_NAME = "keva_language_tooltip"
        private const val KEY_TOOLTIP_SHOWN = "language_tooltip_shown"
    }
}
