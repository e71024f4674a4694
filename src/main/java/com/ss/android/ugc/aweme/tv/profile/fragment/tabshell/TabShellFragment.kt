/*
 * Abstract base for a TV screen with a side menu of two ListViews, where the selected entry shows
 * a content fragment in tab_content. initData shows a loading view and calls postInit. postInit
 * asks the subclass for TabData through initializeTabData, then builds both lists in
 * createTabMenuViews. Selection and focus listeners share lastFocusedMenu and the two last-index
 * fields to decide which tab to show, log it through EventLogger, and restyle the items.
 * showTabContent swaps child fragments with hide/show, keyed by fragment class name.
 */
package com.ss.android.ugc.aweme.tv.profile.fragment.tabshell

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import com.bytedance.common.utility.DimensionUtils
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.TabShellBinding
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.profile.fragment.profilepageoptimizations.OtherUserProfileFragment
import com.ss.android.ugc.aweme.tv.utils.drawable.FragmentUtils

/**
 * pageName is used only as the page label in EventLogger.reportQrCodeApiCalled.
 */
abstract class TabShellFragment(private val pageName: String) : BaseFragment<AndroidViewModel, TabShellBinding>(),
    KeyEventHandler {
    /**
     * Filled by createTabMenuViews in input order, so a list position indexes the matching TabData
     * directly; calling it twice appends duplicates.
     */
    var topTabs: ArrayList<TabData> = arrayListOf()
    var bottomTabs: ArrayList<TabData> = arrayListOf()

    /**
     * Holds "top" or "bottom", naming which list last held focus; it decides what gets restored
     * and styled.
     */
    var lastFocusedMenu = "top"

    /**
     * Last selected position in each list, restored when focus returns to that list or to tabMenu.
     */
    var lastFocusedTopMenuIndex: Int = 0
    var lastFocusedBottomMenuIndex: Int = 0
    /**
     * Class-name tag of the shown content fragment; empty means no content fragment has been added
     * yet.
     */
    var currentContentFragmentTag: String = ""

    @CallSuper
    override fun initData() {
        super.initData()

        mBinding.tabShellStatusView.setBuilder(
            DmtStatusView.Builder.createDefaultBuilder(context)
        )

        // The base postInit hides the loading view again in the same call.
        showLoading()
        postInit()

        // shift the shell content by the side nav's start margin
        (mBinding.tabShellRoot.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin =
            mBinding.tabShellRoot.resources.getDimensionPixelSize(R.dimen.side_nav_margin_start)
    }

    open fun postInit() {
        // Tabs must exist before the lists are built, and hideLoading runs first so the status
        // view is gone when focus is requested.
        val tabItems = initializeTabData()
        hideLoading()
        createTabMenuViews(tabItems)
        // tabMenuBottomList holds the top (non-bottom) tabs, so initial focus lands on the top
        // menu.
        mBinding.tabMenuBottomList.requestFocus()
    }

    fun showLoading() {
        mBinding.tabShellStatusView.visibility = View.VISIBLE
        mBinding.tabShellStatusView.showLoading()
    }

    fun hideLoading() {
        mBinding.tabShellStatusView.visibility = View.GONE
        mBinding.tabShellStatusView.reset()
    }

    abstract fun initializeTabData(): List<TabData>

    @LayoutRes
    override fun initContentView(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int = R.layout.tv_tab_shell

    override fun initVariableId(): Int = -1

    private fun initializeTabMenuListView(
        listView: ListView,
        items: ArrayList<String>, isBottom: Boolean
    ) {
        // The adapter wraps the given label list, so positions line up with topTabs or bottomTabs.
        listView.adapter = ArrayAdapter(
            requireContext(),
            R.layout.tab_shell_menu_item,
            R.id.tab_shell_menu_text_item,
            items
        )

        listView.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updateTabMenuStyles()
                val tabItemName: String = when {
                    // For bottom tabs the list passed in is tabMenuTopList, so this branch runs
                    // only while that list itself holds focus. A selection change on an unfocused
                    // list shows nothing and logs nothing.
                    isBottom && mBinding.tabMenuTopList.hasFocus() -> {
                        lastFocusedBottomMenuIndex = position
                        lastFocusedMenu = "bottom"
                        bottomTabs[position].analyticsTabName.also {
                            showTabContent(bottomTabs[position])
                        }
                    }
                    !isBottom && mBinding.tabMenuBottomList.hasFocus() -> {
                        lastFocusedTopMenuIndex = position
                        lastFocusedMenu = "top"
                        topTabs[position].analyticsTabName.also {
                            showTabContent(topTabs[position])
                        }
                    }
                    else ->
                        ""
                }
                // An empty name means no tab was shown, so nothing is logged.
                if (tabItemName != "") {
                    EventLogger.reportQrCodeApiCalled(pageName, tabItemName)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        listView.setOnFocusChangeListener { view, hasFocus ->
            var tabItemName = ""
            if (hasFocus) {
                view as ListView
                // Gaining focus only re-shows content when focus crosses from the other list. For
                // example, top index 2 is shown, focus moves down, and lastFocusedBottomMenuIndex
                // is 0, so bottom tab 0 is shown. Refocusing the same list shows nothing new.
                tabItemName = if (isBottom && lastFocusedMenu == "top") {
                    lastFocusedMenu = "bottom"
                    bottomTabs[lastFocusedBottomMenuIndex].analyticsTabName.also {
                        showTabContent(bottomTabs[lastFocusedBottomMenuIndex])
                    }
                } else if (!isBottom && lastFocusedMenu == "bottom") {
                    lastFocusedMenu = "top"
                    topTabs[lastFocusedTopMenuIndex].analyticsTabName.also {
                        showTabContent(topTabs[lastFocusedTopMenuIndex])
                    }
                } else {
                    ""
                }
            }
            if (tabItemName != "") {
                EventLogger.reportQrCodeApiCalled(pageName, tabItemName)
            }
            // Runs on both focus gain and loss, so the highlight follows focus out of the lists as
            // well.
            updateTabMenuStyles()
        }
    }

    /**
     * Splits tabs by isBottom into topTabs/bottomTabs and parallel label lists, then wires both
     * ListViews and the tabMenu container.
     */
    internal fun createTabMenuViews(tabs: List<TabData>) {
        ArrayList<String>().also { topTabItemViews ->
            ArrayList<String>().also { bottomTabItemViews ->
                for (i in tabs) {
                    if (i.isBottom) {
                        bottomTabs.add(i)
                        bottomTabItemViews.add(i.text)
                    } else {
                        topTabs.add(i)
                        topTabItemViews.add(i.text)
                    }
                }
                // The binding names are crossed: tabMenuBottomList receives the top tabs and
                // tabMenuTopList the bottom tabs.
                mBinding.tabMenuBottomList.also { topListView ->
                    mBinding.tabMenuTopList.also { bottomListView ->
                        initializeTabMenuListView(topListView, topTabItemViews, isBottom = false)
                        initializeTabMenuListView(bottomListView, bottomTabItemViews, isBottom = true)
                        if (bottomTabItemViews.isEmpty()) {
                            // With no bottom tabs, pressing down from the top list moves focus to
                            // tab_menu_top_group.
                            topListView.nextFocusDownId = R.id.tab_menu_top_group
                        }

                        // When focus enters the menu container, it is handed to whichever list was
                        // last used, restoring that list's selection and content.
                        mBinding.tabMenu.setOnFocusChangeListener { _, hasFocus ->
                            if (hasFocus) {
                                if (lastFocusedMenu == "top") {
                                    topListView.setSelection(lastFocusedTopMenuIndex)
                                    showTabContent(topTabs[lastFocusedTopMenuIndex])
                                    topListView.requestFocus()
                                } else {
                                    bottomListView.setSelection(lastFocusedBottomMenuIndex)
                                    showTabContent(bottomTabs[lastFocusedBottomMenuIndex])
                                    bottomListView.requestFocus()
                                }
                            }
                            updateTabMenuStyles()
                        }

                        // Left on key-down sets the feed subtitle LiveData to "open" and consumes
                        // the key; all other keys fall through.
                        topListView.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
                            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                MainTvActivity.feedViewModel?.subtitleLiveData?.value = "open"
                                return@OnKeyListener true
                            }
                            return@OnKeyListener false
                        })
                        bottomListView.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
                            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                MainTvActivity.feedViewModel?.subtitleLiveData?.value = "open"
                                return@OnKeyListener true
                            }
                            return@OnKeyListener false
                        })

                        // A click only runs the tab's optional callback; content switching is
                        // driven by selection and focus.
                        topListView.setOnItemClickListener { _, _, pos, _ ->
                            topTabs[pos].onMenuItemInvokedCallback?.invoke()
                        }

                        bottomListView.setOnItemClickListener { _, _, pos, _ ->
                            bottomTabs[pos].onMenuItemInvokedCallback?.invoke()
                        }
                    }
                }
            }
        }
    }

    /**
     * Restyles only the child views currently laid out in each list, passing each child's index as
     * the item index.
     */
    private fun updateTabMenuStyles() {
        val topListView = mBinding.tabMenuBottomList
        for (i in 0 until topListView.childCount) {
            updateTabMenuItemStyles(i, topListView.getChildAt(i), "top")
        }
        val bottomListView = mBinding.tabMenuTopList
        for (i in 0 until bottomListView.childCount) {
            updateTabMenuItemStyles(i, bottomListView.getChildAt(i), "bottom")
        }
    }

    private fun updateTabMenuItemStyles(
        index: Int,
        itemView: View?,
        menu: String
    ) {
        val listView: ListView = if (menu == "top") {
            mBinding.tabMenuBottomList
        } else {
            mBinding.tabMenuTopList
        }
        val textView = itemView?.findViewById<DmtTextView>(R.id.tab_shell_menu_text_item)
        // When logged in, each label's width is fixed to 130dp.
        if (AccountUtils.isLoggedIn()) {
            textView!!.layoutParams =
                textView.layoutParams.apply {
                    this.width =
                        DimensionUtils.dpToPx(context, 130F).toInt()
                }
        }
        // Selected item in the focused list gets the solid highlight. The selected item of the
        // last-used list gets a dimmer one while focus is in tab_content. Everything else is
        // dimmed.
        if (index == listView.selectedItemPosition && listView.hasFocus()) {
            itemView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.F1F1F1))
            textView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            textView?.alpha = 1.0f
        } else if (index == listView.selectedItemPosition && !listView.hasFocus() && lastFocusedMenu == menu && mBinding.tabContent.hasFocus()) {
            itemView?.setBackgroundColor(Color.parseColor("#1FF1F1F1"))
            textView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.F1F1F1))
        } else {
            itemView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            textView?.setTextColor(Color.parseColor("#80F1F1F1"))
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        return if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) && this is OtherUserProfileFragment) {
            2
        } else {
            1
        }
    }

    override fun getJustInitOneTime(): Boolean {
        return true
    }

    private fun showTabContent(tabData: TabData): Boolean {
        // Returns false without changes if this fragment is leaving or hidden, or the tab has no
        // content fragment.
        if (isRemoving || lifecycle.currentState == Lifecycle.State.DESTROYED || isDetached || isHidden) return false
        val nextToShow = tabData.contentFragment ?: return false
        // Tags come from the class name, so two tabs whose content fragments share a class also
        // share one tag.
        val nextToShowTag = nextToShow::class.java.name

        // if this is first time showing fragment add it
        if (currentContentFragmentTag == "" && !nextToShow.isAdded) {
            // The first content is added without hiding anything, since nothing is shown yet.
            val transaction = childFragmentManager.beginTransaction().add(
                R.id.tab_content,
                nextToShow, nextToShowTag
            )
            FragmentUtils.commitSafely(transaction, this)
            currentContentFragmentTag = nextToShowTag
            return true
        }

        // hide current shown fragment
        val fragmentToHide = childFragmentManager.findFragmentByTag(currentContentFragmentTag)
        if (fragmentToHide != null) {
            // Hides the previous content before showing the next, so only one content fragment is
            // visible at a time.
            childFragmentManager.beginTransaction().hide(fragmentToHide).commitAllowingStateLoss()
        }

        // if the fragment is already in the fragment manager, show it instead of adding it
        val sameFragmentInFragmentManager = childFragmentManager.findFragmentByTag(nextToShowTag)
        // The tag is updated before the show or add is committed, whatever that commit's result.
        currentContentFragmentTag = nextToShowTag
        if (sameFragmentInFragmentManager != null) {
            val transaction =
                childFragmentManager.beginTransaction().show(sameFragmentInFragmentManager)
            return FragmentUtils.commitSafely(transaction, this)
        } else {
            // An instance already added elsewhere under another tag is left alone, and the method
            // returns false.
            if (!nextToShow.isAdded) {
                val transaction =
                    childFragmentManager.beginTransaction()
                        .add(R.id.tab_content, nextToShow, nextToShowTag)
                return FragmentUtils.commitSafely(transaction, this)
            }
        }
        return false
    }

    // change focus back to the first entry of the top tab list
    protected fun resetFocus() {
        // lastFocusedTopMenuIndex is not changed here; only the list selection is reset to
        // position 0.
        lastFocusedMenu = "top"
        mBinding.tabMenuBottomList.setSelection(0)
        mBinding.tabMenuBottomList.requestFocus()
    }
}
