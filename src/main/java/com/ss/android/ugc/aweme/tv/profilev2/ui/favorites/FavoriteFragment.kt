/*
 * Shows the current user's liked content as two child fragments: a collection list on top and a
 * favorite-videos grid below, both built lazily from the "user" argument and attached in initData.
 * Each child reports back through a content-switch listener and an error listener. These callbacks
 * move focus between the two containers, scroll the parent view and hide sections after a failed
 * load. The flags restoreFocus, isCollectionsFocused and isCollectionEmpty are shared by those
 * callbacks, onResume and isFocusSwitchToLeftPane.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.favorites

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.AndroidViewModel
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.CollectionsFragmentBinding
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.profilefeed.ProfileVideoTab
import com.ss.android.ugc.aweme.tv.profilev2.ui.AbsProfileSecondaryFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileEmptyState
import com.ss.android.ugc.aweme.tv.profilev2.ui.collectionlist.CollectionListFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.myprofile.MyProfileSecondaryFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.videogrid.ProfileVideoGridFragmentV2
import com.ss.android.ugc.aweme.tv.profilev2.ui.videogrid.VideoGridQuery

class FavoriteFragment : AbsProfileSecondaryFragment<AndroidViewModel, CollectionsFragmentBinding>() {

    /**
     * onResume re-focuses a container only while this is true; it is cleared whenever a child lets
     * focus leave for the left pane.
     */
    var restoreFocus = false
    /**
     * Set by either error handler; once true, the grid no longer moves focus up into the hidden
     * collection list.
     */
    var isCollectionEmpty = false
    private var user: User? = null
    /**
     * Tells onResume which container to re-focus; true means the collection list, false means the
     * grid.
     */
    var isCollectionsFocused = true

    /**
     * Both children receive an instance as errorListener; the handlers below treat code 7 as the
     * liked list being private.
     */
    interface ErrorListener {
        fun onErrorCode(errorCode: Int?)
        fun onError(e: Throwable)
    }

    /**
     * Created on first access in initData, so user must already be set or the !! throws.
     */
    private val collectionsFragment: CollectionListFragment by lazy {
        CollectionListFragment.newInstance(
            user!!,
            isCurrentUser = true,
            awemeQueryType = ProfileVideoTab.LIKED_VIDEOS,
            enterFromCategory = "personal_post"
        ).apply {
            contentSwitchListener = object : CollectionListFragment.ContentSwitchListener {
                override fun onContentSwitched(hasContent: Boolean) {
                    // Acts only while focus is inside the collection list. With content it scrolls
                    // so the posts title sits 20 px below the top (a title at 400 scrolls to 380),
                    // then hands focus to the grid either way.
                    if (this@FavoriteFragment.mBinding.collectionsListContainer.hasFocus()) {
                        if (hasContent) {
                            this@FavoriteFragment.mBinding.parentView.smoothScrollTo(0, this@FavoriteFragment.mBinding.postTitle.top - 20)
                        }

                        this@FavoriteFragment.mBinding.postVideoGridContainer.requestFocus()
                        isCollectionsFocused = false
                    }
                }

                // The side overlay is hidden while the collection list has content and shown when
                // it is empty.
                override fun onContentSwitchCompleted(hasContent: Boolean) {
                    if (hasContent) {
                        this@FavoriteFragment.mBinding.sideOverlay.visibility = View.GONE
                    } else {
                        this@FavoriteFragment.mBinding.sideOverlay.visibility = View.VISIBLE
                    }
                }
            }

            errorListener = object : ErrorListener {
                override fun onErrorCode(errorCode: Int?) {
                    // Code 7 selects the private state; any other value, including null, selects
                    // the no-favorites state. Only the collections section is then hidden.
                    if (errorCode != 7) {
                        // not private
                        this@FavoriteFragment.mBinding.feedbackStatus.showState(ProfileEmptyState.CUR_USER_NO_FAVORITES)
                    } else {
                        this@FavoriteFragment.mBinding.feedbackStatus.showState(ProfileEmptyState.CUR_USER_LIKED_VIDEOS_PRIVATE)
                    }

                    this@FavoriteFragment.handleErrorState()
                }

                // A thrown failure hides the collections section without changing the feedback
                // state.
                override fun onError(e: Throwable) {
                    this@FavoriteFragment.handleErrorState()
                }
            }
        }
    }

    private val postsFragment: ProfileVideoGridFragmentV2 by lazy {
        ProfileVideoGridFragmentV2.newInstance(
            user!!,
            isCurrentUser = true,
            awemeQueryType = ProfileVideoTab.LIKED_VIDEOS,
            videoGridQuery = VideoGridQuery.AwemeListQuery(ProfileVideoTab.FAVORITE_VIDEOS),
            enterFromCategory = "personal_favorite_post",
            alignFocusToTop = true
        ).apply {
            contentSwitchListener = object : CollectionListFragment.ContentSwitchListener {
                override fun onContentSwitched(hasContent: Boolean) {
                    // The reverse hop: from the grid back to the collection list, scrolling to the
                    // top. It is skipped once collections are known to be empty, so focus never
                    // lands in a hidden container.
                    if (this@FavoriteFragment.mBinding.postVideoGridContainer.hasFocus() && !isCollectionEmpty) {
                        if (hasContent) {
                            this@FavoriteFragment.mBinding.parentView.smoothScrollTo(0, 0)
                        }

                        this@FavoriteFragment.mBinding.collectionsListContainer.requestFocus()
                        isCollectionsFocused = true
                    }
                }

                override fun onContentSwitchCompleted(hasContent: Boolean) {
                }
            }

            errorListener = object : ErrorListener {
                // Same code-to-state mapping as the collection list, but here the failure hides
                // the whole page except the feedback view.
                override fun onErrorCode(errorCode: Int?) {
                    if (errorCode != 7) {
                        this@FavoriteFragment.mBinding.feedbackStatus.showState(ProfileEmptyState.CUR_USER_NO_FAVORITES)
                    } else {
                        this@FavoriteFragment.mBinding.feedbackStatus.showState(ProfileEmptyState.CUR_USER_LIKED_VIDEOS_PRIVATE)
                    }

                    this@FavoriteFragment.handleNoContent()
                }

                override fun onError(e: Throwable) {
                    this@FavoriteFragment.handleNoContent()
                }
            }
        }
    }

    /**
     * Hides only the collections section. Clearing isCollectionsFocused makes onResume target the
     * grid instead.
     */
    fun handleErrorState() {
        mBinding.collectionsTitle.isVisible = false
        mBinding.collectionsListContainer.isVisible = false

        isCollectionEmpty = true
        isCollectionsFocused = false
    }

    /**
     * Leaves isCollectionsFocused unchanged, unlike handleErrorState.
     */
    fun handleNoContent() {
        mBinding.feedbackStatus.isVisible = true
        mBinding.collectionsTitle.isVisible = false
        mBinding.collectionsListContainer.isVisible = false
        mBinding.postTitle.isVisible = false
        mBinding.postVideoGridContainer.isVisible = false

        isCollectionEmpty = true
    }

    override fun onResume() {
        super.onResume()

        // Restores the container that last held focus, as recorded by the content-switch
        // callbacks.
        if (restoreFocus) {
            if (!isCollectionsFocused) {
                mBinding.postVideoGridContainer.requestFocus()
            } else {
                mBinding.collectionsListContainer.requestFocus()
            }
        }

        (parentFragment as? MyProfileSecondaryFragment)?.removeLayoutMargins()
    }

    override fun initData() {
        super.initData()

        // Must run before the lazy children are first touched below, since both read user.
        user = arguments?.getSerializable("user") as User

        // Two separate transactions, each replacing its container's contents and tagging the child
        // with its class's simple name.
        childFragmentManager.run {
            val transaction = beginTransaction()
            transaction.replace(
                R.id.collections_list_container,
                collectionsFragment,
                collectionsFragment.javaClass.simpleName
            )
            transaction.commit()
        }

        childFragmentManager.run {
            val transaction = beginTransaction()
            transaction.replace(
                R.id.post_video_grid_container,
                postsFragment,
                postsFragment.javaClass.simpleName
            )
            transaction.commit()
        }
    }

    override fun initVariableId(): Int {
        return -1
    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.tv_my_profile_favorite_fragment
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        return 1
    }

    /**
     * Delegates to whichever child currently holds focus. When that child allows leaving,
     * restoreFocus is cleared so a later resume does not pull focus back. If neither container has
     * focus, leaving is always allowed.
     */
    override val isFocusSwitchToLeftPane: Boolean get() {
        when {
            mBinding.collectionsListContainer.hasFocus() -> {
                if (collectionsFragment.isFocusSwitchToLeftPane) {
                    restoreFocus = false
                }

                return collectionsFragment.isFocusSwitchToLeftPane
            }
            mBinding.postVideoGridContainer.hasFocus() -> {
                if (postsFragment.isFocusSwitchToLeftPane) {
                    restoreFocus = false
                }

                return postsFragment.isFocusSwitchToLeftPane
            }
            else -> {
                return true
            }
        }
    }

    companion object {
        /**
         * Stores the user under the "user" key that initData reads back.
         */
        fun newInstance(user: User): FavoriteFragment {
            return FavoriteFragment().apply {
                arguments = bundleOf(
                    "user" to user
                )
            }
        }
    }
}
