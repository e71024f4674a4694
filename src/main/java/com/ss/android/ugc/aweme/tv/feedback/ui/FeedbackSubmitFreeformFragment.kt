/*
 * Collects free-text feedback through the on-screen keyboard and submits it via the shared
 * FeedbackViewModel. Each text change is pushed to the view model. It also sets whether the submit
 * view can take focus and clicks, so an empty box cannot be submitted. Editor actions hide the
 * keyboard, then move focus to submit or back to the input depending on isInputEmpty. The window
 * uses pan mode while the view exists. BACK and B are reported as handled here.
 */
package com.ss.android.ugc.aweme.tv.feedback.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.FeedbackFreeformBaseBinding
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.feedback.di.FeedbackComponentHolder

class FeedbackSubmitFreeformFragment :
    BaseFragment<FeedbackViewModel, FeedbackFreeformBaseBinding>(),
    KeyEventHandler {
    override fun initVariableId(): Int {
        return -1
    }

    /**
     * Taken from the parent fragment's store, like the other feedback fragments, so all of them
     * share one view model.
     */
    override val mViewModel: FeedbackViewModel by lazy {
        ViewModelProvider(
            parentFragment as ViewModelStoreOwner,
            FeedbackComponentHolder.getComponentInstance().getViewModelFactory() as ViewModelProvider.Factory
        ).get(FeedbackViewModel::class.java)
    }

    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    private lateinit var imm: InputMethodManager

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, bundle: Bundle?): Int = R.layout.tv_fragment_submit_freeform_feedback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Pan mode shifts the window so the focused input stays visible above the keyboard;
        // onDestroyView switches it to adjust-nothing.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        mBinding.submitView.setOnClickListener {
            // "textbox" is passed as-is to submitFeedback. Clearing the text triggers
            // onTextChanged, which makes the submit view unfocusable again.
            mViewModel.submitFeedback("textbox")
            mBinding.inputView.setText("")
        }

        mBinding.inputView.setOnFocusChangeListener { _, focused ->
            if (focused) {
                mViewModel.showSubmitFreeform()
            }
        }

        mBinding.inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty or null text disables submit. Down focus then points back at the input
                // itself, so D-pad DOWN cannot reach a disabled submit view.
                val enabled = text != null && text.isNotEmpty()
                mViewModel.setInputText(text)
                mBinding.submitView.isFocusable = enabled
                mBinding.submitView.isClickable = enabled
                mBinding.inputView.nextFocusDownId = if (enabled) mBinding.submitView.id else mBinding.inputView.id
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })

        // An IME_NULL action that carries an ENTER key event is mapped to KEYCODE_ENTER, so it is
        // handled like NEXT, DONE and PREVIOUS. Returning true consumes those actions; false
        // leaves any other action to default handling.
        mBinding.inputView.setOnEditorActionListener { v, actionId, event ->
            when (if (actionId == EditorInfo.IME_NULL && event?.keyCode == KeyEvent.KEYCODE_ENTER) KeyEvent.KEYCODE_ENTER else actionId) {
                EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_DONE,
                EditorInfo.IME_ACTION_PREVIOUS,
                KeyEvent.KEYCODE_ENTER -> {
                    imm.hideSoftInputFromWindow(mBinding.inputView.windowToken, 0)
                    if (!mViewModel.isInputEmpty()) {
                        mBinding.submitView.requestFocus()
                    } else {
                        mBinding.inputView.requestFocus()
                    }
                    true
                }
                else -> {
                    false
                }
            }
        }
        // Focuses the input and asks for the keyboard right away; with SHOW_IMPLICIT the system
        // may decline to show it.
        mBinding.inputView.requestFocus()
        imm.showSoftInput(mBinding.inputView, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Leaves pan mode once this view is gone.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    // 0 means the key was handled here, 1 passes it on
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        return when (keyCode) {
            // BACK and B are consumed here; every other key, including the D-pad keys, is passed
            // on.
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_BUTTON_B -> 0
            else -> 1
        }
    }
}
