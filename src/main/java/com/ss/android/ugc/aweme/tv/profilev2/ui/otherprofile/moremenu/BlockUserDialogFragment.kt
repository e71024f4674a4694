/*
 * Shows a full-screen confirmation for blocking a user and reports a confirm tap to a callback the
 * caller supplies. newInstance stores the user in the arguments bundle, and onCreateView inflates
 * the binding and reads that user back. onViewCreated then fills the texts, wires the two buttons
 * and moves focus to the title. Unless setOnConfirm is called before the confirm tap, that tap
 * only dismisses.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.moremenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.BlockConfirmationDialogBinding
import com.ss.android.ugc.aweme.profile.model.User

/**
 * Confirmation dialog for blocking a user. The confirm tap runs onConfirm first and then dismisses;
 * the cancel tap only dismisses.
 */
class BlockUserDialogFragment : DialogFragment() {
    private var binding: BlockConfirmationDialogBinding? = null
    private var user: User? = null
    /**
     * Held only in this field, not in the arguments bundle; while null, the confirm tap just
     * dismisses.
     */
    private var onConfirm: (() -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(user: User) = BlockUserDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable("user", user)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BlockConfirmationDialogBinding.inflate(inflater, container, false)
        // The cast is non-null, so a fragment created without the "user" argument throws here.
        user = arguments?.getSerializable("user") as User
        return binding?.root
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            setBackgroundDrawable(null)
            // Reassigning the attributes pushes them back to the window after the background
            // change.
            attributes = attributes
        } ?: return
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding!!) {
            bindViews(titleView, contentView, confirmView, cancelView)
            titleView.requestFocus()
        }

        dialog?.window?.apply {
            // Sizes the window to the whole display, to go with the background cleared in onStart.
            setLayout(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
        } ?: return
    }

    /**
     * Arguments are positional: the caller passes the title, content, confirm and cancel views in
     * that order, so confirmView gets the header text and cancelView gets the description.
     */
    private fun bindViews(
        confirmView: TextView,
        cancelView: TextView,
        ok: TextView,
        cancel: TextView
    ) {
        confirmView.setText(R.string.tv_profile_block_user_header)
        cancelView.setText(R.string.tv_profile_block_user_desc)

        cancel.setOnClickListener {
            dismiss()
        }

        ok.setOnClickListener {
            onConfirm?.invoke()
            dismiss()
        }
    }

    fun setOnConfirm(callback: () -> Unit) {
        onConfirm = callback
    }
}
