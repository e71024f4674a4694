package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.ies.abmock.AbMock
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.comment.model.Comment
import com.ss.android.ugc.aweme.comment.model.CommentItemList
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.CommentListBaseBinding
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvCommentListErrorLayoutBinding
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.comment.repository.CommentRepository
import com.ss.android.ugc.aweme.tv.comment.viewmodel.CommentViewModel
import com.ss.android.ugc.aweme.tv.comment.fragment.CommentAdapterV2
import com.ss.android.ugc.aweme.tv.common.component.BasePaneFragment
import com.ss.android.ugc.aweme.tv.exp.CommentDuplicatedFixExp
import com.ss.android.ugc.aweme.tv.exp.CommentFragmentOptExp
import com.ss.android.ugc.aweme.tv.exp.RefreshCommentListOptExp
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedEventTracker
import com.ss.android.ugc.aweme.tv.ui.ListViewHelper
import com.ss.android.ugc.aweme.tv.ui.listener.KeyHandler
import com.ss.android.ugc.aweme.tv.utils.ResourceUtils

/**
 * Shows the comment list for the current video as a side pane. The feed's current video is pushed
 * into the CommentViewModel, and the ViewModel's loading state and comment list come back through
 * the observers in ObserversHolder to update the adapter, status view, title and focus. When the
 * CommentFragmentOptExp experiment is on, the fragment is shown and hidden rather than recreated,
 * so onHiddenChanged takes over refreshing and focus restore. Remote-control keys are handled in
 * onKeyDown.
 */
class CommentListFragmentV2 : BasePaneFragment<CommentViewModel, CommentListBaseBinding>(), KeyEventHandler {
    private var errorHolder: TvCommentListErrorLayoutBinding? = null
    /**
     * Holds a single set of observer instances, so onDestroy can remove the same awemeObserver
     * that initData registered.
     */
    private var mObserversHolder = ObserversHolder()
    var isShown = false
    /**
     * Set when the video changes while the pane is hidden under the optimization experiment;
     * doPreRefreshCommentList consumes it.
     */
    private var mIsWaitingRefresh = false
    /**
     * False until the first comment list arrives. That first delivery restores sLastFocusIndex,
     * and later deliveries keep mCurrentPosition instead.
     */
    private var mHasFocused = false
    /**
     * Updated by the row selection listener. It is reset to 0 when the video changes or a null
     * list arrives.
     */
    private var mCurrentPosition = 0
    private var mAdapter: CommentAdapterV2? = null
    /**
     * Supplied through setModel and handed to the ViewModel only in initData, so setModel must be
     * called before initData to take effect.
     */
    private var mCommentListModel: CommentRepository? = null
    private var mMainViewModel: FeedViewModel? = null

    override fun getContentView(): Int = R.layout.tv_fragment_comment_list_v2

    override fun initVariableId() = 4

    override fun reuseView() = false

