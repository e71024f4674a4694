/*
 * Runs the bottom interaction bar of the kids player, which has a like button and a more menu with
 * report and loop entries. From onResume the fragment observes
 * KidsModeActivity.viewModel.currentAweme and passes each video to
 * KidsInteractionViewModel.bindAweme. The focus listeners and LikeStatusHelper read that view
 * model's likeStatus to choose icons. A logged-out like click branches on an AB value into a
 * settings action, a login modal that is handed the like action, or a guide bubble; a logged-in
 * click toggles the like and plays the digg animation. The B, back and up keys slide the bar out.
 */
package com.ss.android.ugc.kidsmode.bottombar

import android.animation.Animator
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.ies.abmock.AbMock
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvInteractionBarBinding
import com.ss.android.ugc.aweme.tv.account.business.loginmodal2.GuideBubbleManager
import com.ss.android.ugc.aweme.tv.account.business.loginmodal2.LoginModalFragment
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedFragmentNavigator
import com.ss.android.ugc.aweme.tv.feed.fragment.interaction.InteractionListener
import com.ss.android.ugc.aweme.tv.feed.utils.LoopStatusStore
import com.ss.android.ugc.aweme.tv.reprot.ReportDialog
import com.ss.android.ugc.kidsmode.KidsModeActivity
import com.ss.android.ugc.kidsmode.KidsModeViewModel

/**
 * KeyEventHandler supplies onKeyDown, and InteractionListener supplies switchLikedStatus and the
 * pair of comment focus methods.
 */
