/*
 * Runs the kids-mode settings menu: a column of tabs beside a container that shows the panel of
 * whichever tab last took focus. Focus drives everything: a tab gaining focus swaps its panel in
 * and records itself in lastFocusedView, clicking a tab sends focus right into the panel, and Back
 * from the panel sends focus back to that tab. initData wires these listeners, focuses the first
 * tab, subscribes to the activity's title LiveData and only then builds the up/down focus chain,
 * which needs controlBtnGroup set first.
 */
package com.ss.android.ugc.kidsmode.settings

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.ss.android.ugc.aweme.account.AccountService
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.MenuBaseBinding
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.kidsmode.KidsModeActivity
import com.ss.android.ugc.kidsmode.KidsModeViewModel
import com.ss.android.ugc.kidsmode.settings.items.KidsSettingsFragment2
import com.ss.android.ugc.kidsmode.settings.likedvideo.KidsLikedVideoFragment

class KidsSettingsFragment : BaseFragment<KidsSettingsViewModel, MenuBaseBinding>(),
    KeyEventHandler {
    companion object {
        private const val TAG_SETTINGS = "SETTINGS"
        private const val TAG_PROFILE = "PROFILE"
        private const val TAG_LIKED_VIDEO = "LIKED_VIDEO"
        private const val TAG_DEBUG = "DEBUG"
    }

    /**
     * Created on first use and reused every time the liked-videos tab is focused again.
     */
    private val myProFileFragment: KidsLikedVideoFragment by lazy {
        KidsLikedVideoFragment()
    }

    private val settingsPanelFragment: KidsSettingsFragment2 by lazy {
        KidsSettingsFragment2()
    }

    private var lastFocusedFragment: Fragment? = null
    /**
     * The last tab to gain focus; the menu and Back hand focus to it, or to settings while it is
     * still null.
     */
    private var lastFocusedView: View? = null

    override fun getJustInitOneTime(): Boolean = true

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.tv_settings_container_fragment_kids
    }

    override fun initVariableId(): Int = 0

    override fun initData() {
        super.initData()
        // Focus that lands on the menu container is passed on to a tab, so the container does not
        // hold it.
        mBinding.menu.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                (lastFocusedView ?: mBinding.settings).requestFocus()
            }
        }

        // INVISIBLE keeps the tab's place in the layout, while initFocusOrder leaves it out of the
        // focus chain.
        if (AccountService.userService().isLogin) {
            mBinding.likedVideos.visibility = View.VISIBLE
        } else {
            mBinding.likedVideos.visibility = View.INVISIBLE
        }

        setFocusListener(mBinding.settings, TAG_SETTINGS, settingsPanelFragment)
        setFocusListener(mBinding.likedVideos, TAG_LIKED_VIDEO, myProFileFragment)

        // Focusing the first visible tab runs its focus listener, so its panel is the first one loaded.
        (if (mBinding.likedVideos.visibility == View.VISIBLE) mBinding.likedVideos else mBinding.settings).requestFocus()

        // Bound to this fragment's lifecycle; nothing is observed when the activity has no view
        // model.
        KidsModeActivity.getViewModel()?.title?.observe(this, mObserversHolder.observer)
        // Must be set before initFocusOrder, which reads it with !!; the array order is the down
        // direction of the chain.
        controlBtnGroup = arrayOf(mBinding.likedVideos, mBinding.settings)
        initFocusOrder()
    }

    private var mLastFocusView: View? = null

    // Remembers the focused view on "open" and gives focus back to it on any other state.
    private inner class ObserverHolder {
        val observer: Observer<String?> = Observer { state -> handleStateChange(state) }
        private fun handleStateChange(state: String?) {
            if (state == "open") {
                // findFocus gives null when nothing inside has focus, and the later restore then
                // does nothing.
                mLastFocusView = (view as ViewGroup).findFocus()
                return
            }
            mLastFocusView?.requestFocus() ?: return
        }
    }

    private val mObserversHolder: ObserverHolder = ObserverHolder()

    /**
     * Gives a tab its click and focus behaviour; views lists the tabs whose backgrounds are
     * repainted when this tab's panel is swapped in.
     */
    private fun setFocusListener(view: View, tag: String, fragment: Fragment) {
        val views = arrayOf(
            mBinding.settings,
            mBinding.likedVideos
        )

        view.setOnClickListener {
            mBinding.fragmentContainer.requestFocus(View.FOCUS_RIGHT)
        }
        view.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                return@setOnFocusChangeListener
            }

            // A panel already attached under this tag stays, so refocusing the current tab skips
            // the swap and the repainting; replace drops the other panel, so switching back finds
            // its tag gone and adds it again.
            if (childFragmentManager.findFragmentByTag(tag) == null) {
                // commitAllowingStateLoss does not throw after state is saved, but the swap may
                // then be lost on restore.
                childFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment, tag)
                    .commitAllowingStateLoss()
                for (tab in views) {
                    if (tab === v) {
                        tab.setBackgroundResource(R.drawable.tv_settings_selected_bg_selector)
                    } else {
                        tab.setBackgroundResource(R.drawable.tv_more_menu_item_bg_selector)
                    }
                }
            }
            // Recorded on every focus gain, even when no swap ran.
            lastFocusedFragment = fragment
            lastFocusedView = v
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                try {
                    // 2 only when likedVideos, the first link of the chain, has focus; 1 for every
                    // other position, including inside the panel.
                    return if (mBinding.likedVideos.hasFocus()) {
                        2
                    } else {
                        1
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return 1
                }
            }

            KeyEvent.KEYCODE_BUTTON_B,
            KeyEvent.KEYCODE_BACK,
            -> {
                try {
                    return when {
                        mBinding.fragmentContainer.hasFocus() -> {
                            // restoreFocus runs only when the settings panel is shown; when it
                            // returns false, or liked videos is shown, focus goes back to the last
                            // tab.
                            if (childFragmentManager.findFragmentById(R.id.fragment_container) == settingsPanelFragment
                                && settingsPanelFragment.restoreFocus()
                            ) {
                                0
                            } else {
                                (lastFocusedView ?: mBinding.settings).requestFocus()
                                0
                            }
                        }

                        // Reached only when focus is outside the panel; when the fragment was
                        // opened from the login splash page, Back posts a back_to_splash action to
                        // the activity's view model.
                        arguments?.getString("enter_from") == "login_splash_page" -> {
                            val appState = KidsModeActivity.getViewModel()?.actionLiveData

                            appState?.setValue(
                                KidsModeViewModel.newInstance(
                                    "back_to_splash"
                                )
                            )
                            return 0
                        }

                        else -> 1
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return 1
                }
            }

            else -> {
            }
        }
        // Keys other than Up and Back give 1.
        return 1
    }

    private var controlBtnGroup: Array<View?>? = null

    /**
     * Links the visible, focusable tabs in array order through next-focus ids. With both tabs
     * shown, likedVideos gets down to settings and settings gets up to likedVideos. With only
     * settings shown, nothing is set.
     */
    private fun initFocusOrder() {

        val validGroup = ArrayList<View>()

        for (view in controlBtnGroup!!) {
            if (view?.visibility == View.VISIBLE && view.isFocusable) {
                validGroup.add(view)
            }
        }
        var pos = 0

        while (pos < validGroup.size) {
            if (pos < validGroup.size - 1) {
                validGroup[pos].nextFocusDownId = validGroup[pos+1].id
            }
            if (pos > 0) {
                validGroup[pos].nextFocusUpId = validGroup[pos-1].id
            }
            pos++
        }
    }
}
