/*
 * Exit confirmation dialog shown over the feed. The view is inflated into a binding held from
 * onCreateView to onDestroyView, and onViewCreated wires both buttons and logs the show event.
 * Confirming dismisses the dialog, resets consent, logs the click, stops whichever login prompts
 * are enabled, calls the optional listener and finishes the activity. Cancelling only dismisses
 * it.
 */
package com.ss.android.ugc.aweme.tv.feed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvExitDialogBindingBase
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.compliance.service.ConsentManager
import com.ss.android.ugc.aweme.tv.exp.LoginTooltipExp
import com.ss.android.ugc.aweme.tv.exp.loginbar.LoginCombineBarConfig
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.LoginTooltipHelper
import com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedCacheManager
import com.ss.android.ugc.aweme.tv.feed.utils.popup.LoginCountDownTimer

/**
 * The optional listener is called only from the confirm path, after the cleanup steps.
 */
class ExitConfirmDialogFragment(private val onExitListener: (() -> Unit)? = null) : DialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, and the !! uses rely on that window.
     */
    private var binding: TvExitDialogBindingBase? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TvExitDialogBindingBase.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.let {
            it.btnYes.setOnClickListener(this::onExitClicked)
            it.btnNo.setOnClickListener(this::onBackClicked)

            // Focus starts on the No button, so a plain select press cancels instead of exiting.
            it.btnNo.requestFocus()
            EventLogger.reportExitModalShow(EventLogger.resolvePageName(this))
        }
    }

    private fun onExitClicked(view: View) {
        dismiss()
        ConsentManager.reset()
        FeedCacheManager.log("click_exit")
        EventLogger.reportExitModalConfirm(EventLogger.resolvePageName(this))
        // The countdown and tooltip cleanups run only when their own experiments are enabled.
        if (LoginCombineBarConfig.isLoginBarEnabled()) {
            LoginCountDownTimer.cancelCountDown()
        }
        if (LoginTooltipExp.isLoginTooltipEnabled()) {
            LoginTooltipHelper.unsubscribe()
        }
        onExitListener?.invoke()

        // activity is null once the fragment is detached, and then nothing is finished.
        activity?.finish()
    }

    private fun onBackClicked(view: View) {
        dismiss()
    }

    override fun onStart() {
        super.onStart()

        // With no dialog attached, window styling is skipped.
        val dialog = dialog ?: return
        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Assigning the attributes back pushes them to the window after the background change.
            it.attributes = it.attributes
        }
    }
}