    override fun initData() {
        super.initData()
        MainTvActivity.getFeedViewModel()?.commentSource?.observe(this, mObserversHolder.diggResultObserver)
        mCommentListModel?.let { mViewModel.setModel(it) }
        mViewModel.refreshLiveData.observe(this, mObserversHolder.loadingObserver)
        mViewModel.commentList.observe(this, mObserversHolder.commentListObserver)

        // With the experiment on, the feed ViewModel comes from the activity's static accessor and
        // is observed with this fragment's lifecycle. Otherwise it is fetched activity-scoped and
        // observed with the activity's lifecycle, which outlives this fragment, so onDestroy
        // removes the observer explicitly.
        if (CommentFragmentOptExp.isCommentFragmentOptEnabled()) {
            mMainViewModel = MainTvActivity.getFeedViewModel()
            mMainViewModel?.awemeLiveData?.observe(this, mObserversHolder.awemeObserver)
        } else {
            activity?.also {
                mMainViewModel = ViewModelProvider(it,
                    ViewModelProvider.AndroidViewModelFactory(it.application))
                    .get(FeedViewModel::class.java)
                mMainViewModel?.awemeLiveData?.observe(it, mObserversHolder.awemeObserver)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hide and show events are ignored unless the optimization experiment is on.
        if (!CommentFragmentOptExp.isCommentFragmentOptEnabled()) {
            return
        }
        if (hidden) {
            // Marks the feed as not refreshing while the pane is hidden. Showing the pane,
            // onResume and onStop toggle the same flag.
            mMainViewModel?.refreshingLiveData?.value = false
            // show the bubble again when the comment list view is hidden
            if (Keva.getRepo("comment_bubble_repo").getBoolean("bubble_status", true) &&
                AbMock.getInstance().getInt( true,"tv_comment_bubble_abtest", 31744, 0) == 1) {
                (parentFragment?.view?.findViewById(R.id.comment_bubble_layout) as ConstraintLayout?)
                    ?.visibility = View.VISIBLE
            }
        } else {
            mMainViewModel?.refreshingLiveData?.value = true
            isShown = true
            // When the pane is shown again, focus goes back to the last selected row.
            ListViewHelper.scrollToPositionWithFocus(mBinding.rvCommentList, mCurrentPosition)
            // When RefreshCommentListOptExp is off, a refresh deferred while the pane was hidden
            // runs now that it is shown.
            if (!RefreshCommentListOptExp.isRefreshCommentListOptEnabled()) {
                doPreRefreshCommentList()
            }
        }
    }

    /**
     * Acts only when onAwemeChanged has deferred a refresh. The flag is cleared first, so repeated
     * calls refresh once. The list scrolls to the top before the refresh so the new video's
     * comments start at row 0.
     */
    fun doPreRefreshCommentList() {
        if (mIsWaitingRefresh) {
            mIsWaitingRefresh = false
            mBinding.rvCommentList.clearFocus()
            mBinding.rvCommentList.scrollToPosition(0)
            mViewModel.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.statusView.setBuilder(DmtStatusView.StatusViewBuilder.createDefaultBuilder(context))
        mAdapter = context?.let { CommentAdapterV2(it) }
        mBinding.rvCommentList.apply {
            setNumColumns(1)
            adapter = mAdapter
            // Load-more threshold: with 30 items, size is 20, so selecting row 21 or later calls
            // loadMore. With fewer than 10 items, size is negative, so every selection, row 0
            // included, calls loadMore.
            setOnChildSelectedListener { _, itemView, position, _ ->
                mCurrentPosition = position
                // The top overlay is hidden only while the first row is selected.
                mBinding.viewTopOverlay.visibility = if (position > 0) View.VISIBLE else View.GONE
                val size = (mAdapter?.itemCount ?: 0) - 10
                if (position > size) {
                    mViewModel.loadMore()
                }

                // Focus moves to the selected row only when the list already holds focus, so
                // selection changes made during programmatic scrolls do not pull focus in from
                // elsewhere.
                if (hasFocus()) {
                    itemView?.requestFocus()
                }
            }
        }
        mAdapter?.setLoadMoreListener { mViewModel.loadMore() }
        mViewModel.commentListener = mAdapter
        // Without the optimization experiment the first load starts here. With it, loading is
        // driven by the video observer and by onHiddenChanged.
        if (!CommentFragmentOptExp.isCommentFragmentOptEnabled()) {
            mViewModel.refresh()
        }
        arguments = null
    }

    protected fun showError(total: Long, commentsTurnedOff: Boolean) {
        val message: String?
        val show: Boolean
        // Disabled comments take priority over an empty list. A total of 0 or less shows the
        // empty-state text, and anything else hides the error view.
        if (commentsTurnedOff) {
            message = ResourceUtils.getString(context, R.string.tv_profile_toast_comments_turned_off)
            show = true
        } else if (total <= 0) {
            message = ResourceUtils.getString(context, R.string.now_comment_no_comments_empty_state_title)
            show = true
        } else {
            message = null
            show = false
        }
        // The error layout stub is inflated lazily, only the first time an error must be shown.
        // Before that, errorHolder stays null and the hide path does nothing.
        if (errorHolder == null && show) {
            mBinding.errorStub.viewStub?.inflate()
            errorHolder = mBinding.errorStub.binding as TvCommentListErrorLayoutBinding
        }
        errorHolder?.root?.visibility = if (show) View.VISIBLE else View.GONE
        errorHolder?.contentView?.text = message
        // The title is cleared whenever an error message is shown.
        if (show){
            updateTitle(null)
        }
    }

    override fun onResume() {
        super.onResume()
        mBinding.rvCommentList.requestFocus()
        mMainViewModel?.refreshingLiveData?.value = true
        isShown = true
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        mMainViewModel?.refreshingLiveData?.value = false
        // Saves the video id together with the selected row. If the first list delivered later
        // belongs to the same video, that row is restored.
        sLastFocusIndex = Pair(mViewModel.aweme.value?.aid, mCurrentPosition)
    }

    fun resetState() {
        try {
            mViewModel.reset()
        } catch (e: Throwable) {
        }
    }

    override fun getPaneTitle(): String = ""

    override fun onDestroy() {
        super.onDestroy()
        mMainViewModel?.awemeLiveData?.removeObserver(mObserversHolder.awemeObserver)
        if (Keva.getRepo("comment_bubble_repo").getBoolean("bubble_status", true) &&
            AbMock.getInstance().getInt( true,"tv_comment_bubble_abtest", 31744, 0) == 1) {
            (parentFragment?.view?.findViewById(R.id.comment_bubble_layout) as ConstraintLayout?)
                ?.visibility = View.VISIBLE
        }
        isShown = false
    }

    /**
     * Up and down keep focus in the list, log the move and return 1. Back and left clear focus and
     * return 3 under the optimization experiment, otherwise -1.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) =
        object : KeyHandler() {
            override fun onDpadUp(keyEvent: KeyEvent): Int {
                mBinding.rvCommentList.requestFocus()
                EventLogger.reportCommentUp(mViewModel.aweme.value, EventLogger.resolvePageName((activity as MainTvActivity?)?.currentOrHomeFragment))
                return 1
            }

            override fun onDpadDown(keyEvent: KeyEvent): Int {
                mBinding.rvCommentList.requestFocus()
                EventLogger.reportCommentDown(mViewModel.aweme.value,EventLogger.resolvePageName((activity as MainTvActivity?)?.currentOrHomeFragment))
                return 1
            }

            override fun onBack(keyEvent: KeyEvent): Int {
                mBinding.rootLayout.clearFocus()
                if (CommentFragmentOptExp.isCommentFragmentOptEnabled()) {
                    return 3
                }
                return -1
            }

            override fun onDpadLeft(keyEvent: KeyEvent): Int {
                mBinding.rootLayout.clearFocus()
                if (CommentFragmentOptExp.isCommentFragmentOptEnabled()) {
                    return 3
                }
                return -1
            }
        }.onKeyDown(keyCode, event)

    /**
     * An inner class, so its observers can reach the fragment's binding, adapter and ViewModel.
     */
    inner class ObserversHolder {
        val loadingObserver =  Observer<Boolean> {
            onLoadingChanged(it)
        }
        val diggResultObserver = Observer<Triple<Comment, Int, () -> Unit>>{
            onDiggResult(it)
        }
        val commentListObserver = Observer<CommentItemList> {
            onCommentListChanged(it)
        }
        val awemeObserver = Observer<Aweme?> {
            onAwemeChanged(it)
        }

        private fun onLoadingChanged(loading: Boolean) {
            if (loading) {
                // INVISIBLE rather than GONE keeps the list's layout space while the loading
                // indicator shows.
                mBinding.rvCommentList.visibility = View.INVISIBLE
                mBinding.statusView.showLoading()
            } else {
                mBinding.rvCommentList.visibility = View.VISIBLE
                mBinding.statusView.hideLoading()
            }
        }
        // The Triple carries the comment, its adapter position and a completion callback. The row
        // is redrawn right away, before the ViewModel call. If userDigged is not 1, the value 2 is
        // passed and a comment event is reported; if it is 1, the value 1 is passed. The callback
        // runs when the ViewModel invokes its completion lambda.
        private fun onDiggResult(diggResult: Triple<Comment, Int, () -> Unit>?) {
            diggResult ?: return
            mAdapter?.notifyItemChanged(diggResult.second)
            mViewModel.diggComment(diggResult.first, if (diggResult.first.userDigged != 1) {
                FeedEventTracker.reportCommentEvent(mViewModel.aweme.value, diggResult.first)
                2
            } else {
                1
            }) {
                diggResult.third.invoke()
            }
        }
        private fun onCommentListChanged(items: CommentItemList?) {
            "CommentItemList changed: " + items?.total
            // A non-null list replaces the adapter items, and the title becomes the label followed
            // by the total. A null list only resets the position and redraws.
            items?.let {
                mAdapter?.setItems(it.items)
                mAdapter?.notifyDataSetChanged()
                val total = ResourceUtils.getString(context, R.string.tv_profile_video_status_cmmts) + " " + items.total
                updateTitle(total)
            } ?: run {
                mCurrentPosition = 0
                mAdapter?.notifyDataSetChanged()
            }

            // A null list counts as total 0, so the empty state appears unless comments are
            // disabled.
            showError(items?.total ?: 0L, mViewModel.isCommentDisabled())

            // Example: sLastFocusIndex is ("123", 7) and the current video id is "123". With 20
            // items, row 7 is restored; with 5 items, 7 + 1 > 5, so row 0 is used. A different
            // video id always starts at 0.
            val focusPosition = if (!mHasFocused) {
                var lastPosition = if (TextUtils.equals(sLastFocusIndex.first, mViewModel.aweme.value?.aid)) sLastFocusIndex.second else 0
                lastPosition = if (lastPosition + 1 > mAdapter?.itemCount ?: 0) 0 else lastPosition
                mHasFocused = true
                lastPosition
            } else {
                mCurrentPosition
            }
            // Under the optimization experiment, focus is not moved while the pane is hidden.
            if (!CommentFragmentOptExp.isCommentFragmentOptEnabled() || !isHidden) {
                ListViewHelper.scrollToPositionWithFocus(mBinding.rvCommentList, focusPosition)
            }
        }
        private fun onAwemeChanged(aweme: Aweme?) {
            "aweme changed: " + aweme?.aid
            mViewModel.aweme.value = aweme
            //refresh comment list if current fragment  is active
            mCurrentPosition = 0
            // Under the optimization experiment, a visible pane refreshes immediately; a hidden
            // one sets mIsWaitingRefresh so the refresh happens when it is shown.
            if (CommentFragmentOptExp.isCommentFragmentOptEnabled()) {
                if (!isHidden) {
                    mBinding.rvCommentList.clearFocus()
                    mBinding.rvCommentList.scrollToPosition(0)
                    mViewModel.refresh()
                    mIsWaitingRefresh = false
                } else {
                    mIsWaitingRefresh = true
                }
                return
            }
            mBinding.rvCommentList.clearFocus()
            mBinding.rvCommentList.scrollToPosition(0)
            // The list is still reset to the top, but the refresh is skipped whenever
            // isNotLiteMode returns true.
            if (CommentDuplicatedFixExp.isNotLiteMode()) {
                return
            }
            mViewModel.refresh()
        }
    }


    /** Moves focus into the comment list (its first focusable row); nothing before the view exists. */
    fun requestFirstFocus() {
        // Does nothing before the view has been created.
        view ?: return
        mBinding.rvCommentList.requestFocus()
    }

    fun setModel(model: CommentRepository) {
        mCommentListModel = model
    }

    companion object {
        //record the LastFocus state
        private var sLastFocusIndex: Pair<String?, Int> = "" to 0
    }
}