class KidsInteractionBarFragment :
    BaseFragment<KidsInteractionViewModel, TvInteractionBarBinding>(),
    KeyEventHandler,
    InteractionListener {
    /**
     * Read from the detail_type argument in onViewCreated. The value type_my_videos hides the
     * report entry in the more menu.
     */
    private var detailType = ""
    /**
     * Stores the same 0 or 1 that the loop entry in the more menu writes to tabIndex.
     */
    private val loopStatusStorageManager = LoopStatusStore.provider.getNormalInstance()

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.tv_fragment_interaction_bar_kids
    }

    override fun initVariableId(): Int {
        return 8
    }

    /**
     * Every key restarts the timer first. The select-style keys plus left and right return 1. B,
     * back and up clear bubbles after sliding out and return 0, and every other key also returns
     * 0.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        resetTimer()
        return when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> 1
            KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_UP -> {
                slideOut()
                GuideBubbleManager.dismissAll()
                0
            }
            else -> 0
        }
    }

    override fun initData() {
        super.initData()
        // Hides the static like icon while the digg animation plays and shows it again at the end.
        // A cancel is handled by stopDiggAnim, which calls onDiggAnimEnd itself.
        mBinding?.diggAnim?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                onDiggAnimEnd()
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationStart(animation: Animator) {
                mBinding?.likeIcon?.visibility = View.GONE
            }
        })
        // Copies the held aweme's like flag into likeStatus. With no aweme bound this sets null,
        // which the listeners below treat as not liked because they compare with true.
        mViewModel?.refreshLikeStatus()
        initViewFocusListener()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle and a missing key both give an empty string, so hasDetailType
        // is true only for a non-empty detail_type.
        detailType =
            arguments?.getString(
                "detail_type",
                "") ?: ""
        mViewModel.setHasDetailType(!TextUtils.isEmpty(detailType))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume with the activity as owner. LiveData ignores a second observe call
        // with the same observer and the same owner, so the single awemeObserver instance is added
        // once, and it is tied to the activity's lifecycle rather than this fragment's.
        activity?.run {
            KidsModeActivity.viewModel?.currentAweme
                ?.observe(this as LifecycleOwner, mObserversHolder.awemeObserver)
        }
        // Reapplies the aweme the view model already holds, so avatarUrl and likeStatus are
        // derived from it again.
        mViewModel.getAweme()?.let {
            mViewModel.bindAweme(it)
        }
        requestFocus()
    }

    override fun onStop() {
        super.onStop()
        // Leaves the bar in a plain state for the next start: the animation is stopped with the
        // icon restored, the root tag is cleared and the panel is made visible.
        stopDiggAnim()
        mBinding?.rootLayout?.tag = null
        mBinding?.interactionPanel?.visibility = View.VISIBLE
    }


    private fun requestFocus() {
        // Focus is requested on the panel first and then on the like container; when both can take
        // focus, the later call decides where focus ends up.
        mBinding?.interactionPanel?.requestFocus()
        mBinding?.container?.requestFocus()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            requestFocus()
        }
    }

    /**
     * The observer is kept in one holder field, so each repeated observe call in onResume passes
     * the same instance.
     */
    private val mObserversHolder = ObserversHolder()

    inner class ObserversHolder {

        // Sends each emitted Aweme to this fragment's view model through bindAweme.
        val awemeObserver = Observer { aweme: Aweme ->
            dispatchAweme(this@KidsInteractionBarFragment, aweme)
        }

        private fun dispatchAweme(fragment: KidsInteractionBarFragment, aweme: Aweme) {
            fragment.mViewModel.bindAweme(aweme)
        }
    }

    /**
     * Only shows and plays the animation. Hiding likeIcon is left to the listener's
     * onAnimationStart.
     */
    private fun startLikeAnim() {
        mBinding?.diggAnim?.run {
            visibility = View.VISIBLE
            playAnimation()
        }
    }

    private fun stopDiggAnim() {
        mBinding?.diggAnim?.cancelAnimation()
        onDiggAnimEnd()
    }

    private fun onDiggAnimEnd() {
        mBinding?.likeIcon?.visibility = View.VISIBLE
        mBinding?.diggAnim?.visibility = View.GONE
    }


    private fun initViewFocusListener() {
        mBinding?.container?.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    // A liked video keeps liked_focus in both focus states; only an unliked icon
                    // switches between like_focus and like.
                    if (mViewModel.getLikeStatus().get() == true) {
                        mBinding?.likeIcon?.setPlaceholderImage(R.drawable.tv_interaction_liked_focus)
                    } else {
                        mBinding?.likeIcon?.setPlaceholderImage(R.drawable.tv_interaction_like_focus)
                    }
                    mBinding?.likeText?.visibility = View.VISIBLE
                } else {
                    if (mViewModel.getLikeStatus().get() == true) {
                        mBinding?.likeIcon?.setPlaceholderImage(R.drawable.tv_interaction_liked_focus)
                    } else {
                        mBinding?.likeIcon?.setPlaceholderImage(R.drawable.tv_interaction_like)
                    }
                    mBinding?.likeText?.visibility = View.INVISIBLE
                    // Losing focus also dismisses guide bubbles, including one shown by the
                    // logged-out branch 2 below.
                    GuideBubbleManager.dismissAll()
                }
            }
        mBinding?.container?.setOnClickListener {
            // Rechecks login because this action also serves as the login modal's callback.
            // Without a login it does not toggle, but it still plays the animation whenever
            // likeStatus is already true. Exceptions are printed and swallowed.
            val likeAction = {
                try {
                    if (AccountService2.userService().isLogin) {
                        switchLikedStatus()
                    }
                    if (mViewModel.getLikeStatus().get() == true) {
                        startLikeAnim()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!AccountService2.userService().isLogin) {
                // The AB value selects the logged-out flow: 0 posts a settings action, 1 opens a
                // login modal and 2 shows a guide bubble. Any other value matches no branch, so
                // the click does nothing.
                val likeOptByMockInt = AbMock.getInstance()
                    .getInt(
                        true,
                        "like_opt_by_login",
                        31744,
                        0
                    )
                when (likeOptByMockInt) {
                    0 -> {
                        val bundle =
                            Bundle()
                                .also {
                                    it.putString(
                                        "enter_from",
                                        "personal_homepage"
                                    )
                                    it.putString(
                                        "enter_method",
                                        "click_like"
                                    )
                                    it.putString(
                                        "enter_type",
                                        "click_login"
                                    )
                                }
                        // Posts a settings_by_like action that carries the three enter_* fields to
                        // the shared KidsModeActivity view model's actionLiveData.
                        KidsModeActivity.viewModel?.actionLiveData?.value =
                            KidsModeViewModel.newInstance(
                                "settings_by_like",
                                bundle
                            )
                        return@setOnClickListener
                    }
                    1 -> {
                        // The click silently does nothing if the fragment has no activity or the
                        // activity has no fragment manager.
                        val activity = activity ?: return@setOnClickListener
                        val supportFragmentManager = activity.supportFragmentManager
                            ?: return@setOnClickListener

                        val fragment = LoginModalFragment.newInstance(
                            enterMethod = "click_like",
                            enterType = "click_login"

                        )
                        // likeAction is passed as the callback, so this click itself toggles
                        // nothing; the like happens only when the modal runs the callback.
                        fragment.showWithCallbacks(
                            supportFragmentManager,
                            TAG,
                            likeAction
                        )
                        return@setOnClickListener
                    }
                    2 -> {
                        val ctx = context ?: return@setOnClickListener
                        // Unlike branches 0 and 1 this branch has no early return, but nothing
                        // follows the when on this path, so the effect is the same.
                        GuideBubbleManager.showBubble(
                            mBinding?.container.hashCode().toString(),
                            ctx,
                            mBinding?.container!!
                        )
                    }
                }
            } else {
                likeAction.invoke()
            }
        }
        //more menu item
        mBinding?.moreGroup?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mBinding?.moreIcon?.setPlaceholderImage(R.drawable.tv_interaction_more_focus)
                mBinding?.moreText?.visibility = View.VISIBLE
            } else {
                mBinding?.moreIcon?.setPlaceholderImage(R.drawable.tv_interaction_more)
                mBinding?.moreText?.visibility = View.INVISIBLE
            }
        }
        // Builds a new popup on each click. The last constructor argument, true, makes it
        // focusable so it receives key input, and it is then placed centred above the more button.
        mBinding?.moreGroup?.setOnClickListener { v ->
            val inflater = LayoutInflater.from(activity)
            val view =
                inflater.inflate(R.layout.tv_kids_interaction_more_menu, null)
            val flMenu = view as ViewGroup
            val ppMenu = PopupWindow(flMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            val tvReport = flMenu.findViewById<TextView>(R.id.more_report)
            // When detail_type is type_my_videos the report entry is removed from the menu.
            if (detailType == "type_my_videos") {
                tvReport.visibility = View.GONE
            }
            // The report dialog opens only when there is a current aweme and both activity and
            // parent fragment exist; the popup is dismissed in every case.
            tvReport.setOnClickListener { v1: View? ->
                KidsModeActivity.viewModel?.currentAweme?.value?.let { aweme ->
                    if (null != activity && null != parentFragment) {
                        ReportDialog.show(
                            activity!!.supportFragmentManager,
                            "video",
                            aweme.author.uid,
                            aweme.aid,
                            EventLogger.instance.resolvePageName(parentFragment!!)
                        )
                    }
                }
                ppMenu.dismiss()
            }
            val tvLoopSwitch = flMenu.findViewById<TextView>(R.id.more_loop_or_not)
            // The label reads off when tabIndex is 1 and on otherwise. If tabIndex or its value is
            // null, the layout's own text stays.
            KidsModeActivity.viewModel?.tabIndex?.value?.run {
                tvLoopSwitch.text =
                    "${AppContextHolder.getContext().getString(R.string.tv_settings_loop_video)}: ${if (this == 1) AppContextHolder.getContext()
                        .getString(R.string.tv_settings_loop_video_off) else AppContextHolder.getContext()
                        .getString(R.string.tv_settings_loop_video_on)}"
            }
            tvLoopSwitch.setOnClickListener {
                val tabIndex = KidsModeActivity.viewModel?.tabIndex ?: return@setOnClickListener
                val oldValue = tabIndex.value ?: return@setOnClickListener
                // Flips tabIndex between 1 and 0, persists the same new value and rewrites the
                // label. For example, tabIndex 1 becomes 0, setLoopStatus(0) is called and the
                // label shows the on string. A null LiveData or value makes the click do nothing.
                if (oldValue == 1) {
                    loopStatusStorageManager.setLoopStatus(0)
                    KidsModeActivity.viewModel?.tabIndex?.run {
                        value = 0
                    }
                    (it as TextView).text =
                        "${AppContextHolder.getContext().getString(R.string.tv_settings_loop_video)}: ${
                            AppContextHolder.getContext()
                                .getString(R.string.tv_settings_loop_video_on)
                        }"
                } else {
                    loopStatusStorageManager.setLoopStatus(1)
                    KidsModeActivity.viewModel?.tabIndex?.run {
                        value = 1
                    }
                    (it as TextView).text =
                        "${AppContextHolder.getContext().getString(R.string.tv_settings_loop_video)}: ${
                            getString(R.string.tv_settings_loop_video_off)
                        }"
                }
            }

            // Measures the unattached menu with UNSPECIFIED specs so its natural size is known
            // before it is placed.
            flMenu.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            val measuredWidth = flMenu.measuredWidth
            val measuredHeight = flMenu.measuredHeight
            val location = IntArray(2)
            v.getLocationOnScreen(location)
            // x centres the menu on the button and y puts its bottom at the button's top. For
            // example, a button at screen x 400 and width 120 with a menu 200 wide gives 400 + 60
            // - 100 = 360.
            ppMenu.showAtLocation(
                mBinding?.rootLayout,
                Gravity.NO_GRAVITY,
                location[0] + v.width / 2 - measuredWidth / 2,
                location[1] - measuredHeight
            )
            // closeTimer is called once the menu is shown; it is the counterpart of the resetTimer
            // call each key press makes.
            closeTimer()
        }
    }

    /**
     * Sets the like icon and text inside any group that holds like_icon and like_text, without
     * needing the fragment's binding.
     */
    object LikeStatusHelper {
        fun updateLikeViews(
            ll: ViewGroup,
            isLiked: Boolean
        ) {
            val likeIcon: SmartImageView = ll.findViewById(R.id.like_icon)
            // A liked video always gets liked_focus. An unliked one gets like_focus only while the
            // icon's direct parent has focus, and gets like otherwise.
            if (isLiked) {
                likeIcon.setPlaceholderImage(R.drawable.tv_interaction_liked_focus)
            } else if ((likeIcon.parent as ViewGroup).hasFocus()
            ) {
                likeIcon.setPlaceholderImage(R.drawable.tv_interaction_like_focus)
            } else {
                likeIcon.setPlaceholderImage(R.drawable.tv_interaction_like)
            }
            val likeText: DmtTextView = ll.findViewById(R.id.like_text)
            // The liked state shows the same string as the unliked state with an exclamation mark
            // appended.
            if (isLiked) {
                likeText.text =
                    likeText.context.getString(R.string.tv_profile_video_status_like) + "!"
            } else {
                likeText.setText(R.string.tv_profile_video_status_like)
            }
        }
    }

    /**
     * Clears focus from the panel before swapping the fragment out with the bottom slide
     * animations, so focus does not stay on a view that is leaving.
     */
    private fun slideOut() {
        mBinding?.interactionPanel?.clearFocus()
        FeedFragmentNavigator.swapFragment(
            fragmentManager, R.anim.tv_bottom_slide_in,
            R.anim.tv_bottom_slide_out, this
        )
    }

    override fun getJustInitOneTime(): Boolean {
        return true
    }

    /**
     * Reached from likeAction. The view model flips likeStatus, adjusts the aweme's digg count and
     * sends the commit.
     */
    override fun switchLikedStatus() {
        mViewModel.toggleLike()
    }

    override fun unFocusToComment() {
        //no need
    }

    /**
     * Returning from comments puts focus back on the like container.
     */
    override fun onFocusFromComment() {
        mBinding?.container?.requestFocus()
    }

    companion object {
        /**
         * Java-callable static entry that updates a like group from outside a fragment instance.
         */
        @JvmStatic
        fun setLikedStatus(ll: ViewGroup, isLike: Boolean) {
            LikeStatusHelper.updateLikeViews(ll, isLike)
        }
    }
}
