/*
 * Shows a kids-mode top bar that slides down when resumed, moves focus onto it once it is fully
 * shown, and slides back up and removes itself on a back, select or down key. Clicking the avatar
 * opens settings and clicking the home icon goes home; both post an action to the kids-mode
 * activity's view model and remove the fragment. onHomePage is set before showing and decides
 * which icon takes focus and which home drawable is used. onStop restores visibility, background
 * alpha and container margin, so a later resume starts from the same state.
 */
package com.ss.android.ugc.kidsmode.topbar

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.HomeTopBarBaseBinding
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.feed.utils.ImageLoadUtils
import com.ss.android.ugc.kidsmode.KidsModeActivity
import com.ss.android.ugc.kidsmode.KidsModeViewModel

class KidsModeTopBarFragment : BaseFragment<TopBarViewModel, HomeTopBarBaseBinding>(), KeyEventHandler {

    override fun getJustInitOneTime(): Boolean = true

    @LayoutRes
    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.tv_kids_top_menu_bar
    }

    override fun initVariableId(): Int {
        return 10
    }

    private var onHomePage = true

    fun setIsOnHomePage(state: Boolean) {
        onHomePage = state
    }

    override fun initData() {
        super.initData()
        // Sends a "settings" action with a bundle that records where and how it was entered, then
        // removes the fragment.
        mBinding.avatarImage.setOnClickListener {
            activity?.run {
                val bundle = Bundle().apply {
                    putString("enter_from", "personal_homepage")
                    putString("enter_method", "click_top_bar")
                    putString("enter_type", "click_login")
                }
                KidsModeActivity.getViewModel()?.actionLiveData?.setValue(KidsModeViewModel.newInstance("settings", bundle))
                this@KidsModeTopBarFragment.fragmentManager?.beginTransaction()?.remove(this@KidsModeTopBarFragment)?.commitAllowingStateLoss()
            }
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
        mBinding.homeIcon.setOnClickListener {
            KidsModeActivity.getViewModel()?.actionLiveData?.setValue(KidsModeViewModel.newInstance("goto_home_page"))
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
        // Swaps the avatar placeholder between the focused and plain profile icons; focusOnTop
        // relies on this to keep the focused look.
        mBinding.avatarImage.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                mBinding.avatarImage.setPlaceholderImage(R.drawable.tv_main_page_profile_icon_focused)
            } else {
                mBinding.avatarImage.setPlaceholderImage(R.drawable.tv_main_page_profile_icon)
            }
        }
    }

    companion object {}

    override fun onDestroy() {
        super.onDestroy()
        MainTvActivity.feedViewModel?.subtitleLiveData?.value = "close"
        // Restores the default, so the avatar gets focus unless setIsOnHomePage(false) is called
        // again.
        onHomePage = true
    }
    override fun onPause() {
        super.onPause()
        // currentDisappearTime and disappearTime come from the base class; a time-out log is sent
        // only when the first is larger.
        if (currentDisappearTime > disappearTime) {
            EventLogger.reportLoginTutorialShow("time_out")
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts the time-out check before the slide-in begins.
        startTimeOutCheck()
        showProfileBar()
    }

    /**
     * Called when the show animation ends, so focus moves only after the bar is fully in view. The
     * default placeholder is applied last unless the avatar holds focus, which keeps the focused
     * look set by the focus listener.
     */
    private fun focusOnTop() {
        mBinding.redBadge.visibility = View.INVISIBLE

        if (onHomePage) {
            mBinding.homeIcon.setImageResource(R.drawable.tv_top_bar_on_home_selector)
            mBinding.avatarImage.requestFocus()
        } else {
            mBinding.homeIcon.setImageResource(R.drawable.tv_home_icon_selector)
            mBinding.homeIcon.requestFocus()
            mBinding.avatarImage.setPlaceholderImage(R.drawable.tv_main_page_profile_icon_focused)
        }
        // Refreshes the avatar URI, which changes only for a logged-in user.
        mViewModel.refreshUserInfo()
        mBinding.avatarImage.setBackgroundResource(R.drawable.tv_focus_test_bg)
        if (!mBinding.avatarImage.isFocused) {
            mBinding.avatarImage.setPlaceholderImage(R.drawable.tv_user_avatar_default)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        // Every key press restarts the timer, so the bar stays open while the user keeps pressing
        // keys.
        resetTimer()
        return when (keyCode) {
            // Left and right return 1 and leave the bar open; the keys listed next start the hide
            // animation and, like every other key, return 0.
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT -> 1
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_DPAD_DOWN -> {
                hideAll()
                0
            }
            else -> 0
        }
    }

    private fun showProfileBar() {
        // The measured height set here is used below as the slide distance.
        ImageLoadUtils.measureView(mBinding.topBarRoot)
        mBinding.topBarRoot.visibility = View.VISIBLE
        mBinding.topBarRoot.clearFocus()
        val height = mBinding.topBarRoot.measuredHeight
        val animator = ValueAnimator.ofFloat(0f, 1f)
                .apply {
                    duration = 300
                    addUpdateListener {
                        val params = mBinding.topBarRoot.layoutParams as RelativeLayout.LayoutParams
                        // topMargin is -(1 - v) * height: with a height of 200, v = 0 gives -200
                        // (fully above the screen), 0.5 gives -100 and 1 gives 0; the background
                        // fades in with v.
                        params.topMargin = -((1.0f - it.animatedValue as Float) * height).toInt()
                        mBinding.topBarRoot.layoutParams = params
                        mBinding.backgroundImage.alpha = (it.animatedValue as Float)
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {
                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            // Focus moves only after the bar has finished sliding in.
                            focusOnTop()
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                        }

                        override fun onAnimationStart(animation: Animator?) {

                        }
                    })
                }
        animator.start()
    }

    fun hideAll() {
        mBinding.container.clearFocus()
        // Slides the container, not the root, and reuses its current measured height; running v
        // from 1 to 0 moves the margin from 0 to -height and fades the background out.
        val height = mBinding.container.measuredHeight
        val animator = ValueAnimator.ofFloat(1f, 0f)
                .apply {
                    duration = 300
                    addUpdateListener {
                        val params = mBinding.container.layoutParams as FrameLayout.LayoutParams
                        params.topMargin = -((1.0f - it.animatedValue as Float) * height).toInt()
                        mBinding.container.layoutParams = params
                        mBinding.backgroundImage.alpha = (it.animatedValue as Float)
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {
                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            // The fragment is removed only after the slide-out ends, so the whole
                            // animation is seen.
                            fragmentManager?.beginTransaction()?.remove(this@KidsModeTopBarFragment)?.commitAllowingStateLoss()
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                        }

                        override fun onAnimationStart(animation: Animator?) {

                        }
                    })
                }
        animator.start()
    }

    fun exit() {
        try {
            // Only Error subclasses are caught and printed; exceptions from hideAll still reach
            // the caller.
            hideAll()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    private fun resetState() {
        mBinding.topBarRoot.visibility = View.VISIBLE
        mBinding.backgroundImage.alpha = 0.0f
        // Undoes the negative margin left by hideAll so the container is back at the top.
        val params = mBinding.container.layoutParams as FrameLayout.LayoutParams
        params.topMargin = 0
        mBinding.container.layoutParams = params
    }

    override fun onStop() {
        super.onStop()
        resetState()
    }
}
