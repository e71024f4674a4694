/*
 * Shows a full-screen prompt that offers to turn personalization on and logs when it appears and
 * how the user leaves it. A companion flag allows only one instance on screen at a time: show sets
 * it and onDestroy clears it. Choosing yes closes the dialog at once and then calls
 * applyConsentStatus(true); on success the feed is refreshed and the on toast appears. Choosing no
 * logs "not_now". Leaving without a choice logs "back" from onDestroy.
 */
package com.ss.android.ugc.aweme.tv.compliance.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvNonPersonalizedColdStartDialogBinding
import com.ss.android.ugc.aweme.pns.consentapi.ConsentCallback
import com.ss.android.ugc.aweme.tv.compliance.ComplianceHelper
import com.ss.android.ugc.aweme.tv.compliance.tracker.ComplianceEventTracker
import com.ss.android.ugc.aweme.tv.compliance.service.ConsentManager

class FeedManageConsentDialog : DialogFragment() {

    private lateinit var binding: TvNonPersonalizedColdStartDialogBinding

    /**
     * 是否点击了选项
     */
    private var hasAnswered = false

    /**
     * The flag is shared by all instances and is set before super.show. Any further show call is
     * dropped until the showing dialog is destroyed.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // only one instance of this dialog is shown at a time
        if (isShowing) return

        isShowing = true
        super.show(manager, tag)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TvNonPersonalizedColdStartDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ComplianceEventTracker.trackShowPersonalizationTip()
        binding.root.setBackgroundColor(Color.parseColor("#99000000"))

        binding.btnYes.setOnClickListener {
            ComplianceEventTracker.trackClickPersonalizationTip("open")
            hasAnswered = true
            // Unlike the confirm dialog, this one closes before the consent request, so the
            // success callback runs after dismissal and neither waits for nor depends on the
            // outcome.
            dismiss()

            ConsentManager.applyConsentStatus(
                true,
                object : ConsentCallback {
                    override fun onSuccess(statusCode: Int, msg: String) {
                        ComplianceHelper.refreshFeed(false)
                        ComplianceHelper.showPersonalizedOnToast(requireContext())
                    }

                    override fun onFailure(errorCode: Int, errorMsg: String) {
                    }
                }
            )
        }

        binding.btnNo.setOnClickListener {
            hasAnswered = true
            ComplianceEventTracker.trackClickPersonalizationTip("not_now")
            dismiss()
        }
        // Focus starts on the decline button, so an accidental press of the select key does not
        // turn personalization on.
        binding.btnNo.requestFocus()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.apply {
                // A transparent window with match-parent width and height lets the root's scrim
                // cover the whole screen.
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
        // Clearing the flag here, instead of in onDismiss, keeps new shows blocked until this
        // instance is fully destroyed.
        isShowing = false

        if (!hasAnswered) {
            ComplianceEventTracker.trackClickPersonalizationTip("back")
        }
    }

    companion object {

        /**
         * A plain static field that lives for the whole process and is not saved with fragment
         * state.
         */
        private var isShowing = false
    }
}
