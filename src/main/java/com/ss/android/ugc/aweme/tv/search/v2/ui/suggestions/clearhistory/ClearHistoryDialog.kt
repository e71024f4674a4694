/*
 * Shows a confirmation dialog for clearing history: Cancel only dismisses it, while Confirm runs
 * the optional onClearListener and then dismisses. The view binding is created in onCreateView,
 * wired in onViewCreated and dropped in onDestroyView. It is non-null only between those calls,
 * which every !! use relies on. onPause records which button held focus and onResume puts focus
 * back on that button. Callers open it through Launcher.show.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.clearhistory

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.ClearHistoryDialogBinding
import com.ss.android.ugc.aweme.tv.utils.ResourceUtils

class ClearHistoryDialog(
    private val onClearListener: (() -> Unit)? = null
) : DialogFragment() {
    private var binding : ClearHistoryDialogBinding? = null

    /**
     * This field holds a reference to the last focused view.It shall be used to always restore the focus
     * when user navigates back to this fragment.
     */
    private var lastFocusedView : DmtTextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.apply {
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // Touches outside the window do not dismiss the dialog, so the buttons are the way to
            // close it.
            setCanceledOnTouchOutside(false)
        }
        return ClearHistoryDialogBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Assigning attributes to itself passes them back through setAttributes, so the
                // window applies them again along with the background set just above.
                attributes = attributes
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            cancelButton.setOnClickListener { dismiss() }
            confirmButton.apply {
                // Confirm takes focus as soon as the view is ready, so it is the first button a
                // D-pad center press reaches.
                requestFocus()
                setOnClickListener {
                    onClearListener?.invoke()
                    dismiss()
                }
            }
        }

        /**
         * Calculate the width of the dialog.
         */
        val width = ResourceUtils.getDimensionPixelSize(context, R.dimen.common_dialog_width)

        dialog?.apply {
            window?.apply {
                setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // If neither button has focus, the view saved by an earlier pause is kept.
        binding!!.let {
            if (it.cancelButton.hasFocus()) {
                lastFocusedView = it.cancelButton
            } else if (it.confirmButton.hasFocus()) {
                lastFocusedView = it.confirmButton
            }
        }
    }

    override fun onResume() {
        super.onResume()
        lastFocusedView?.requestFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lastFocusedView = null
        binding = null
    }

    companion object Launcher {
        fun show(manager: FragmentManager, onClear: () -> Unit) {
            ClearHistoryDialog(onClear).apply {
                // The clear callback travels in the constructor, not in this empty Bundle, and the
                // tag lets the manager find the dialog again.
                arguments = Bundle()
            }.show(manager, "ClearHistoryDialogFragment")
        }
    }
}
