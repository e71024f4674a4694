/*
 * Shows the popup held in PopupState as a centered, wrap-content dialog. Title and body are copied
 * from the shared state in onCreate, so later updates do not change a dialog that already exists.
 * For businesses in PopupKeys the dialog cannot be cancelled, and back or B open the exit
 * confirmation; for other businesses a back-button hint is shown as well. Dismissal may save
 * settings through the feed view model.
 */
package com.ss.android.ugc.aweme.tv.projectu

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.ugc.aweme.common.fragment.BaseFragment
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.BanPopUpBinding
import com.ss.android.ugc.aweme.tv.feed.ExitConfirmDialogFragment
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.utils.drawable.ViewUtils

class ProjectUDialogFragment : BaseFragment() {
    private var rootView: View? = null
    private lateinit var binding: BanPopUpBinding
    private var title: String? = null
    private var body: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = PopupState.instance.title
        body = PopupState.instance.body
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Reuses the view built on an earlier pass so binding keeps pointing at the same layout;
        // only the first call inflates.
        return rootView ?: BanPopUpBinding.inflate(inflater, container, false).let {
            binding = it
            it.root
        }.also { rootView = it }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        val windowParams = window.attributes.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        window.attributes = windowParams
        // A null background removes the window's default background so only the layout's own
        // drawing shows.
        window.setBackgroundDrawable(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (PopupState.instance.isInPopupKeys()) bindTitleAndBody()
        else {
            bindHints()
            bindInitialText()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also {
            if (PopupState.instance.isInPopupKeys()) setupDialog(it)
        }

    private fun setupDialog(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        // The dialog cannot be closed; back and B open the exit confirmation instead.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN &&
                (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_B)
            ) {
                fragmentManager?.let { ExitConfirmDialogFragment().show(it, "exit") }
            }
            // Returning true marks every key event as handled, so the dialog's own back handling
            // never runs and the up event of back is consumed too.
            true
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whichever branch built the dialog, so the outcome depends only
        // on the shared state at that moment.
        if (PopupState.instance.shouldNotify()) {
            MainTvActivity.feedViewModel?.saveProjectUSettings()
        }
    }

    private fun bindHints() {
        ViewUtils.setVisible(binding.banPopUpBackGroup, true)
        // The string is split on its {back_button} placeholder; for "Press {back_button} to exit"
        // the tips become "Press " and " to exit". With zero or several placeholders the size is
        // not 2, and both tips keep their layout text.
        getText(R.string.ttv_mobileLoginNotif_press).split("{back_button}").let {
            if (it.size == 2) {
                binding.banPopUpBackTip1.text = it[0]
                binding.banPopUpBackTip2.text = it[1]
            }
        }
    }

    private fun bindTitleAndBody() {
        binding.banPopUpTitle.text = title
        binding.banPopUpBody.text = body
    }

    private fun bindInitialText() {
        binding.banPopUpTitle.text = title
        binding.banPopUpBody.text = body
    }

    companion object {
        private val TAG: String = ProjectUDialogFragment::class.java.simpleName

        fun newInstance(): ProjectUDialogFragment = ProjectUDialogFragment().apply {
            arguments = Bundle()
        }

        fun getTag(): String = TAG
    }
}
