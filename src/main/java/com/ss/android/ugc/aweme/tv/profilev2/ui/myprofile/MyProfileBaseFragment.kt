/*
 * Shows the signed-in account's profile screen as a menu pane and a content pane, each filled by
 * its own child fragment. initData reads the current user, builds the tab list from fragments that
 * are created once, and hands both to the activity-scoped view model before placing the panes.
 * onKeyDown sends remote-control keys between the two panes. Keys it does not take are passed on
 * to the content fragment of the selected tab.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.myprofile

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.ProfileMenuBinding
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.exp.ProfileOptimizationPhase2Exp
import com.ss.android.ugc.aweme.tv.exp.perf.BackgroundPreloadExp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.profilefeed.ProfileVideoTab
import com.ss.android.ugc.aweme.tv.profilev2.model.SecondaryFragmentData
import com.ss.android.ugc.aweme.tv.profilev2.ui.favorites.FavoriteFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.userlist.UserListFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.userlist.UserListType
import com.ss.android.ugc.aweme.tv.profilev2.ui.videogrid.ProfileVideoGridFragmentV2
import com.ss.android.ugc.aweme.tv.profilev2.ui.videogrid.VideoGridQuery
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils

class MyProfileBaseFragment : BaseFragment<MyProfileViewModel, ProfileMenuBinding>(), KeyEventHandler {
    companion object {
        fun newInstance() = MyProfileBaseFragment()
    }

    /**
     * Scoped to the host activity, so the same instance is returned to every fragment of that
     * activity that asks for this type, and it outlives this fragment's view.
     */
    override val mViewModel: MyProfileViewModel by activityViewModels()
    /**
     * Stays null until initData runs. Every lazy tab fragment below reads it with !!.
     */
    private var user: User? = null

    /**
     * Each lazy tab fragment is built on first access, which is normally inside initializeTabData.
     * Touching one while user is null throws.
     */
    private val myPostsFragment by lazy {
        ProfileVideoGridFragmentV2.newInstance(user!!, true, ProfileVideoTab.PUBLISHED_VIDEOS, VideoGridQuery.AwemeListQuery(
            ProfileVideoTab.PUBLISHED_VIDEOS),
            "personal_post"
        )
    }

    private val favoritesFragment by lazy {
        FavoriteFragment.newInstance(user!!)
    }

    private val likedVideosFragment by lazy {
        ProfileVideoGridFragmentV2.newInstance(user!!, true, ProfileVideoTab.LIKED_VIDEOS, VideoGridQuery.AwemeListQuery(
            ProfileVideoTab.LIKED_VIDEOS),
            "personal_liked"
        )
    }
    private val followingFragment by lazy {
        UserListFragment.newInstance(
            user = user!!,
            UserListType.FOLLOWING,
            null,
            "personal_following",
            true,
            null)
    }
    private val followersFragment by lazy {
        UserListFragment.newInstance(
            user = user!!,
            UserListType.FOLLOWER,
            null,
            "personal_followers",
            true,
            null)
    }

    /**
     * Created once, so later calls to initData put the same instance back into profile_content.
     */
    private val myProfileSecondaryFragment by lazy {
        MyProfileSecondaryFragment.create()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the background only when the main background preload experiment is off.
        if (!BackgroundPreloadExp.isMainBackgroundPreloadEnabled()) {
            mBinding.root.background = context?.let {
                DrawableUtils.getDrawable(it, R.drawable.bg_video_player_background)
            }
        }
    }

    override fun initData() {
        super.initData()
        user = AccountService2.get().curUser

        // Kotlin evaluates arguments in order, so a null user returns from initData before
        // initializeTabData runs. No lazy fragment is then forced and no child fragment is added.
        mViewModel.bindUser(user ?: return, initializeTabData())

        // The menu fragment goes into profile_menu and the content fragment into profile_content.
        // replace swaps out whatever fragment each container already holds.
        childFragmentManager.beginTransaction().replace(
            R.id.profile_menu, MyProfilePrimaryFragment.newInstance(),
            MyProfilePrimaryFragment::class.java.simpleName
        ).commit()

        childFragmentManager.beginTransaction().replace(R.id.profile_content, myProfileSecondaryFragment,
        MyProfileSecondaryFragment::class.java.simpleName).commit()

        // Focus starts on the menu pane, so the first key presses reach the menu branch of
        // onKeyDown.
        mBinding.profileMenu.requestFocus()
    }

    private fun initializeTabData(): ArrayList<SecondaryFragmentData> {
        val myPostsTab = SecondaryFragmentData(R.string.tvProfile_posts_header,
            "my_post",
            myPostsFragment,
                R.drawable.ic_profile_my_posts)
        val favoritesTab = SecondaryFragmentData(
            R.string.tvProfile_Favorites_header,
            "favorite_videos",
            favoritesFragment,
            R.drawable.ic_favorites_icon)
        val likedVideosTab = SecondaryFragmentData(R.string.tvProfile_likedvids_header,
            "liked_videos",
            likedVideosFragment,
                R.drawable.ic_profile_liked_videos)
        val followingTab = SecondaryFragmentData(R.string.tv_profile_following,
            "following",
            followingFragment,
                R.drawable.ic_profile_following)
        val followersTab = SecondaryFragmentData(R.string.tv_profile_followers,
            "followers",
            followersFragment,
                R.drawable.ic_profile_followers)

        // With the experiment on, the order is posts, favorites, liked, following, followers (five
        // tabs). With it off, favorites is left out and four tabs remain, but favoritesFragment
        // has still been created above.
        val tabs = arrayListOf(myPostsTab)
        if (ProfileOptimizationPhase2Exp.isProfileOptimizationPhase2Enabled()) {
            tabs.add(favoritesTab)
        }
        tabs.addAll(listOf(likedVideosTab, followingTab, followersTab))

        return tabs
    }

    override fun onResume() {
        super.onResume()
        // Turns feed autoplay off each time this screen resumes. Nothing happens when
        // feedViewModel or its LiveData is null.
        MainTvActivity.feedViewModel?.autoPlayLiveData?.value = false
    }

    override fun initVariableId(): Int {
        return -1
    }

    override fun getJustInitOneTime(): Boolean =
        true

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.tv_my_profile_base_fragment
    }

    /**
     * Branches are checked in order: back keys first, then keys while the content pane has focus,
     * then keys while the menu has focus. Anything left over returns 1.
     */
    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Int {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            // Back on the menu returns 2 and leaves focus alone. Back anywhere else returns focus
            // to the menu and returns 0.
            if (mBinding.profileMenu.hasFocus()) {
                return 2
            } else {
                // favoritesFragment already exists whenever user is set, because initData() then
                // built every tab, so this line creates nothing new.
                if (user != null) favoritesFragment.restoreFocus = false
                mBinding.profileMenu.requestFocus()
                return 0
            }
        }

        if (mBinding.profileContent.hasFocus()) {

            // For a private account, up and down are consumed and left jumps to the menu. Any
            // other key falls through to the checks below.
            if (mViewModel.privateAccountStateView.value == true) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                        return 0
                    }

                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        mBinding.profileMenu.requestFocus()
                        return 0
                    }
                }

            }

            //主动切换焦点给 ProfileMenu
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && mViewModel.selectedTabView.value?.contentFragment?.isFocusSwitchToLeftPane == true) {
                mBinding.profileMenu.requestFocus()
                return 0
            }

            // Delegates to the selected tab's content fragment. If no tab is selected or it has no
            // content fragment, returns 1.
            return mViewModel.selectedTabView.value?.contentFragment?.onKeyDown(keyCode, keyEvent)
                ?: 1
        }

        if (mBinding.profileMenu.hasFocus()) {
            // Left on the menu sets the feed subtitle value to "open" and consumes the key. Other
            // keys on the menu reach the final return.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                MainTvActivity.feedViewModel?.subtitleLiveData?.value = "open"
                return 0
            }

        }

        return 1
    }

}
