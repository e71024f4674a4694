/*
 * Shows a full-screen dialog that asks the user to confirm turning personalization off. Choosing
 * yes logs the answer and calls applyConsentStatus(false). The dialog closes only when that call
 * reports success, which then closes the more menu, shows the off toast and refreshes the feed on
 * the main thread. Choosing no logs the answer and closes the dialog. If the dialog is destroyed
 * without either button being pressed, onDestroy logs a "no" answer, so backing out counts as
 * declining.
 */
package com.ss.android.ugc.aweme.tv.compliance.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvNonPersonalizedConfirmDialogBinding
import com.ss.android.ugc.aweme.pns.consentapi.ConsentCallback
import com.ss.android.ugc.aweme.tv.compliance.ComplianceHelper
import com.ss.android.ugc.aweme.tv.compliance.tracker.ComplianceEventTracker
import com.ss.android.ugc.aweme.tv.compliance.service.ConsentManager
import com.ss.android.ugc.aweme.utils.MainThreadUtils

class ConfirmConsentDialog : DialogFragment() {

    /**
     * Set in onCreateView and used until onDestroyView, so it must not be read outside that view
     * lifetime.
     */
    private lateinit var binding: TvNonPersonalizedConfirmDialogBinding

    /**
     * 是否点击了选项
     */
    private var hasAnswered = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TvNonPersonalizedConfirmDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A translucent black scrim drawn by the root view, which shows through the window once
        // onStart makes the window background transparent.
        binding.root.setBackgroundColor(Color.parseColor("#99000000"))
        binding.btnYes.setOnClickListener {
            ComplianceEventTracker.trackConfirmFeedManage(true)
            hasAnswered = true

            // Passing false turns personalization off. On failure nothing happens and the dialog
            // stays open.
            ConsentManager.applyConsentStatus(
                false,
                object : ConsentCallback {
                    override fun onSuccess(statusCode: Int, msg: String) {
                        showToastAndRefresh()
                    }

                    override fun onFailure(errorCode: Int, errorMsg: String) {
                    }
                }
            )
        }
        binding.btnNo.setOnClickListener {
            ComplianceEventTracker.trackConfirmFeedManage(false)
            hasAnswered = true
            dismiss()
        }
        // Yes gets the initial focus so remote navigation starts on it.
        binding.btnYes.requestFocus()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.apply {
                // A transparent window background with match-parent width and height makes the
                // dialog fill the screen. The attributes must be assigned back for the window to
                // apply the new size.
                setBackgroundDrawable(ColorDrawable(0))
                val layoutParams = attributes
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                attributes = layoutParams
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!hasAnswered) {
            ComplianceEventTracker.trackConfirmFeedManage(false)
        }
    }

    private fun showToastAndRefresh() {
        MainThreadUtils.runOnMainThread {
            // The consent callback can arrive after the fragment's state was saved, so the dismiss
            // allows state loss instead of throwing.
            dismissAllowingStateLoss()
            ComplianceHelper.dismissMoreMenu()
            context?.let {
                ComplianceHelper.showPersonalizedOffToast(it)
            }
            // Passing false refreshes the vertical feed if it is showing and never flags a pending
            // consent reset.
            ComplianceHelper.refreshFeed(false)
        }
    }
}
