/*
 * Shows the more-menu pane for another user's profile, with its data coming from the parent
 * fragment's OtherProfileViewModel. initData reads the title, starting menu item and user from the
 * arguments, observes the menu list and title, then asks the view model to load the menu.
 * onViewCreated then builds the adapter and the grid. A tapped row goes to the view model, which
 * calls onLastLevelClicked for final entries; that method either files a report or starts the
 * block flow through BlockHelper. Back and Left pop nested menu levels stored under the STACK back
 * stack name, and remove the pane once none lie beneath.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.moremenu

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.VerticalGridBinding2
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.Toasts
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.common.component.BasePaneFragment
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.moremenu.MenuItem
import com.ss.android.ugc.aweme.tv.feed.fragment.moremenu.MoreMenuItem
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.profilev2.actions.BlockHelper
import com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.OtherProfileViewModel
import com.ss.android.ugc.aweme.tv.reprot.ReportReason
import com.ss.android.ugc.aweme.tv.ui.ListViewHelper
import com.ss.android.ugc.aweme.tv.ui.listener.KeyHandler

class ProfileMoreMenuFragment  : BasePaneFragment<OtherProfileViewModel, VerticalGridBinding2>() , KeyEventHandler {

    /**
     * The view model is scoped to the parent fragment, so a parent must exist; with none, the cast
     * throws.
     */
    override val mViewModel: OtherProfileViewModel by viewModels(ownerProducer = { parentFragment as ViewModelStoreOwner })

    private var mTitle: String? = null
    private var mMenuItem: MenuItem? = null
    private var mReportType: String? = null
    /**
     * Updated by the grid's selection listener and used to restore focus when the list is
     * replaced.
     */
    private var mLastFocusPosition: Int = 0
    private var mHasFocused: Boolean = false
    private var user: User? = null

    private var mProfileMoreMenuAdapter: ProfileMoreMenuAdapter? = null

    override fun getPaneTitle(): String {
        return this.mTitle ?: ""
    }

    override fun getContentView() = R.layout.tv_other_profile_more_menu_layout

    override fun initData() {
        super.initData()
        this.mReportType = "user"
        this.mTitle = this.arguments?.getString("params_title")
        // A missing "params_menu_item" leaves this null, and it is passed on to loadMoreMenu as
        // is.
        this.mMenuItem = this.arguments?.getSerializable("params_menu_item") as MenuItem?
        this.user = this.arguments?.getSerializable("user") as User

        // Bound to the fragment's lifecycle, so updates can arrive only after onViewCreated has
        // set up mBinding and the adapter.
        mViewModel.subMenuItems.observe(this) {
            this.mProfileMoreMenuAdapter?.setItems(it)
            this.mProfileMoreMenuAdapter?.notifyDataSetChanged()
            // The first delivery scrolls to 0, and the also block sets mHasFocused as a side
            // effect. Later deliveries go back to the last selected row, such as 3 after the user
            // moved down three rows.
            ListViewHelper.scrollToPositionWithFocus(mBinding.gridView, if (mHasFocused) mLastFocusPosition else 0.also { mHasFocused = true })
        }

        mViewModel.title.observe(this) {
            this.updateTitle(it)
        }

        // Loading always starts with the report type "user".
        mViewModel.loadMoreMenu(mReportType, mMenuItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no context the adapter stays null, so the grid shows nothing and the observer's
        // updates do nothing.
        mProfileMoreMenuAdapter = context?.let { ProfileMoreMenuAdapter(it, this::onItemClick) }
        mBinding.gridView.setNumColumns(1)
        mBinding.gridView.adapter = mProfileMoreMenuAdapter
        mBinding.gridView.setOnChildSelectedListener { parent, view, position, _ ->
            if (position == -1) return@setOnChildSelectedListener
            mLastFocusPosition = position
        }
        mBinding.gridView.requestFocus()
    }

    // Pops the top back stack entry if it is a menu level; returns true while another menu level lies beneath it.
    private fun handleBackEvent(): Boolean {
        // With no fragment manager nothing is popped, and the caller goes on to remove the whole
        // pane.
        val end = fragmentManager ?: return false

        var shouldHandleEvent = false
        val currentStackCount = end.backStackEntryCount
        // The entry below the top decides the result. With 3 entries and the entry at index 1
        // named STACK, a menu level remains after the pop, so true is returned.
        if (currentStackCount - 2 >= 0 && end.getBackStackEntryAt(currentStackCount - 2).name == STACK) {
            shouldHandleEvent = true
        }

        if (currentStackCount - 1 >= 0) {
            // Only a top entry carrying the menu stack name is popped; other entries are left
            // alone.
            if (end.getBackStackEntryAt(currentStackCount - 1).name == STACK) {
                end.popBackStack()
            }
        }
        return shouldHandleEvent
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {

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
                // Right opens the focused row, as a click would.
                mBinding.gridView.focusedChild?.callOnClick()
                return 0
            }

            override fun onBack(event: KeyEvent): Int {
                // A lower menu level is still showing, so the pane stays open.
                if (handleBackEvent()) return 0

                // No menu level remains: any block dialog is hidden and the pane slides out.
                mViewModel.hideBlockDialog()
                removeFragment()
                return -1
            }

            override fun onDpadLeft(event: KeyEvent): Int {
                if (handleBackEvent()) return 0

                mViewModel.hideBlockDialog()
                removeFragment()
                return -1
            }

        }.onKeyDown(keyCode, event)
    }

    fun closeMenu() {
        mViewModel.hideBlockDialog()
        removeFragment(true)
    }

    private fun removeFragment(popBackStack: Boolean = false) {
        // Flag 1 pops inclusively, so the first STACK entry and everything above it are removed
        // together.
        if (popBackStack) fragmentManager?.popBackStack(STACK, 1)
        val trans = fragmentManager?.beginTransaction() ?: return
        // No enter animation; the pane slides out to the right on removal.
        trans.setCustomAnimations(0, R.anim.tv_right_slide_out)
        trans.remove(this)
        trans.commit()
    }

    fun onItemClick(position: Int) {
        // The view model maps the position to an item, opens sub-levels itself, and only calls
        // back for final entries.
        mViewModel.onMenuItemClick(position, this::onLastLevelClicked)
    }

    fun onLastLevelClicked(menuItem: MenuItem) {
        if (menuItem is ReportReason) {
            this.onReportFeedback(menuItem)
        }
        else if (menuItem is MoreMenuItem) {
            // The block flow runs only for menu type 32; other MoreMenuItem types do nothing here.
            if (menuItem.menuType == 32) {
                val blockStatus = mViewModel.blockStatus

                BlockHelper.onBlockClick(
                    user ?: return,
                    blockStatus,
                    arguments?.getString("enterFromAwemeGroupId") ?: "",
                    fragmentManager,
                    this::onBlockActionConfirmed,
                    this::closeMenu
                )
            }
        }
    }

    private fun onReportFeedback(reportReason: ReportReason) {
        // The menu closes before the report is sent and the thank-you toast is shown.
        closeMenu()

        mViewModel.reportVideo(reportReason.text, reportReason.reasonType)

        Toasts.showSuccessToast(
            context,
            context?.getString(R.string.tv_report_popup_thankyou_title)
        )

        // Events are logged only when the main activity holds a current video. Otherwise the
        // report and toast still happen, but nothing is logged.
        val aweme = MainTvActivity.mainActivityViewModel?.awemeLiveData?.value ?: return
        EventLogger.reportVideoAction(
            EventLogger.resolvePageName((activity as MainTvActivity?)?.lastFragment),
            "user",
            aweme
        )
        EventLogger.reportReportConfirm(
            "others_homepage",
            "user",
            1,
            aweme,
            reportReason.text
        )
    }

    fun onBlockActionConfirmed() {
        // Logged-out users get no block request.
        if (!AccountService2.getUserService().isLogin()) return
        mViewModel.onBlockClick(this::onBlockActionCompleted, null)
    }

    /**
     * BlockHelper gets the result of the view model's block request and closes the menu through
     * the lambda. A null user skips this, and a null awemeId becomes an empty string.
     */
    fun onBlockActionCompleted(user: User?, blockStatus: Int, awemeId: String?, status: Int) {
        BlockHelper.updateBlockStatus(
            user ?: return,
            blockStatus,
            awemeId ?: "",
            status
        ) { closeMenu() }
    }

    companion object {
        /**
         * The name given to back stack entries for nested menu levels, which handleBackEvent and
         * removeFragment look for.
         */
        private const val STACK = "other_profile_menu_fragment_stack"
    }
}
