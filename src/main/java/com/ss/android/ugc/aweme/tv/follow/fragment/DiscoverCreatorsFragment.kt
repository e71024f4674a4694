/*
 * Shows a five-column grid of recommended creators on TV, fed by FollowViewModel, and reacts to
 * D-pad keys and login results. initData asks the view model to load, wires the adapter, and
 * observes three sources: the account list, the view model's loading flag and the feed's
 * login-state source. The child-selected listener records the selected index and view, which
 * onKeyDown and resumeData read later. onActivityResult replays the view model's pending follow
 * after a login (request 10002) or an account switch (request 10005) succeeds while signed in.
 */
package com.ss.android.ugc.aweme.tv.follow.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.ugc.aweme.friends.model.SuperAccountList
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.FollowCategoryBaseBinding
import com.ss.android.ugc.aweme.account.AccountService
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.Toasts
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.exp.perf.BackgroundPreloadExp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.follow.viewmodel.FollowViewModel
import com.ss.android.ugc.aweme.tv.follow.widget.CreatorListAdapter
import com.ss.android.ugc.aweme.tv.follow.widget.FollowCardViewHolder
import com.ss.android.ugc.aweme.tv.multiaccount.ui.MultiAccountMainFragment
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils

class DiscoverCreatorsFragment : BaseFragment<FollowViewModel, FollowCategoryBaseBinding>(), KeyEventHandler {
    /**
     * Built once per fragment, so every observe call in initData receives the same Observer
     * instances.
     */
    private val mObserversHolder =
        ObserversHolder()
    /**
     * Last grid child reported by the selection listener; resumeData refocuses it so the user
     * returns to the card they left.
     */
    private var lastFocusView: View? = null
    private var mAdapter: CreatorListAdapter? = null

    /**
     * Filled in initData from the "enter_from" argument and stays empty when there are no
     * arguments.
     */
    var enterFrom = ""

    /**
     * Inner class so its observers can reach mAdapter, mBinding and isResumed of the enclosing
     * fragment.
     */
    private inner class ObserversHolder {
        val listObserver = Observer<SuperAccountList> { u ->
            updateList(u)
        }

        val loadingObserver = Observer<Boolean> { loading ->
            updateLoading(
                loading
            )
        }

        /**
         * Replaces the adapter items with userList and pulls focus into the grid so the D-pad
         * lands on a card.
         */
        private fun updateList(list: SuperAccountList) {
            mAdapter?.setItems(list.userList)
            mBinding?.list?.requestFocus()
        }

        /**
         * Title and description are hidden only for true while resumed; null, false, or true while
         * paused all show them and refocus the list.
         */
        private fun updateLoading(loading: Boolean?) {
            if (loading == true && this@DiscoverCreatorsFragment.isResumed) {
                mBinding?.let {
                    it.title.visibility = View.INVISIBLE
                    it.desc.visibility = View.INVISIBLE
                }
            } else {
                mBinding?.let {
                    it.title.visibility = View.VISIBLE
                    it.desc.visibility = View.VISIBLE
                    it.list.requestFocus()
                }

            }
        }
    }

    override fun getJustInitOneTime(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Writes false to the shared autoplay LiveData on every resume; when feedViewModel is null
        // nothing happens.
        MainTvActivity.feedViewModel?.autoPlayLiveData?.value = false
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        bundle: Bundle?
    ): Int {
        return R.layout.tv_fragment_discover_creators
    }

    override fun initVariableId(): Int {
        return 23
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The drawable background is applied only when the background-preload experiment is off.
        if (!BackgroundPreloadExp.isMainBackgroundPreloadEnabled()) {
            mBinding?.rootLayout?.background =
                context?.let { DrawableUtils.getDrawable(it, R.drawable.bg_video_player_background) }
        }
    }

