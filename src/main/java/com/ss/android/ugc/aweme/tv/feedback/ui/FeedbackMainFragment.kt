/*
 * Runs the TV feedback screen. A category list sits on the left, and an options pane switches
 * between the quick-option and online-submit child fragments; a freeform fragment can be stacked
 * over them. The view model drives the screen: categories fills the adapter, step tracks which
 * area holds focus, and close and submit events push or pop the freeform fragment. Category rows
 * report focus changes back to the view model. onKeyDown routes D-pad and back keys by the current
 * step, handling some here and passing others to the active child fragment.
 */
package com.ss.android.ugc.aweme.tv.feedback.ui

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.FeedbackCategoriesBaseBinding
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.common.component.NetworkRequestViewModel
import com.ss.android.ugc.aweme.tv.exp.perf.BackgroundPreloadExp
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.feedback.di.FeedbackComponentHolder
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils

class FeedbackMainFragment : BaseFragment<FeedbackViewModel, FeedbackCategoriesBaseBinding>(), KeyEventHandler {

    override val mViewModel: FeedbackViewModel by lazy {
        ViewModelProvider(
            this, FeedbackComponentHolder.getComponentInstance().getViewModelFactory()
        )[FeedbackViewModel::class.java]
    }

    /**
     * Each child fragment is a single lazy instance, so displayOption and display can find it by
     * identity in childFragmentManager.fragments and skip adding it a second time.
     */
    private val quickOptionsFragment by lazy {
        FeedbackQuickOptionsFragment()
    }

    private val submitOnlineFragment by lazy {
        FeedbackSubmitOnlineFragment()
    }

    private val submitFreeformFragment by lazy {
        // The arguments are set once, when the fragment is created, and tell it that it was
        // entered through the text box.
        FeedbackSubmitFreeformFragment().apply {
            arguments = Bundle().apply {
                putString("enter_method", "textbox")
            }
        }
    }

