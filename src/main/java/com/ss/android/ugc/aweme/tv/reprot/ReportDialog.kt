/*
 * Runs a multi-level report menu for a video or a user, with the feed paused while the fragment
 * exists. Levels are stacked as vertical LinearLayouts inside binding.reportContainer. showReasons
 * pushes a level of reason items plus a trailing back item, and onBackClicked pops one.
 * onReasonClicked pushes the sub-reasons, submits a leaf reason or hands off to
 * IntellectualReportDialog. handleKey maps remote back keys onto the back item of the top level.
 * Submitting sends the report, dismisses, logs the confirm event and then either posts to the feed
 * or opens the follow-up notice.
 */
package com.ss.android.ugc.aweme.tv.reprot

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bytedance.ies.dmt.ui.toast.DmtToast
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.base.utils.ScreenUtils
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvReportDialogBinding
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity

class ReportDialog : DialogFragment() {
    companion object {
        fun show(fm: FragmentManager, reportType: String?, ownerId: String?, objectId: String?, enterFrom: String?) {
            val dialog = ReportDialog()
            val bundle = Bundle()
            bundle.putString("report_type", reportType)
            bundle.putString("report_owner_id", ownerId)
            bundle.putString("report_object_id", objectId)
            bundle.putString("enter_from", enterFrom)

            dialog.arguments = bundle
            dialog.show(fm, "Report")
        }

        @JvmStatic
        private fun onReasonClicked(reason: ReportReason, dialog: ReportDialog, layout: LinearLayout, view: View) {
            // Reason types 316, 113 and 112 skip any sub-reasons and never call sendReport.
            // Instead they open IntellectualReportDialog, where 112 gives type "de_net_policy" and
            // the other two give "is_intellectual", and report_type is left at its empty default.
            if (reason.reasonType == 316 || reason.reasonType == 113 || reason.reasonType == 112) {

                IntellectualReportDialog.show(dialog.requireActivity().supportFragmentManager,
                        if (reason.reasonType == 112)"de_net_policy" else "is_intellectual"
                    )

                // Logged with enter_from and the tapped reason's text, the same fields
                // submitReason logs for a leaf reason.
                EventLogger.reportReportConfirm(dialog.arguments?.getString("enter_from").orEmpty(), dialog.reportType, 1, MainTvActivity.getFeedViewModel()?.awemeLiveData?.value, reason.text)
                if (dialog.reportType == "video") {
                    MainTvActivity.getFeedViewModel()
                            ?.messageLiveData?.value = "move_to_next"
                }
                dialog.dismiss()

                return
            }

            val subReasons = reason.subReasons
            // The text of each tapped non-special reason is appended, so the list holds the path
            // taken, for example a parent reason followed by its chosen child.
            dialog.selectedReasons.add(reason.text)
            if (subReasons != null && subReasons.isNotEmpty()) {
                // The current level is hidden rather than removed, so onBackClicked can show it
                // again. The tapped view becomes the new level's firstToFocus.
                layout.visibility = View.GONE
                dialog.showReasons(subReasons, view)
            } else {
                dialog.submitReason(reason.text, reason.reasonType)
            }
        }

        @JvmStatic
        private fun onBackClicked(dialog: ReportDialog, view: View) {
            val container = dialog.binding.reportContainer
            // With more than one level, the top one is removed and the one below is made visible
            // again. The back item's tag holds the item that opened this level, so focus returns
            // there. On the root level the dialog closes instead.
            if (container.childCount > 1) {
                container.removeViewAt(container.childCount - 1)
                container.getChildAt(container.childCount - 1).visibility = View.VISIBLE
                (view.tag as View?)?.requestFocus()
            } else {
                dialog.dismiss()
            }
        }

        // Back, left and B keys trigger the back item of the top-most reason list.
        @JvmStatic
        private fun handleKey(dialog: ReportDialog, di: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
            // Key-down events of these three keys are consumed even when there is no level to act
            // on. Key-up events and all other keys return false, so the dialog's default handling
            // still receives them.
            if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BUTTON_B)) {
                val container = dialog.binding.reportContainer
                if (container.childCount > 0) {
                    (container.getChildAt(container.childCount - 1) as ViewGroup).apply {
                        if (childCount > 0) {
                            // The last child of a level is its back item, because showReasons adds
                            // it after the reasons, so this matches pressing back on screen.
                            getChildAt(childCount - 1).performClick()
                        }
                    }
                }
                return true
            }