    override fun initData() {
        // The load starts only while attached to an activity, and before super.initData runs.
        if (activity != null) {
            mViewModel.loadRecommendUsers()
        }
        super.initData()

        // Example: no arguments gives ""; arguments holding enter_from="x" give "x"; a missing key
        // falls back to the "" default.
        enterFrom =
            if (arguments == null || arguments?.getString("enter_from", "") == null) "" else arguments?.getString(
                "enter_from", ""
            ) ?: ""

        // The adapter receives the view model so its cards can reach it.
        mAdapter = CreatorListAdapter(mViewModel)
        mBinding?.let {
            it.list.setAdapter(mAdapter)

            // Five columns make positions 0–4 the first row, which the selection listener and
            // onKeyDown depend on.
            it.list.setNumColumns(5)

            // Keeps one row's worth of item views cached.
            it.list.setItemViewCacheSize(5)

            // Both observers are tied to the fragment's lifecycle, so they stop receiving updates
            // once it is destroyed.
            mViewModel.accountList.observe(this, mObserversHolder.listObserver)
            MainTvActivity.feedViewModel?.loginStateSource?.observe(this, mObserversHolder.loadingObserver)

            it.statusView.setBuilder(DmtStatusView.a_2.a(context))

            // True hides the list container and calls statusView.c(); false shows the container
            // and calls statusView.a().
            mViewModel.loading.observe(this, Observer { loading ->
                if (loading) {
                    it.listContainer.visibility = View.GONE
                    it.statusView.c()
                } else {
                    it.listContainer.visibility = View.VISIBLE
                    it.statusView.a()
                }
            })

            // Padding clipping is off in the first row and on from position 5. Example: position 3
            // gives false, position 7 gives true.
            it.list.setOnChildSelectedListener { _, view, position, _ ->
                it.listContainer.clipToPadding = position > 4
                mViewModel.selectedIndex = position
                lastFocusView = view
            }
        }
    }

    /**
     * Restores focus to the last selected card (if any) and reports the card-show event on each
     * resume.
     */
    override fun resumeData() {
        super.resumeData()
        lastFocusView?.requestFocus()
        EventLogger.reportPersonalCardShow(EventLogger.resolvePageName(this))
    }

    /**
     * Returns 2 to consume the key and 1 otherwise. Example: selectedIndex 3 with focusFlags 6
     * (bit 2 set) gives 2; focusFlags 5 or selectedIndex 7 gives 1.
     */
    override fun onKeyDown(key: Int, event: KeyEvent?): Int {
        // In the first row the up key is consumed when the selected card's flags contain 2
        if (key == KeyEvent.KEYCODE_DPAD_UP && mViewModel.selectedIndex <= 4 && mBinding?.list?.findViewHolderForAdapterPosition(
                mViewModel.selectedIndex
            ) is FollowCardViewHolder
        ) {
            // The cast relies on the is-check for the same index in the condition above.
            val holder = mBinding?.list?.findViewHolderForAdapterPosition(mViewModel.selectedIndex)
            if (((holder as FollowCardViewHolder).focusFlags and 2) == 2) {
                return 2
            }
        }

        return 1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The pending follow runs only if the user is actually signed in after the result.
        if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
            if (AccountService.userService().isLogin) {
                mViewModel.runPendingAction()
            }
        }

        // 10005 is the request code FollowViewModel passes to AccountSwitchDialog.
        if (requestCode == 10005 && resultCode == Activity.RESULT_OK) {
            if (AccountService.userService().isLogin) {
                // The multi-account screen is popped synchronously first, so the current fragment
                // read next is the one beneath it, and the toast's categories come from that
                // fragment.
                if (MainTvActivity.activityReference.get()?.currentFragment is MultiAccountMainFragment) {
                    requireFragmentManager().popBackStackImmediate()
                }
                val fragment = MainTvActivity.activityReference.get()?.currentFragment
                Toasts.showLoginToast(
                    CategoryUtils.resolveCategory(
                        fragment, EventLogger.resolvePageName(
                            fragment
                        )
                    ), CategoryUtils.resolveFragmentCategory(
                        fragment, EventLogger.resolvePageName(
                            fragment
                        )
                    ), MainTvActivity.feedViewModel?.defaultCategoryLiveData?.value?.key, "switch_to_other_account", context
                )
                // The pending follow runs only after the toast is shown.
                mViewModel.runPendingAction()
            }
        }
    }

    companion object
}
