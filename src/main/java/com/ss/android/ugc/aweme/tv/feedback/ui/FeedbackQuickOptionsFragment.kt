/*
 * Shows the quick feedback options for a category in a vertical list and keeps D-pad focus inside
 * it. It shares FeedbackViewModel with its parent fragment and observes options to fill the header
 * and OptionAdapter. Item focus goes back to the view model through selectQuickOption, and clicks
 * through onOptionSelected. UP and DOWN wrap around at the list's ends, and focus returns to the
 * stored quick option when the success dialog closes.
 */
package com.ss.android.ugc.aweme.tv.feedback.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.FeedbackOptionsBindingBase
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.feedback.di.FeedbackComponentHolder
import com.ss.android.ugc.aweme.tv.feedback.model.FeedbackOption

class FeedbackQuickOptionsFragment :
    BaseFragment<FeedbackViewModel, FeedbackOptionsBindingBase>(), KeyEventHandler, FeedbackSubmitSuccessDialogListener {
    override fun initVariableId(): Int {
        return -1
    }

    /**
     * The view model is scoped to the parent fragment, so the feedback fragments share one
     * instance; the cast fails when there is no parent fragment.
     */
    override val mViewModel: FeedbackViewModel by lazy {
        ViewModelProvider(
            parentFragment as ViewModelStoreOwner,
            FeedbackComponentHolder.getComponentInstance().getViewModelFactory() as ViewModelProvider.Factory
        ).get(FeedbackViewModel::class.java)
    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, bundle: Bundle?): Int {
        return R.layout.tv_feedback_quick_select_options
    }

    // 0 means the key was handled here, 1 passes it on
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // Clicks the attached child at the stored quick option index. getChildAt returns
                // null when no child sits at that index, and the key is still reported as handled.
                val view = mBinding.feedbackOptions.getChildAt(mViewModel.getQuickOptionIndex())
                view?.performClick()
                0
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Wraps around. With 4 options and index 3 focused, DOWN moves focus to index 0;
                // at any other index, 1 leaves the move to default focus search.
                if (mViewModel.getQuickOptionIndex() == mViewModel.getOptionCount() - 1) {
                    requestOptionItemFocus(0)
                    0
                } else 1
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                // This mirrors DOWN: from index 0, UP jumps to the last option.
                if (mViewModel.getQuickOptionIndex() == 0) {
                    requestOptionItemFocus(mViewModel.getOptionCount() - 1)
                    0
                } else 1
            }

            else -> 1
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = OptionAdapter(listOf(),
            { _, focused, index ->
                if (focused) {
                    // While the step is still CATEGORY, whichever item gains focus is redirected
                    // to the stored quick option index, and that index is reselected. The child
                    // count check skips this before any rows are attached.
                    if (mViewModel.getCurrentStep() == FeedbackFocusTarget.CATEGORY && mBinding.feedbackOptions.getChildCount() != 0) {
                        requestOptionItemFocus(mViewModel.getQuickOptionIndex())
                        mViewModel.selectQuickOption(mViewModel.getQuickOptionIndex())
                    } else {
                        mViewModel.selectQuickOption(index)
                    }
                }
            }, object : OptionSelectListener {
                override fun onOptionSelected(option: FeedbackOption) {
                    mViewModel.onOptionSelected(option)
                }
            })
        mBinding.feedbackOptions.setAdapter(adapter)
        mBinding.feedbackOptions.setLayoutManager(LinearLayoutManager(context))

        mViewModel.options.observe(viewLifecycleOwner) {
            // Null values are ignored, so the header and list keep their previous contents.
            it ?: return@observe
            mBinding.optionListHeader.text = it.title
            adapter.setOptions(it.options)
            adapter.notifyDataSetChanged()
        }

        mViewModel.resetEvents.observe(viewLifecycleOwner) {
            showDialog(childFragmentManager)
        }
    }

    override fun onDialogClosed() {
        requestOptionItemFocus(mViewModel.getQuickOptionIndex())
    }

    /**
     * Focuses the option_text view of the attached child at index; an index with no attached child
     * does nothing.
     */
    fun requestOptionItemFocus(index: Int) {
        // Returns early while isInitialized is false, so calls before the view exists do
        // nothing.
        if (!isInitialized) return
        val view = mBinding.feedbackOptions.getChildAt(index)
        if (view != null) {
            val optionText = view.findViewById<TextView>(R.id.option_text)
            optionText?.requestFocus()
        }
    }
}
