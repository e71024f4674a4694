/*
 * Shows a prompt that asks a guest whether to switch accounts, and on acceptance hands the pending
 * action to the multi-account page. newInstance packs the entry context and the optional request
 * code, comment, user and follow parameters into the fragment arguments, and every later step
 * reads them back from there. onViewCreated picks the header text from the request code, wires the
 * two buttons and logs a show event. Each click dismisses the dialog and logs a click event. The
 * accepting path rebuilds the same arguments into a new Bundle and posts it through the feed view
 * model's navigation LiveData, while the getters serve the LoginPageHost context and turn absent
 * values into empty strings.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.login.page.host.LoginPageHost
import com.ss.android.ugc.aweme.comment.model.Comment
import com.ss.android.ugc.aweme.common.fragment.BaseFragment
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.MultiAccountGuestSwitchDialogBinding
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.profile.api.FollowApi
import com.ss.android.ugc.aweme.tv.utils.UiHelper

class AccountSwitchDialog : BaseFragment(), LoginPageHost {

    private var binding: MultiAccountGuestSwitchDialogBinding? = null
    /**
     * Built once by onCreateView and reused on later calls; rootView is always the binding's root.
     */
    private var rootView: View? = null

    companion object {
        /**
         * A null source, method or request code is left out of the Bundle, as are null
         * Serializable extras. The category fields are written even when null, and their getters
         * later map that null to an empty string.
         */
        fun newInstance(
            enterFrom: String? = null,
            enterFromCategory: String? = null,
            categoryId: String? = null,
            enterMethod: String? = null,
            requestCode: Int? = null,
            comment: Comment? = null,
            user: User? = null,
            followEventParams: FollowApi.FollowApiHolder.FollowEventParams? = null
        ): AccountSwitchDialog {
            val dialog = AccountSwitchDialog()
            val bundle = Bundle()
            if (enterFrom != null) {
                bundle.putString("enter_from", enterFrom)
            }
            if (enterMethod != null) {
                bundle.putString("enter_method", enterMethod)
            }
            bundle.putString("enter_from_category", enterFromCategory)
            bundle.putString("category_id", categoryId)
            if (requestCode != null) {
                bundle.putInt("multi_account_request_code", requestCode)
            }
            if (comment != null) {
                bundle.putSerializable("multi_account_comment", comment)
            }
            if (user != null) {
                bundle.putSerializable("multi_account_follow_user", user)
            }
            if (followEventParams != null) {
                bundle.putSerializable("multi_account_follow_event_param", followEventParams)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            // Inflates only the first time, so later calls return the same view and the binding
            // stays tied to it.
            binding = MultiAccountGuestSwitchDialogBinding.inflate(
                inflater,
                container,
                false
            )
            rootView = binding?.root
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Versions above N get bg_multi_account_pop_up; older versions get its _png variant.
        binding?.rootLayout?.setBackgroundDrawable(
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_multi_account_pop_up)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_multi_account_pop_up_png)
            }
        )
        arguments?.let {
            // A missing request code reads as 0, matches no branch and leaves the layout's own
            // texts. 10003 and 10004 share the like header, 10005 uses the comment header, and all
            // three share the same body text.
            when(it.getInt("multi_account_request_code")) {
                10003 -> {
                    binding?.subtitleText?.text = UiHelper.getStringById(R.string.tv_multipleAccounts_guest_like_switch_header)
                    binding?.titleText?.text = UiHelper.getStringById(R.string.tv_multipleAccounts_guest_switch_body)
                }
                10004 -> {
                    binding?.subtitleText?.text = UiHelper.getStringById(R.string.tv_multipleAccounts_guest_like_switch_header)
                    binding?.titleText?.text = UiHelper.getStringById(R.string.tv_multipleAccounts_guest_switch_body)
                }
                10005 -> {
                    binding?.subtitleText?.text = UiHelper.getStringById(R.string.tv_multipleAccounts_guest_comment_switch_header)
                    binding?.titleText?.text = UiHelper.getStringById(R.string.tv_multipleAccounts_guest_switch_body)
                }
            }
        }
        // The confirm button runs onNoClicked, and the cancel button runs onYesClicked.
        binding?.confirmButton?.setOnClickListener {
            onNoClicked(it)
        }
        binding?.cancelButton?.setOnClickListener {
            onYesClicked(it)
        }
        // Gives the cancel button initial focus, so remote navigation starts there.
        binding?.cancelButton?.requestFocus()
        // Logs the logged-in account count as read at this moment, with empty strings for any
        // context missing from the arguments.
        EventLogger.reportInquiryPopupShow(
            this.enterFrom(),
            AccountService2.get().userService().loggedInAccountsNum,
            this.getEnterFromCategory(),
            this.getCategoryId(),
            "account_switch_window",
            this.enterMethod()
        )
    }

    private fun onNoClicked(view: View) {
        this.dismiss()
        EventLogger.reportInquiryPopupClick(
            "inquiry_popup_window",
            AccountService2.get().userService().loggedInAccountsNum,
            "account_switch_window",
            "no",
            this.enterMethod()
        )
    }

    private fun onYesClicked(view: View) {
        // Dismisses first; postGotoMultiAccountPage then reads this fragment's arguments.
        this.dismiss()
        postGotoMultiAccountPage()
        EventLogger.reportInquiryPopupClick(
            "inquiry_popup_window",
            AccountService2.get().userService().loggedInAccountsNum,
            "account_switch_window",
            "yes",
            this.enterMethod()
        )
    }

    private fun postGotoMultiAccountPage() {
        // The ?: 0 applies only when arguments is null, because getInt already yields 0 for a
        // missing key. Extras that are absent or of another type become null through as?.
        val requestCode = arguments?.getInt("multi_account_request_code") ?: 0
        val comment = arguments?.getSerializable("multi_account_comment") as? Comment
        val user = arguments?.getSerializable("multi_account_follow_user") as? User
        val followEventParams = arguments?.getSerializable("multi_account_follow_event_param") as? FollowApi.FollowApiHolder.FollowEventParams

        // Uses the same keys as newInstance, so the target reads it the same way. Null extras are
        // written as null entries rather than left out.
        val bundle = Bundle().apply {
            putString("enter_from", this@AccountSwitchDialog.enterFrom())
            putString("enter_from_category", this@AccountSwitchDialog.getEnterFromCategory())
            putString("category_id", this@AccountSwitchDialog.getCategoryId())
            putString("enter_method", this@AccountSwitchDialog.enterMethod())
            putInt("multi_account_request_code", requestCode)
            putSerializable("multi_account_comment", comment)
            putSerializable("multi_account_follow_user", user)
            putSerializable("multi_account_follow_event_param", followEventParams)
        }
        // Setting a LiveData value must happen on the main thread, and it does here because this
        // runs from a click listener. If the static view model or its LiveData is null, no
        // navigation happens.
        MainTvActivity.feedViewModel?.navigationLiveData?.value = FeedViewModel.createStatus(
            "goto_multi_account_page", bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
    }

    override fun enterFrom(): String {
        return arguments?.getString("enter_from") ?: ""
    }

    private fun getEnterFromCategory(): String {
        return arguments?.getString("enter_from_category") ?: ""
    }

    private fun getCategoryId(): String {
        return arguments?.getString("category_id") ?: ""
    }

    override fun enterMethod(): String {
        return arguments?.getString("enter_method") ?: ""
    }

    /**
     * newInstance never writes enter_type, so instances it builds return an empty string here.
     */
    override fun enterType(): String {
        return arguments?.getString("enter_type") ?: ""
    }

    /**
     * Hands out the raw arguments Bundle, the same one the getters read.
     */
    override fun getExtras(): Bundle? {
        return arguments
    }

    override fun onResume() {
        super.onResume()
        // Sizes the window in onResume, once the dialog window exists: a fixed width from
        // resources and a height that wraps the content. A null dialog or window leaves the size
        // untouched.
        val width = resources.getDimensionPixelSize(R.dimen.multi_account_dialog_width)
        dialog?.window?.let {
            it.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
