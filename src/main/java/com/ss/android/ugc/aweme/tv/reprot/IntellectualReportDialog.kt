/*
 * Shows a one-button notice after a report. It picks its title and body from the "type" argument
 * and acts on the "report_type" argument when the button is pressed. The companion show packs
 * three strings into the arguments bundle, and onCreateView and onViewCreated build and size the
 * window. setupContent then fills in the text and routes the button to onReportClicked, which may
 * log and post to the feed and always dismisses.
 */
package com.ss.android.ugc.aweme.tv.reprot

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.IntellectualPropertyBaseBinding
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.utils.ResourceUtils

class IntellectualReportDialog : DialogFragment() {
    companion object {
        /**
         * Each argument defaults to an empty string, and a null passed here also reads back as ""
         * because Bundle.getString with a default returns that default for null values.
         * ReportDialog passes only type, or nothing at all, so report_type stays empty on those
         * paths.
         */
        fun show(fm: FragmentManager, type: String? = "", reportType: String? = "", reason: String? = "") {
            val dialog = IntellectualReportDialog()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("report_type", reportType)
            bundle.putString("reason", reason)
            dialog.arguments = bundle
            dialog.show(fm, "Intellectual")
        }

        @JvmStatic
        private fun onReportClicked(dialog: IntellectualReportDialog, view: View?) {
            // Only a report_type of exactly "video" logs and posts to the feed. Any other value,
            // including the empty default, goes straight to dismiss.
            if (TextUtils.equals(dialog.arguments?.getString("report_type",""), "video")) {
                // The report-confirm event FeedEventTracker.reportClickEvent logs (the feed's tracker
                // is not in the build yet).
                EventLogger.reportReportConfirm(EventLogger.resolvePageName(EventLogger.getCurrentFragment()), dialog.arguments?.getString("report_type","").orEmpty(), 1, MainTvActivity.getFeedViewModel()?.awemeLiveData?.value, dialog.arguments?.getString("reason","").orEmpty())
                // The logged event reads awemeLiveData before "move_to_next" is posted here, and
                // nothing is posted if the feed view model is null.
                MainTvActivity.getFeedViewModel()
                        ?.messageLiveData?.value = "move_to_next"
            }
            dialog.dismiss()
        }
    }

    private lateinit var binding: IntellectualPropertyBaseBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.apply {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Taps outside the window do not close it.
            setCanceledOnTouchOutside(false)
        }
        binding = IntellectualPropertyBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContent(binding.titleView, binding.contentView, binding.doneView)

        // Width comes from the common_dialog_width dimension, and height wraps the content.
        val width = ResourceUtils.getDimensionPixelSize(context, R.dimen.common_dialog_width)

        dialog?.window?.apply { setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT) }
    }

    private fun setupContent(headerView: TextView, descView: TextView, buttonView: TextView) {

        arguments?.run {
            // A type that matches neither branch leaves whatever text the layout itself declares.
            // This happens with the empty default that ReportDialog.submitReason passes.
            if (TextUtils.equals(getString("type",""),"is_intellectual")) {
                headerView.setText(R.string.tv_profile_infringement_header)
                descView.setText(R.string.tv_profile_infringement_desc)
            } else if (TextUtils.equals(getString("type",""),"de_net_policy")) {
                headerView.setText(R.string.tv_de_net_policy_title)
                descView.setText(R.string.tv_de_net_policy_content)
            }
        }

        buttonView.setOnClickListener { onReportClicked(this, it) }

    }
}
