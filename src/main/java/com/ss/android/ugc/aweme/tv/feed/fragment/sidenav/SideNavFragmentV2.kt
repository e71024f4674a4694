package com.ss.android.ugc.aweme.tv.feed.fragment.sidenav

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.category.FeedCategory
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler

/**
 * The side navigation of the home page (the category bar, tag TAG_CATEGORY_BAR): profile and
 * search on top, the feed categories, then feedback and settings. Collapsed it is a narrow strip;
 * LEFT from the page (MainTvActivity.expandSideNav) opens it and moves the focus in, RIGHT or BACK
 * closes it. The open state is mirrored to the shared view model's expandedLiveData, which the
 * pages read (SideNavViewModel, which keeps the full sidebar state, comes in with the account part
 * that its avatar lookup needs).
 *
 * The entries are plain text rows here; the icon entries of the V2 design (BaseNavComponent with
 * SideNavAdapter) come in with the parts those need.
 */
class SideNavFragmentV2 : Fragment(), KeyEventHandler {

    private var root: LinearLayout? = null
    private val entries = ArrayList<TextView>()

    /** True while open. */
    val expandedState = MutableLiveData(false)

    /** The home entry is marked selected (the feed is the page). */
    var mainTabSelected = false
        private set

    /** True once the view is gone (the fragment may still be attached). */
    var isDestroyed = false
        private set

    /** True while the side nav is open (its entries hold the focus). */
    val isExpanded: Boolean
        get() = isAdded && expandedState.value == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isDestroyed = false
        val context = inflater.context
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(context, R.color.tv_side_nav_background))
        }
        entries.clear()
        list.addView(entry(inflater, getString(R.string.tv_side_nav_profile), "settings_by_profile", null))
        list.addView(entry(inflater, getString(R.string.tv_side_nav_search), "goto_search_page", null))
        for ((key, category) in FeedCategory.getCategories()) {
            val label = category.labelResId ?: continue
            list.addView(entry(inflater, getString(label), "goto_feed_page", key))
        }
        list.addView(entry(inflater, getString(R.string.tv_side_nav_feedback), "user_feedback", null))
        list.addView(entry(inflater, getString(R.string.tv_side_nav_settings), "settings", null))
        root = list
        return object : ScrollView(context) {
            // Collapsed, only the strip itself takes focus: focus moving in with LEFT (from the page,
            // when the page leaves the key) opens it; focus the window assigns on its own (the page
            // it showed was replaced) goes on to the page when the page has a focusable view.
            override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
                super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
                if (gainFocus && direction == View.FOCUS_LEFT && !isExpanded) expand()
                else if (gainFocus && !isExpanded) post {
                    if (isFocused) (activity as? MainTvActivity)?.currentFragment?.view?.requestFocus()
                }
            }

            // Collapsed, the strip doesn't scroll: the arrows go on to the page.
            override fun executeKeyEvent(event: KeyEvent): Boolean = isExpanded && super.executeKeyEvent(event)
        }.apply {
            isFillViewport = true
            addView(list)
            layoutParams = ViewGroup.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.tv_side_nav_collapsed_width),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    private fun entry(inflater: LayoutInflater, label: String, command: String, categoryKey: String?): TextView {
        val context = inflater.context
        val background = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_focused),
                ColorDrawable(ContextCompat.getColor(context, R.color.tv_side_nav_focused)))
        }
        return TextView(context).apply {
            text = label.take(1)
            contentDescription = label
            tag = categoryKey ?: command
            setSingleLine(true)
            isFocusable = true
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(0xFFFFFFFF.toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setPadding(24, 12, 24, 12)
            setBackground(background)
            setOnClickListener { open(command, categoryKey) }
            entries.add(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expandedState.observe(viewLifecycleOwner) { open ->
            view.layoutParams?.let {
                it.width = if (open) ViewGroup.LayoutParams.WRAP_CONTENT
                else resources.getDimensionPixelSize(R.dimen.tv_side_nav_collapsed_width)
                view.layoutParams = it
            }
            // Collapsed, each entry shows its initial; open, its whole label.
            entries.forEach {
                it.isFocusable = open
                it.text = if (open) it.contentDescription else it.contentDescription?.take(1)
            }
            MainTvActivity.feedViewModel?.expandedLiveData?.value = open
            MainTvActivity.feedViewModel?.sideNavState?.value = if (open) SideNavViewModel.SidebarState.OPEN else SideNavViewModel.SidebarState.COLLAPSED
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isDestroyed = true
        root = null
        entries.clear()
    }

    /** Opens the side nav and moves the focus to the selected entry (the first one if none). */
    fun expand() {
        expandedState.value = true
        entries.forEach { it.isFocusable = true }
        val selected = MainTvActivity.feedViewModel?.defaultCategoryLiveData?.value?.key
        (entries.firstOrNull { it.tag == selected } ?: entries.firstOrNull())?.requestFocus()
    }

    /** Closes the side nav; the page takes the focus back. */
    fun collapse() {
        expandedState.value = false
        (activity as? MainTvActivity)?.currentFragment?.view?.requestFocus()
    }

    /** Marks the home (For You) entry as the selected one. */
    fun updateMainTab() {
        mainTabSelected = true
    }

    /** Puts the focus back on the first entry when the side nav is open and nothing in it is focused. */
    fun handleBackViewIconFocus() {
        if (isExpanded && root?.findFocus() == null) entries.firstOrNull()?.requestFocus()
    }

    /** An entry: a category selects it and shows the feed, the others post their page's command. */
    private fun open(command: String, categoryKey: String?) {
        collapse()
        val viewModel = MainTvActivity.feedViewModel ?: return
        viewModel.navigationLiveData.value = FeedViewModel.createStatus(command, Bundle().apply {
            putString("enter_from", "homepage_hot")
        })
        // After the page: the feed may answer the category with a page of its own (Following
        // without followed creators opens discover_creators), which goto_feed_page would clear.
        if (categoryKey != null) {
            FeedCategory.getCategories()[categoryKey]?.let { viewModel.selectCategory(it.toApiCategory()) }
        }
    }

    /**
     * While open: RIGHT and BACK close it (consumed, 0), the other keys go to the focused entry (1,
     * passed on). While closed, keys are not its business (2, the activity's own checks run).
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        if (!isExpanded) return 2
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_BACK -> {
                collapse()
                0
            }
            else -> 1
        }
    }
}
