/*
 * Shows one page of the TV more menu as a single-column grid. The page loads its items through
 * MoreMenuViewModel, using the report type, detail type and parent MenuItem from its arguments.
 * Row clicks come back through the shared feed view model. An item with a next level opens another
 * page stacked in the right pane. A ReportReason files a report, shows a dialog and closes this
 * page. Back and left pop stacked menu pages.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.moremenu

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.VerticalGridBindingBase
import com.ss.android.ugc.aweme.tv.common.component.BasePaneFragment
import com.ss.android.ugc.aweme.tv.compliance.tracker.ComplianceEventTracker
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedEventTracker
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedFragmentNavigator
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.reprot.IntellectualReportDialog
import com.ss.android.ugc.aweme.tv.reprot.ReportReason
import com.ss.android.ugc.aweme.tv.ui.ListViewHelper
import com.ss.android.ugc.aweme.tv.ui.listener.KeyHandler

class MoreMenuFragmentV2 : BasePaneFragment<MoreMenuViewModel, VerticalGridBindingBase>(),
    KeyEventHandler {

    override fun getPaneTitle(): String = mTitle.orEmpty()

    override fun getContentView(): Int = R.layout.tv_more_menu_layout_v2

    /**
     * Observers live in one holder per fragment, so each page registers its own instances.
     */
    private var mObserversHolder = MenuObserversHolder()
    private var mMenuAdapter: MenuAdapter? = null
    private var mReportType: String? = null
    private var mDetailType: String? = null
    /**
     * This is updated by grid selection and restored when the list is delivered again.
     */
    private var mLastFocusPosition = 0
    private var mTitle: String? = null
    private var mMenuItem: MenuItem? = null

    /**
     * This flag makes sure that only the first list delivery moves focus to row 0.
     */
    private var mHasFocused = false

    override fun initData() {
        super.initData()
        // Without an argument, the report type falls back to "video".
        mReportType = arguments?.getString("params_report_type") ?: "video"
        mDetailType = arguments?.getString("detail_type")

        mTitle = arguments?.getString("params_title")
        // On a page opened without a parent item, this stays null and is passed to loadMenu as
        // null.
        mMenuItem = arguments?.getSerializable("params_menu_item") as MenuItem?

        mViewModel.menuItems.observe(this, mObserversHolder.menuListObserver)
        mViewModel.titleText.observe(this, mObserversHolder.titleObserver)

        // If the shared feed view model is null, switch changes and row clicks reach no observer
        // on this page.
        MainTvActivity.feedViewModel?.let { vm ->
            vm.moreMenuSource.observe(this, mObserversHolder.switchObserver)

            vm.moreMenuItemSource.observe(this, mObserversHolder.menuItemObserver)
        }

        // The menu is loaded only after all observers are registered.
        mViewModel.loadMenu(mReportType, mDetailType, mMenuItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created only if a context is attached; otherwise the grid gets a null
        // adapter.
        mMenuAdapter = context?.let { MenuAdapter(it) }
        mBinding.gridView.run {
            setNumColumns(1)
            adapter = mMenuAdapter
            setOnChildSelectedListener { parent, view, position, id ->
                if (position == -1) return@setOnChildSelectedListener
                mLastFocusPosition = position
            }
        }
        requestFocusedByDefault()
    }

    override fun onResume() {
        super.onResume()
        mBinding.gridView.requestFocus()
        // The shared refreshing flag is true while this page is resumed and is set back to false
        // in onStop.
        MainTvActivity.feedViewModel?.refreshingLiveData?.value = true
    }

    override fun onStop() {
        super.onStop()
        MainTvActivity.feedViewModel?.refreshingLiveData?.value = false
    }

    protected fun requestFocusedByDefault() {
        mBinding.gridView.requestFocus()
    }

    private fun handleBackEvent(): Boolean {
        // Pops the top entry if it is a menu page; handled only when another menu page lies beneath it.
        val fragmentManager = fragmentManager ?: return false
        var handled = false
        // For example, with back stack names [feed, menu, menu], the entry at index 1 is a menu,
        // so the event is handled and the top menu is popped. With [feed, menu], the top is still
        // popped, but false is returned.
        if (fragmentManager.backStackEntryCount - 2 >= 0 &&
            fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 2).name ==
            "menu_fragment_stack"
        ) {
            handled = true
        }
        if (fragmentManager.backStackEntryCount - 1 >= 0 &&
            fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1).name ==
            "menu_fragment_stack"
        ) {
            fragmentManager.popBackStack()
        }
        return handled
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        // Up and down only return focus to the grid. Right acts as a click on the focused row.
        // Back and left both depend on handleBackEvent.
        return object : KeyHandler() {

            override fun onDpadUp(event: KeyEvent): Int {
                mBinding.gridView.requestFocus()
                return 1
            }

            override fun onDpadDown(event: KeyEvent): Int {
                mBinding.gridView.requestFocus()
                return 1
            }

            override fun onDpadRight(event: KeyEvent): Int {
                mBinding.gridView.focusedChild?.callOnClick()
                return 0
            }

            override fun onBack(event: KeyEvent): Int {
                return if (handleBackEvent()) {
                    0
                } else {
                    -1
                }
            }

            override fun onDpadLeft(event: KeyEvent): Int {
                return if (handleBackEvent()) {
                    0
                } else {
                    -1
                }
            }
        }.onKeyDown(keyCode, event)
    }

    inner class MenuObserversHolder {

        /**
         * The whole list is replaced. Focus goes to row 0 on the first delivery and to the last
         * selected row after that; for example, a reload after selecting row 3 refocuses row 3.
         */
        val menuListObserver = Observer<List<MenuItem>?> {
            mMenuAdapter?.setItems(it)
            mMenuAdapter?.notifyDataSetChanged()
            val focusPosition = if (!mHasFocused) {
                mHasFocused = true; 0
            } else mLastFocusPosition
            ListViewHelper.scrollToPositionWithFocus(mBinding.gridView, focusPosition)
        }

        val titleObserver = Observer<String> { updateTitle(it) }

        // An object, so each menu page observes with its own observer: a lambda that captures
        // nothing is one shared instance, which LiveData refuses for the next page's lifecycle.
        val switchObserver = object : Observer<Pair<MenuItem, Boolean>?> {
            override fun onChanged(value: Pair<MenuItem, Boolean>?) {
                value?.apply {
                    when (first.type) {
                        // For a loop switch (type 1), on maps to loop status 0 and off maps to 1.
                        1 -> MoreMenuViewModel.setLoopStatus(if (second) 0 else 1)
                    }
                }
            }
        }

        val menuItemObserver = Observer<MenuItem?> {
            // Null is ignored. The item this page was opened with is also skipped, because
            // LiveData redelivers its latest value to each newly registered observer, and this
            // page would otherwise reopen itself.
            if (it == null || it == mMenuItem) {
                return@Observer
            }

            if (it.hasNextLevel()) {
                // The report-video-shown event is tracked only for the type 2 entry whose extra
                // reads "report_entrance".
                if (it.type == 2 && TextUtils.equals(it.extra?.toString(), "report_entrance")) {
                    FeedEventTracker.reportVideoShown(parentFragment)
                }
                if (it.type == 16) {
                    ComplianceEventTracker.trackEnterFeedManage()
                }
                // The next page opens in the right pane with the same detail and report types and
                // this item as its parent.
                FeedFragmentNavigator.showMoreMenu(
                    fragmentManager,
                    R.id.right_pane_container,
                    true,
                    mDetailType ?: "",
                    mReportType ?: "",
                    "TAG_MORE_MENU",
                    null,
                    it
                )
            } else if (it is ReportReason) {
                // 上报举报结果
                MainTvActivity.feedViewModel?.let { feedViewModel ->
                    feedViewModel.awemeLiveData?.value?.let { aweme ->
                        mViewModel.reportVideo(aweme.aid, it.reasonType, it.text, null)
                    }
                }

                // Without a fragment manager, the report may already have been sent, but no dialog
                // is shown and the page stays open.
                val manager = fragmentManager ?: return@Observer
                // 弹窗提示
                IntellectualReportDialog.show(
                    manager,
                    "",
                    mReportType,
                    it.text
                )

                // After reporting, this page closes and the feed is shown again.
                FeedFragmentNavigator.popFragment(manager, this@MoreMenuFragmentV2)
                MainTvActivity.feedViewModel?.feedVisibleLiveData?.value = true
            }
        }
    }

    companion object
}
