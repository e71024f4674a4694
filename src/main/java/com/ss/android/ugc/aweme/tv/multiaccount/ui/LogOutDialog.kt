/*
 * Shows a confirmation prompt before an account is logged out, with the account's avatar and a
 * name chosen by two experiment flags. newInstance stores the avatar URL, username and nickname in
 * the arguments. The confirm and cancel callbacks arrive through show instead, so an instance must
 * be shown that way for its buttons to act. Each click posts its callback and then dismiss to a
 * main-thread handler, so both run after the click has been dispatched.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.ui

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.ss.android.ugc.aweme.common.fragment.BaseFragment
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvMultiAccountLogoutDialogBinding
import com.ss.android.ugc.aweme.tv.exp.StandardizeLongNamesExp
import com.ss.android.ugc.aweme.tv.exp.StandardizeNamesExp
import com.ss.android.ugc.aweme.tv.utils.UiHelper

class LogOutDialog : BaseFragment() {
    /**
     * These callbacks are kept only in fields, not in arguments, so they exist only on an instance
     * shown through show(fragmentManager, onConfirm, onCancel).
     */
    private var onConfirm: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null
    private var rootView: View? = null
    private var binding: TvMultiAccountLogoutDialogBinding? = null
    /**
     * Main-looper handler that defers the click actions.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        fun newInstance(avatarUrl: String?, username: String?, nickname: String?): LogOutDialog {
            val dialog = LogOutDialog()
            val bundle = Bundle()
            bundle.putString("account_avatar_url", avatarUrl)
            bundle.putString("account_username", username)
            bundle.putString("account_nickname", nickname)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflates once per instance; repeat calls return the cached root.
        if (rootView == null) {
            binding = TvMultiAccountLogoutDialogBinding.inflate(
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
        binding?.root?.setBackgroundDrawable(
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_multi_account_pop_up)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_multi_account_pop_up_png)
            }
        )
        binding?.avatar?.setImageURI(arguments?.getString("account_avatar_url"))

        // Missing names become empty strings.
        val username = arguments?.getString("account_username") ?: ""
        var nickname = arguments?.getString("account_nickname") ?: ""
        // standardized names show the nickname, otherwise the username is shown
        if (StandardizeNamesExp.isStandardizeNamesEnabled()) {
            // For example, with both flags on, a nickname "abcdefghijkl" is shown as "abcdefghij",
            // while a shorter one is kept whole.
            if (StandardizeLongNamesExp.isStandardizeLongNamesEnabled()) {
                // truncate the nickname to ten characters
                nickname = nickname.take(10)
            }
        } else {
            nickname = username
        }

        // Every {d_accountName} placeholder in the header is replaced with the chosen name; an
        // empty name leaves only the surrounding text.
        binding?.title?.text = UiHelper.getStringById(R.string.tv_multipleAccounts_logOut_modal_header)
            .replace("{d_accountName}", nickname)
        binding?.confirmButton?.setOnClickListener { view ->
            onConfirmClicked(view)
        }
        binding?.cancelButton?.setOnClickListener { view ->
            onCancelClicked(view)
        }
        binding?.cancelButton?.requestFocus()
    }

    private fun onConfirmClicked(view: View) {
        // Without a stored callback, the click returns early and the dialog stays open.
        val onConfirm = onConfirm ?: return
        // The callback and then dismiss run on a later pass of the main loop, after this click has
        // been handled.
        handler.post {
            onConfirm()
            dismiss()
        }
    }

    private fun onCancelClicked(view: View) {
        val onCancel = onCancel ?: return
        handler.post {
            onCancel()
            dismiss()
        }
    }

    /**
     * Stores both callbacks before showing, so they are in place before any click can arrive.
     */
    fun show(
        fragmentManager: FragmentManager,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ) {
        this.onConfirm = onConfirm
        this.onCancel = onCancel
        show(fragmentManager, LOG_OUT_DIALOG_TAG)
    }
}
