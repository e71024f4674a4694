/*
 * Shows a dialog with a transparent window background and a single button that dismisses it. The
 * binding is inflated in onCreateView and unbound in onDestroyView. On dismissal, the dialog calls
 * onDialogClosed on its parent fragment when that parent implements
 * FeedbackSubmitSuccessDialogListener. The quick options and online fragments use this callback to
 * restore their focus.
 */
package com.ss.android.ugc.aweme.tv.feedback.ui

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ss.android.ugc.aweme.homepage.lite.databinding.DialogFeedbackSubmitSuccessBinding

class FeedbackSuccessDialogFragment: DialogFragment() {
    @JvmField
    var binding: DialogFeedbackSubmitSuccessBinding? = null

    private fun setBinding(binding: DialogFeedbackSubmitSuccessBinding?) {
        this.binding = binding
    }

    private fun getBinding(): DialogFeedbackSubmitSuccessBinding? {
        return binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setBinding(DialogFeedbackSubmitSuccessBinding.inflate(inflater, container, false))
        return getBinding()?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        getBinding()?.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding()?.submitButton?.setOnClickListener {
            dismiss()
        }
        // Focus starts on the button, so a D-pad CENTER press dismisses the dialog.
        getBinding()?.submitButton?.requestFocus()
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Reassigning the attributes pushes them back to the window.
        window.attributes = window.attributes
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        if (parentFragment is FeedbackSubmitSuccessDialogListener) {
            (parentFragment as FeedbackSubmitSuccessDialogListener).onDialogClosed()
        }
    }
}