            return false
        }
    }

    /**
     * One LayoutParams instance is shared by every item in every level: 42dp tall, with a 10dp top
     * margin and 21dp side margins. Editing it changes all items.
     */
    private val itemLayoutParams =
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(42.0)).apply {
            topMargin = ScreenUtils.dp2px(10.0)
            marginStart = ScreenUtils.dp2px(21.0)
            marginEnd = ScreenUtils.dp2px(21.0)
        }

    private lateinit var reportType: String
    private lateinit var binding: TvReportDialogBinding
    private val selectedReasons = arrayListOf<String?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TvReportDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes = attributes.apply {
                // Only the height is set, to 343dp; the width keeps its existing value.
                height = ScreenUtils.dp2px(343.0)
            }
        }
    }

    private fun sendReport(reason: String?, reasonType: Int) {
        // Without arguments nothing is sent. Owner and object ids default to empty strings. When
        // logged in, the current user id fills both of the last two parameters; otherwise both are
        // empty.
        val bundle = arguments ?: return
        ReportReasonCache.reportFeedback2(reason, reasonType, reportType,
            bundle.getString("report_owner_id", ""),
            bundle.getString("report_object_id", ""),
            if (AccountService2.getAccountService().isLogin()) AccountService2.getAccountService().getCurUserId() else "",
            if (AccountService2.getAccountService().isLogin()) AccountService2.getAccountService().getCurUserId() else ""
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before any level exists, so every click path can read it. A missing report_type
        // counts as "video".
        reportType = arguments?.getString("report_type") ?: "video"

        dialog?.setOnKeyListener { di, keyCode, event ->
            handleKey(this, di, keyCode, event)
        }

        // Any report type other than "video" loads the "user" reason list.
        val reasonType = if (reportType != "video") "user" else "video"

        // If the cached reasons are null, no level is added and the container stays empty.
        showReasons(ReportReasonCache.getReasons(reasonType).reasons
            ?: return, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pausing in onCreate and resuming in onDestroy covers the whole fragment lifetime.
        MainTvActivity.getFeedViewModel()?.navigationLiveData?.value = FeedViewModel.buildStatus("pause_video")
    }

    override fun onDestroy() {
        super.onDestroy()
        MainTvActivity.getFeedViewModel()?.navigationLiveData?.value = FeedViewModel.buildStatus("resume_video")
    }

    private fun showReasons(list: List<ReportReason>, firstToFocus: View?) {
        val container = createContainer()
        for (reason in list) {
            val item = createItemView(reason.text, itemLayoutParams)
            item.setOnClickListener {
                onReasonClicked(reason, this, container, it)
            }
            container.addView(item)
        }

        // The back item is always added last, after all reasons, and handleKey relies on that
        // position.
        val back = createItemView(getString(R.string.tv_report_popup_back), itemLayoutParams)
        back.tag = firstToFocus
        back.setOnClickListener {
            onBackClicked(this, it)
        }
        container.addView(back)
        // Focus starts on the first reason, or on the back item when the list is empty.
        container.getChildAt(0)?.requestFocus()
        binding.reportContainer.addView(container)
    }

    private fun createItemView(content: String, layoutParams: ViewGroup.LayoutParams): TextView {
        // Inflated without a parent, so the container lays the item out using the shared
        // itemLayoutParams assigned next.
        return (layoutInflater.inflate(R.layout.tv_report_item, null, false) as TextView).apply {
            text = content
            this.layoutParams = layoutParams
        }
    }

    private fun createContainer(): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundResource(R.drawable.tv_tips_dialog_bg)
        }
    }

    private fun submitReason(reason: String?, reasonType: Int) {
        sendReport(reason, reasonType)
        // Dismissal comes before the event is logged and before the follow-up, all within this
        // call.
        dismiss()

        EventLogger.reportReportConfirm(arguments?.getString("enter_from").orEmpty(), reportType, 1, MainTvActivity.getFeedViewModel()?.awemeLiveData?.value, reason)
        // A video report shows a thank-you toast and posts "move_to_next". Any other report opens
        // the notice dialog with all arguments at their empty defaults.
        if (reportType == "video") {
            // success message
            DmtToast.makeNeutralToast(context, R.string.tv_report_popup_thankyou_title).show()

            MainTvActivity.getFeedViewModel()
                ?.messageLiveData?.value = "move_to_next"

        } else {
            IntellectualReportDialog.show(requireActivity().supportFragmentManager)
        }
    }
}
