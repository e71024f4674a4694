/*
 * Shows the logged-in user's liked videos in a five-column grid and asks the view model for more
 * as selection nears the end. initData wires the observers, loads the user, binds the grid and
 * requests the first page, in that order. The view model's hasMore field works as an in-flight
 * guard. It is set here before a page request, and cleared when a page's items arrive or the
 * request fails. The grid, empty and private-account views are switched by visibility.
 */
package com.ss.android.ugc.kidsmode.settings.likedvideo

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvLikedVideoFragmentKidsBinding
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler

/**
 * This class represents the liked video page.
 */
class KidsLikedVideoFragment : BaseFragment<KidsLikedVideoViewModel, TvLikedVideoFragmentKidsBinding>(), KeyEventHandler {

    override fun initContentView(inflater: LayoutInflater?,
                                 container: ViewGroup?,
                                 savedInstanceState: Bundle?): Int {
        return R.layout.tv_liked_video_fragment_kids
    }

    override fun initVariableId(): Int {
        return 9
    }

    /**
     * Observers are attached first, and the user is loaded before the grid is set up and its first
     * page requested, so paging from selection always sees a current user.
     */
    override fun initData() {
        super.initData()
        initLiveData()
        mViewModel.loadCurrentUser()
        initLikedVideoList()
        mViewModel.loadNextPage()
    }

    private fun initLiveData() {
        // initData runs once per instance, and the settings page that holds this fragment re-adds
        // the same instance, so these observers live as long as that page, not this fragment's view.
        mViewModel.likedVideoItems.observe(requireParentFragment(), Observer {
            // setList gets only the latest page's item view models.
            mViewModel.adapter.setList(it)
            // Clearing this lets the selection listener request the next page once these items are
            // in.
            mViewModel.hasMore.set(false)
        })
        mViewModel.loadingState.observe(requireParentFragment(), Observer {
            // Only true shows the private-account view; the initial false leaves the grid shown.
            if (it) initUIPrivateAccount()
        })
        // likedAwemes accumulates across pages, so setItems receives every kept item so far.
        mViewModel.likedAwemes.observe(requireParentFragment(), Observer {
            mViewModel.adapter.setItems(it)
        })
        // The builder must be set before the observer below calls showLoading or reset.
        mBinding.statusView.setBuilder(DmtStatusView.StatusViewBuilder.createDefaultBuilder(context))
        // Unlike the observers above, this one is bound to this fragment's own lifecycle.
        mViewModel.privateAccountState.observe(this, Observer {
            if (it) {
                mBinding.statusView.showLoading()
            } else {
                mBinding.statusView.reset()
            }
        })
    }

    private fun initUIWhenLikedVideoEmpty() {
        mBinding.likedVideoList.visibility = View.GONE
        mBinding.noLikedVideoDescContainer.visibility = View.VISIBLE
        mBinding.privateAccountDescContainer.visibility = View.GONE
    }

    private fun initUIPrivateAccount() {
        mBinding.likedVideoList.visibility = View.GONE
        mBinding.noLikedVideoDescContainer.visibility = View.GONE
        mBinding.privateAccountDescContainer.visibility = View.VISIBLE
    }

    private fun initLikedVideoList() {
        mBinding.likedVideoList.adapter = mViewModel.adapter
        // childCount counts only the cells currently attached, so focus goes to the first visible
        // cell. With none attached, focus stays on the grid.
        mBinding.likedVideoList.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if ((v as RecyclerView).childCount > 0) {
                    v.getChildAt(0).requestFocus()
                }
            }
        }

        mBinding.likedVideoList.setNumColumns(5)
        mBinding.likedVideoList.setOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                super.onChildViewHolderSelected(parent, child, position, subposition)
                // Example: 20 items and position 15 gives 20 - 15 = 5, so loading starts if
                // nextCursor (20) is below cursorOffset (40) and no request is pending. Once a
                // response reports no more, nextCursor catches up to cursorOffset and paging
                // stops.
                if (parent.adapter!!.itemCount != 0 && parent.adapter!!.itemCount - position <= 5
                        && mViewModel.nextCursor.get()!! < mViewModel.cursorOffset.get()!!
                        && mViewModel.hasMore.get() == false) {
                    // Set before the request so further selection events cannot start a duplicate
                    // load.
                    mViewModel.hasMore.set(true)
                    mViewModel.loadNextPage()
                }
            }
        })
    }

    override fun getJustInitOneTime(): Boolean {
        return true
    }

    /**
     * Returns 1 for every key code and event without inspecting the key.
     */
    override fun onKeyDown(code: Int, event: KeyEvent?): Int {
        return 1
    }
}
