/*
 * Builds a TV profile tab bar with four focusable text tabs and an indicator view that slides
 * under the focused tab. Focus and D-pad events on each tab are routed to the companion's
 * handlers, which recolor titles, move the indicator, update selectedIndex and notify
 * profileListener. The forceFocus flag makes the next focus change put the indicator back on
 * selectedIndex instead of the newly focused tab. D-pad down, or left on the first tab, switches
 * to the active indicator style, which highlightSelectedTab also applies.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.TabBarLayoutBinding
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.utils.UiHelper

/**
 * This class is responsible for showing the profile tab bar on any user's profile screen.
 */
class ProfileTabBarView(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {

    companion object {
        const val MAX_TAB_COUNT = 8
        private fun onTabClick(view: View) {}

        /**
         * Gaining focus normally moves the indicator and records the tab as selected. While
         * forceFocus is set, any focus change, including a loss of focus, clears the flag and
         * moves the indicator to selectedIndex instead of index. A plain loss of focus only greys
         * the title.
         */
        private fun onTabFocusChanged(
            tabBarView: ProfileTabBarView,
            index: Int,
            holder: TextView,
            view: View,
            hasFocus: Boolean
        ) {
            if (hasFocus && !tabBarView.forceFocus) {
                tabBarView.moveIndicatorTo(index)
                tabBarView.binding.indicator.background =
                        ContextCompat.getDrawable(holder.context, R.drawable.viewpager_indicator)
                holder.setTextColor(ContextCompat.getColor(holder.context, R.color.black))

                tabBarView.selectedIndex = index
            } else if (tabBarView.forceFocus) {
                tabBarView.forceFocus = false
                tabBarView.moveIndicatorTo(tabBarView.selectedIndex)
                tabBarView.binding.indicator.background =
                        ContextCompat.getDrawable(holder.context, R.drawable.viewpager_indicator)
                holder.setTextColor(ContextCompat.getColor(holder.context, R.color.black))
            } else {
                holder.setTextColor(ContextCompat.getColor(holder.context, R.color.age_gate_birthday_filed_unfocused))
            }
        }

        /**
         * Returns false except at the left edge, so Android's default focus search still moves
         * focus after the listener is told. For example, right on tab 1 logs "following", calls
         * onTabSelected(2), then focus moves to tab 2. Both down and left on tab 0 switch to the
         * active indicator style.
         */
        private fun handleKeyEvent(
            tabBarView: ProfileTabBarView,
            holder: TextView,
            index: Int,
            view: View,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                tabBarView.binding.indicator.background =
                        ContextCompat.getDrawable(holder.context, R.drawable.viewpager_indicator_active)
                holder.setTextColor(ContextCompat.getColor(holder.context, R.color.multi_account_title_text))

                tabBarView.profileListener?.onDownPressed(index)
            }
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // The event is consumed here, so focus stays on the first tab and only onLeftEdge
                // is reported.
                if (index <= 0) {
                    tabBarView.profileListener?.onLeftEdge()
                    tabBarView.binding.indicator.background =
                            ContextCompat.getDrawable(holder.context, R.drawable.viewpager_indicator_active)
                    holder.setTextColor(ContextCompat.getColor(holder.context, R.color.multi_account_title_text))

                    return true
                }
                reportTabEvent(index - 1)
                tabBarView.profileListener?.onTabSelected(index - 1)
            }
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Tab 3 is the last of the four titles, so right there only resets its color and
                // notifies nobody.
                if (index < 3) {
                    reportTabEvent(index + 1)
                    tabBarView.profileListener?.onTabSelected(index + 1)
                } else {
                    holder.setTextColor(ContextCompat.getColor(holder.context, R.color.black))
                }
            }
            return false
        }

        /**
         * Reports the analytics event for the tab at the given index
         */
        private fun reportTabEvent(index: Int) {
            // Indices outside 0..3 log nothing.
            when (index) {
                0 -> EventLogger.reportLikeComment(
                    "others_homepage",
                    "my_post"
                )
                1 -> EventLogger.reportLikeComment(
                    "others_homepage",
                    "liked_videos"
                )
                2 -> EventLogger.reportLikeComment(
                    "others_homepage",
                    "following"
                )
                3 -> EventLogger.reportLikeComment(
                    "others_homepage",
                    "followers"
                )
            }
        }
    }

    /**
     * When set, the next focus change keeps the indicator on the selected tab
     */
    var forceFocus = false
    /**
     * This is the last tab that took focus while forceFocus was clear, and it starts at 0 to match
     * the first tab's initial color.
     */
    private var selectedIndex = 0
    private val binding =
        TabBarLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Titles of the tabs to be shown
     */
    private val tabTitles = listOf(
        UiHelper.getStringById(R.string.tvProfile_posts_header),
        UiHelper.getStringById(R.string.tvProfile_liked_header),
        UiHelper.getStringById(R.string.tv_profile_following),
        UiHelper.getStringById(R.string.tv_profile_followers)
    )

    /**
     * This stays empty until initTabs replaces it, and every index into it assumes that has
     * happened.
     */
    private var tabViews: List<TextView> = listOf()

    var profileListener: ProfileTabBarView.TabSelectionListener? = null

    fun focusSelectedTab() {
        val item = tabViews[selectedIndex]
        item.requestFocus()
    }

    /**
     * This applies the same active style that a down press sets, without changing selectedIndex or
     * focus.
     */
    fun highlightSelectedTab() {
        binding.indicator.background =
                ContextCompat.getDrawable(context, R.drawable.viewpager_indicator_active)
        tabViews[selectedIndex].setTextColor(ContextCompat.getColor(context, R.color.multi_account_title_text))
    }

    /**
     * This init block sits after the binding, tabTitles and tabViews initializers because Kotlin
     * runs them in declaration order. Placed earlier, initTabs would use them before they are set.
     */
    init {
        initTabs()
        isFocusable = false
    }

    /**
     * The view's x is its laid-out left position in its parent, so the result is meaningful only
     * after layout.
     */
    private fun moveIndicatorTo(position: Int) {
        val translationX = tabViews[position].x
        binding.indicator.x = translationX
    }

    private fun initTabs() {
        tabViews = tabTitles.mapIndexed { index, tabTitle ->
            createTabView(tabTitle, index)
        }

        // The first and last tabs point their outer focus direction at themselves, so the D-pad
        // cannot leave the row sideways. The range includes size, but that value matches no
        // branch.
        for (i in 0..tabViews.size) {
            when (i) {
                0 -> {
                    tabViews[i].nextFocusLeftId = tabViews[i].id
                    tabViews[i].setTextColor(ContextCompat.getColor(context, R.color.multi_account_title_text))
                }
                tabViews.size - 1 -> {
                    tabViews[i].nextFocusRightId = tabViews[i].id
                }
            }
        }

        // Both wrappers get the same weightSum, so their weighted children split the width the
        // same way.
        with (binding.tabsWrapper) {
            weightSum = tabViews.size.toFloat()
            tabViews.forEach {
                addView(it)
            }
        }

        with (binding.indicatorWrapper) {
            weightSum = tabViews.size.toFloat()
        }
    }

    /**
     * Width 0 with weight 1 gives each tab an equal share of the wrapper. The generated id is what
     * nextFocusLeftId and nextFocusRightId refer to in initTabs.
     */
    private fun createTabView(title: String, index: Int): TextView {
        val tab = TextView(context)
        tab.isFocusable = true
        tab.text = title
        tab.id = View.generateViewId()
        tab.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
        tab.gravity = Gravity.CENTER
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // The listeners capture this tab's index, so the handlers know which position fired
        // without looking it up.
        tab.setOnKeyListener { view, keyCode, event ->
            handleKeyEvent(
                this,
                tab,
                index,
                view,
                keyCode,
                event
            )
        }
        tab.setOnFocusChangeListener { view, hasFocus ->
            onTabFocusChanged(
                this,
                index,
                tab,
                view,
                hasFocus
            )
        }
        if (index != 0) {
            tab.setTextColor(
                ContextCompat.getColor(tab.context, R.color.age_gate_birthday_filed_unfocused)
            )
        } else {
            tab.setTextColor(
                ContextCompat.getColor(tab.context, R.color.multi_account_title_text)
            )
        }
        tab.setOnClickListener { onTabClick(it) }
        return tab
    }

    /**
     * handleKeyEvent calls these. onTabSelected receives the neighbouring index before focus
     * actually moves there.
     */
    interface TabSelectionListener {
        fun onTabSelected(index: Int)
        fun onLeftEdge()
        fun onDownPressed(index: Int)
    }

    interface ProfileTabFocusCallback {
        fun onRefresh()
    }
}
