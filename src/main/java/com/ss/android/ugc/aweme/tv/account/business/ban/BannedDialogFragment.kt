/*
 * Shows a dialog, which the user cannot cancel, saying they were logged out or banned, and logs
 * them out when they confirm. A static shown flag in the companion makes repeat show calls return
 * early until the open dialog is dismissed. checkAppealStatus queries AppealApi and then writes
 * "permanent_ban" or "temp_ban" to the main activity's view model toastLiveData on the main
 * looper, rather than opening the dialog itself.
 */
package com.ss.android.ugc.aweme.tv.account.business.ban

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.compliance.api.model.AppealStatusResponse
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity

// 用户被封禁弹窗逻辑
class BannedDialogFragment : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.tv_intellectual_property, container, false) as ViewGroup
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(0))
            attributes = attributes
        }
        // The back key and outside touches cannot close the dialog, so the done button, which logs
        // out first, is its way out.
        dialog?.setCancelable(false)
        // Clearing shown here lets a later show call open a new dialog.
        dialog?.setOnDismissListener {
            shown = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<DmtTextView>(R.id.help_title).setText(R.string.logged_out_title)
        // This is the default logout reason. An empty or unknown banType keeps it and leaves
        // help_content with the layout's own text.
        var reason = "expired_logout"
        when (banType) {
            "force_logout" -> {
                view.findViewById<DmtTextView>(R.id.help_content).setText(R.string.logged_out_content)
            }
            "temp_ban" -> {
                reason = "temporarily_suspended"
                view.findViewById<DmtTextView>(R.id.help_content)
                    .setText(R.string.alert_user_suspended_can_not_appeal_popup)
            }
            "permanent_ban" -> {
                reason = "permanently_ban"
                view.findViewById<DmtTextView>(R.id.help_content)
                    .setText(R.string.alert_user_ban_can_not_appeal_popup)
            }
        }
        view.findViewById<DmtTextView>(R.id.done).also {
            it.setText(R.string.got_it)
            it.setOnClickListener {
                AccountService2.loginService().logout(reason, "sdk_expired_logout")
                dismiss()
            }
        }
    }

    private var banType = ""

    companion object {
        private var shown = false

        fun show(
            fragmentManager: FragmentManager,
            banType: String
        ) {
            if (shown) return
            BannedDialogFragment().apply {
                this.banType = banType
            }.show(fragmentManager, "force_logout")
            shown = true
        }

        fun checkAppealStatus() {
            AppealApi.AppealApiHolder.requestAppealStatus(AccountService2.userService().getCurUserId()) {
                // The result is permanent only when the task completed, status is 5 and banTime
                // exceeds 365*24*60*60 = 31,536,000. For example, 40,000,000 gives permanent_ban,
                // while 86,400 or a null result falls to temp_ban.
                if (it?.isCompleted == true && (it?.result as? AppealStatusResponse)?.status == 5 && ((it?.result as? AppealStatusResponse)?.banTime ?: 0L) > 365 * 24 * 60 * 60L) {
                    // 永久封禁
                    "permanent_ban".postBanType()
                } else {
                    // 暂时封禁
                    "temp_ban".postBanType()
                }
            }
        }

        fun String.postBanType() {
            // The post runs on the main looper. If getViewModel returns null, nothing is
            // published.
            Handler(Looper.getMainLooper()).post() {
                MainTvActivity.getViewModel()?.toastLiveData?.value = this
            }
        }
    }
}
