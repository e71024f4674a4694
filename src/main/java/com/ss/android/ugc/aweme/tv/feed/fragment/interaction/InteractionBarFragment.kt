/*
 * Binds the bar to the shared feed view model's current video while resumed, handing each video to
 * this bar's InteractionViewModel and showing its author's avatar. The buttons then act on that
 * view model's current video: profile navigation is posted as a command on the feed view model's
 * navigationLiveData, comments go through the parent landscape page, and report and login open
 * dialogs on the activity's fragment manager. Buttons are wired once in onViewCreated; each resume
 * observes the feed, refreshes the like state and focuses the like button, and each stop hides the
 * like animation.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.interaction

import android.animation.Animator
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.VideoInteractionBaseBinding
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.BaseLandscapeVideoFragment
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedFragmentNavigator
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.reprot.ReportDialog
import com.ss.android.ugc.aweme.utils.UserUtils
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils

/**
 * The bar under a landscape video (BaseLandscapeVideoFragment adds it on D-pad down): the
 * author's profile, like, comments and more (report). It follows the shared feed's current video.
 *
 * The binding's generated names stand for these views of tv_fragment_interaction_bar:
 * shareLayout/shareText/profileAvatar = profile_group/profile_text/user_profile,
 * rootLayout2/avatarImage/nameText/likeAnimation = the like button (binding_1)/like_icon/
 * like_text/digg_anim, actionLayout/coverImage/titleText = comment_group/comment_icon/
 * comment_text, musicLayout/musicImage/musicText = more_group/more_icon/more_text.
 */
class InteractionBarFragment :
    BaseFragment<InteractionViewModel, VideoInteractionBaseBinding>(),
    KeyEventHandler,
    InteractionListener {

    /** Empty when no detail_type argument is given; "type_my_videos" hides reporting. */
    private var detailType = ""

    /**
     * Kept as one field so the observe call made on every resume passes the same observer with the
     * same owner, which LiveData ignores after the first time.
     */
    private val awemeObserver = Observer<Aweme?> { aweme ->
        mViewModel.setAweme(aweme)
        // When no avatar comes back, the early return in bindAuthor leaves the previous author's
        // image in place.
        bindAuthor(aweme)
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int = R.layout.tv_fragment_interaction_bar

    /** The binding's variable id of its InteractionViewModel (TvInteractionBarBindingImpl). */
    override fun initVariableId(): Int = 7

    override fun getJustInitOneTime(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or null argument ends up as "", so only the exact value "type_my_videos" hides
        // the more (report) group.
        detailType = arguments?.getString("detail_type", "").orEmpty()
        if (detailType == "type_my_videos") {
            mBinding.musicLayout.visibility = View.GONE
        }
        initButtons()
    }

    override fun onResume() {
        super.onResume()
        // Without a feed view model nothing is observed; with viewLifecycleOwner the observation
        // ends when the view is destroyed.
        MainTvActivity.feedViewModel?.awemeLiveData?.observe(viewLifecycleOwner, awemeObserver)
        mViewModel.updateLikeState()
        mBinding.rootLayout2.requestFocus()
    }

    override fun onStop() {
        super.onStop()
        // The view is hidden here as well, because a cancel does nothing in the listener below.
        mBinding.likeAnimation.cancelAnimation()
        mBinding.likeAnimation.visibility = View.GONE
    }

    /**
     * Left, right and centre stay with the bar (1: the focused button handles them); back and up
     * release it (-1), and the page removes the bar.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int = when (keyCode) {
        KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_DPAD_UP -> {
            // The panel drops its focus before returning -1, so the page that removes the bar can
            // take the focus.
            mBinding.interactionPanel2.clearFocus()
            -1
        }
        else -> 1
    }

    private fun initButtons() {
        mBinding.shareLayout.setOnClickListener { openAuthorProfile() }
        mBinding.rootLayout2.setOnClickListener { onLikeClick() }
        // Does nothing when the parent is not a BaseLandscapeVideoFragment.
        mBinding.actionLayout.setOnClickListener {
            (parentFragment as? BaseLandscapeVideoFragment<*>)?.showCommentListFragment(true)
        }
        mBinding.musicLayout.setOnClickListener { openReport() }
        mBinding.likeAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            // Only the natural end of the animation hides the view.
            override fun onAnimationEnd(animation: Animator) {
                mBinding.likeAnimation.visibility = View.GONE
            }
        })
    }

    private fun bindAuthor(aweme: Aweme?) {
        val avatar = UserUtils.getAvatar(aweme?.author) ?: return
        mBinding.profileAvatar.setImageURI(ImageUriUtils.getUri(avatar))
    }

    private fun openAuthorProfile() {
        // Without a current video the click does nothing.
        val aweme = mViewModel.getCurrentAweme() ?: return
        val args = Bundle().apply {
            putString("enter_method", "click_profile")
            putString("enter_from", EventLogger.resolvePageName(parentFragment))
        }
        // The author travels as the command's payload; enter_from names the parent page.
        MainTvActivity.feedViewModel?.navigationLiveData?.value =
            FeedViewModel.createStatus("creator_profile", args, aweme.author)
    }

    /** A logged-in like toggles at once; logged out, the login modal comes first. */
    private fun onLikeClick() {
        if (AccountService2.get().isLogin) {
            switchLikedStatus()
            return
        }
        val aweme = mViewModel.getCurrentAweme()
        // The aweme may be null here, and then both ids go as null; the success callback toggles
        // whichever video is current once login finishes.
        FeedFragmentNavigator.showLoginFragment(
            fragmentManager = activity?.supportFragmentManager,
            tag = "login_from_like",
            enterMethod = "click_like",
            awemeId = aweme?.aid,
            authorId = aweme?.author?.uid,
            onLoginSuccess = { switchLikedStatus() }
        )
    }

    private fun openReport() {
        val aweme = mViewModel.getCurrentAweme() ?: return
        // Both a current video and an attached activity are needed, otherwise the click is
        // ignored.
        val manager = activity?.supportFragmentManager ?: return
        ReportDialog.show(
            manager,
            "video",
            aweme.author?.uid,
            aweme.aid,
            EventLogger.resolvePageName(parentFragment)
        )
    }

    override fun switchLikedStatus() {
        // Toggle first, then read likeState: unliked to liked reads true and plays the animation,
        // while liked to unliked reads false and plays nothing.
        mViewModel.switchLikedStatus()
        // Only a like plays the animation; unliking shows none.
        if (mViewModel.likeState.get() == true) {
            mBinding.likeAnimation.visibility = View.VISIBLE
            mBinding.likeAnimation.playAnimation()
        }
    }

    override fun onFocusFromComment() {
        // Called when focus returns from the comment list, so it lands on the comment button.
        mBinding.actionLayout.requestFocus()
    }

    override fun unFocusToComment() {
        mBinding.interactionPanel2.clearFocus()
    }
}