    override fun initVariableId() = -1

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) =
        R.layout.tv_fragment_feedback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!BackgroundPreloadExp.isMainBackgroundPreloadEnabled()) {
            mBinding.rootLayout.background = context?.let {
                DrawableUtils.getDrawable(it, R.drawable.bg_video_player_background)
            }
        }
        // This turns 25dp into pixels, rounded. At density 2.0, 25 × 2 + 0.5 = 50.5, which becomes
        // 50 px.
        view.setPadding(
            (25f * resources.displayMetrics.density + 0.5f).toInt(),
            0, 0, 0
        )
        // The callback runs on every focus change of a row. Loss of focus is ignored.
        val categoriesListAdapter = CategoryAdapter { _, hasFocus, index, feedbackCategory ->
            if (hasFocus) {
                // When focus arrives from an options pane or from no focus, it goes back to the
                // row at the stored selected index. The selection is then recorded again with that
                // index, together with the category of the row that just took focus.
                if (mViewModel.getCurrentStep() == FeedbackFocusTarget.QUICK_OPTION ||
                    mViewModel.getCurrentStep() == FeedbackFocusTarget.SUBMIT_ONLINE_OPTION ||
                    mViewModel.getCurrentStep() == FeedbackFocusTarget.NO_FOCUS
                ) {
                    // Focus came from outside the category list: restore the last selected category
                    focusToLastCategory()
                    mViewModel.selectCategory(
                        mViewModel.getSelectedIndex(), EventLogger.resolvePageName(this), feedbackCategory
                    )
                } else {
                    // When navigating from category item to category item
                    if (feedbackCategory.key == "submit_feedback_online") {
                        displayOption(submitOnlineFragment)
                    } else {
                        displayOption(quickOptionsFragment)
                        mViewModel.showCategoryOptions(index)
                    }
                    // The quick option index is reset on every change of category, before the new
                    // selection is recorded.
                    mViewModel.resetQuickOptionIndex()
                    mViewModel.selectCategory(
                        index,
                        EventLogger.resolvePageName(this), feedbackCategory
                    )
                }
            }
        }
        mBinding.categoriesList.adapter = categoriesListAdapter
        mBinding.categoriesList.layoutManager = LinearLayoutManager(context)

        // A null emission is ignored. Any other emission replaces all adapter data and resets the
        // pane to online submit, so a reload also discards whatever pane was showing.
        mViewModel.categories.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            categoriesListAdapter.setCategories(it.categories)
            categoriesListAdapter.notifyDataSetChanged()
            // show online submit options by default
            displayOption(submitOnlineFragment)
            // The row is laid out only after notifyDataSetChanged, so focus is requested then.
            mBinding.categoriesList.doOnLayout { focusToLastCategory() }
        }
        // While focus is in either options pane, the selected row gets the half-focus style.
        // focusToLastCategory puts the normal selector back when focus returns.
        mViewModel.step.observe(viewLifecycleOwner) {
            if (it == FeedbackFocusTarget.QUICK_OPTION || it == FeedbackFocusTarget.SUBMIT_ONLINE_OPTION) {
                markCategoryExpanded()
            }
        }
        mViewModel.loading.observe(viewLifecycleOwner) {
            mBinding.loadingIndicator.visibility = NetworkRequestViewModel.run { it.toVisibility() }
        }
        // A close event stacks the freeform fragment on the back stack. Further events do nothing
        // while it is attached.
        mViewModel.closeEvents.observe(viewLifecycleOwner) {
            display(submitFreeformFragment)
        }
        // A submit event pops the top back-stack entry, if there is one.
        mViewModel.submitEvents.observe(viewLifecycleOwner) {
            if (childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStack()
            }
        }
        mViewModel.loadCategories()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        // The `!= false` check is true when row 0 has focus and also when no row is laid out yet.
        // In both cases UP leaves the list through onFocusLeft and returns 2.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // No first item laid out, or it already has focus
            if (mBinding.categoriesList.getChildAt(0)?.hasFocus() != false) {
                mViewModel.onFocusLeft()
                return 2
            }
        }
        // This is a separate if, so an UP that was not handled above is checked again in the
        // UP/DOWN branch below.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (mViewModel.getCurrentStep() == FeedbackFocusTarget.CATEGORY) {
                mViewModel.onFocusLost()
                return 2
            } else if (mViewModel.getCurrentStep() == FeedbackFocusTarget.QUICK_OPTION) {
                mBinding.categoriesList.requestFocus()
                return 0
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // Select option
            if (mViewModel.getCurrentStep() == FeedbackFocusTarget.QUICK_OPTION) {
                return quickOptionsFragment.onKeyDown(keyCode, event)
            } else if (mViewModel.getCurrentStep() == FeedbackFocusTarget.SUBMIT_ONLINE_OPTION) {
                return submitOnlineFragment.onKeyDown(keyCode, event)
            } else if (mViewModel.getCurrentStep() == FeedbackFocusTarget.CATEGORY) {
                // CENTER on a category moves focus into the matching pane: the freeform button for
                // online submit, and the first option otherwise.
                if (mViewModel.getSelectedCategory()?.key == "submit_feedback_online") {
                    submitOnlineFragment.requestEnterFreeformButtonFocus()
                } else {
                    quickOptionsFragment.requestOptionItemFocus(0)
                }
                return 0
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Selected index 0 with a CATEGORY step returns 2 even when row 0 has not kept focus,
            // so UP never moves above the first category.
            if (mViewModel.getSelectedIndex() == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP &&
                mViewModel.getCurrentStep() == FeedbackFocusTarget.CATEGORY
            ) {
                return 2 // Absorb event, stay at top
            } else {
                if (mViewModel.getCurrentStep() == FeedbackFocusTarget.QUICK_OPTION) {
                    return quickOptionsFragment.onKeyDown(keyCode, event)
                } else if (mViewModel.getCurrentStep() == FeedbackFocusTarget.SUBMIT_ONLINE_OPTION) {
                    return submitOnlineFragment.onKeyDown(keyCode, event)
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            // Back from an options pane returns to the selected category. Otherwise a stacked
            // freeform fragment is popped and focus goes to the options layout. On the category
            // list the result is 1.
            if (mViewModel.getCurrentStep() == FeedbackFocusTarget.QUICK_OPTION || mViewModel.getCurrentStep() == FeedbackFocusTarget.SUBMIT_ONLINE_OPTION) {
                focusToLastCategory()
                return 0
            } else if (childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStack()
                mBinding.optionsLayout.requestFocus()
                return 0
            } else if (mViewModel.getCurrentStep() == FeedbackFocusTarget.CATEGORY) {
                return 1
            }
        }

        // Any key not handled above, and any branch that found no matching step, falls through to
        // 1.
        return 1
    }

    /**
     * The options pane is replaced without a back-stack entry, so Back cannot reopen the previous
     * pane. The early return skips a transaction when this fragment is already attached.
     */
    private fun displayOption(fragment: Fragment) {
        if (fragment in childFragmentManager.fragments) {
            return
        }

        childFragmentManager.beginTransaction()
            .replace(R.id.feedback_options_layout, fragment, fragment.tag)
            .commit()
    }

    /**
     * The fragment is added over the container and recorded on the back stack, so the popBackStack
     * calls in the submit observer and the back handler remove it.
     */
    private fun display(fragment: Fragment) {
        if (fragment in childFragmentManager.fragments) {
            return
        }

        childFragmentManager.beginTransaction()
            .add(R.id.feedback_fragment_container, fragment, fragment.tag)
            .addToBackStack(null)
            .commit()
    }

    private fun markCategoryExpanded() {
        lastFocusedCategoryView()?.run {
            setBackgroundResource(R.drawable.item_feedback_half_focus_bg)
            setTextColor(Color.parseColor("#FDFDFD"))
        }
    }

    private fun focusToLastCategory() {
        lastFocusedCategoryView()?.run {
            setBackgroundResource(R.drawable.item_feedback_category_selector)
            setTextColor(this@FeedbackMainFragment.resources.getColorStateList(R.color.item_feedback_category_text_color))
            requestFocus()
        }
    }

    /**
     * Returns null when the selected row is not laid out, for example when it is scrolled away or
     * before the first layout. The callers then do nothing.
     */
    private fun lastFocusedCategoryView() =
        mBinding.categoriesList.findViewHolderForAdapterPosition(mViewModel.getSelectedIndex())
            ?.itemView?.findViewById<TextView>(R.id.category_name)

    /**
     * The view model is dismissed on every pause and marked not cleared on every resume, so each
     * pause is matched by a resume.
     */
    override fun onPause() {
        mViewModel.dismiss()
        super.onPause()
    }

    override fun onResume() {
        mViewModel.markNotCleared()
        super.onResume()
    }
}
