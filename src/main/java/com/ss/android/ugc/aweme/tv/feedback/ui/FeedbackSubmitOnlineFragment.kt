/*
 * Shows a QR code image for submitting feedback online, plus a button that calls emitClose when
 * clicked. The shared FeedbackViewModel supplies the bitmap through image, and its resetEvents
 * open the success dialog. When that dialog closes, focus returns to the button. UP, DOWN and
 * CENTER are reported as handled, while other keys pass on.
 */
package com.ss.android.ugc.aweme.tv.feedback.ui

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.FeedbackFreeformBinding2
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.feedback.di.FeedbackComponentHolder

class FeedbackSubmitOnlineFragment :
    BaseFragment<FeedbackViewModel, FeedbackFreeformBinding2>(),
    KeyEventHandler, FeedbackSubmitSuccessDialogListener {
    override fun initVariableId(): Int {
        return -1
    }

    override val mViewModel: FeedbackViewModel by lazy {
        ViewModelProvider(
            parentFragment as ViewModelStoreOwner,
            FeedbackComponentHolder.getComponentInstance().getViewModelFactory() as ViewModelProvider.Factory
        ).get(FeedbackViewModel::class.java)
    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, bundle: Bundle?): Int = R.layout.tv_submit_feedback_online

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the button gains focus while the step is still CATEGORY, the view model moves to the
        // online option step. isSelected follows focus in both cases.
        mBinding.enterFreeformButton.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && mViewModel.getCurrentStep() === FeedbackFocusTarget.CATEGORY) {
                mViewModel.showSubmitOnlineOption()
            }
            mBinding.enterFreeformButton.isSelected = hasFocus
        }
        mBinding.enterFreeformButton.setOnClickListener {
            mViewModel.emitClose()
        }

        // Each emitted bitmap is wrapped in a BitmapDrawable and set as the placeholder image.
        mViewModel.image.observe(viewLifecycleOwner) { bitmap ->
            mBinding.submitFeedbackQrCode.setPlaceholderImage(BitmapDrawable(resources, bitmap))
        }
        mViewModel.resetEvents.observe(viewLifecycleOwner) {
            showDialog(childFragmentManager)
        }

        // Requests the QR bitmap every time the view is created.
        mViewModel.loadQrImage()
    }

    // 0 means the key was handled here, 1 passes it on
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_CENTER -> 0
            else -> 1
        }
    }

    override fun onDialogClosed() {
        requestEnterFreeformButtonFocus()
    }

    fun requestEnterFreeformButtonFocus() {
        mBinding.enterFreeformButton.requestFocus()
    }
}
