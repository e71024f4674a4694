/*
 * Full-screen dialog fragment that shows JsonLogStore's merged key and value lines over a
 * translucent black backdrop. The text is read once in onViewCreated and does not refresh.
 */
package com.ss.android.ugc.aweme.tv.agegate.debug

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ss.android.ugc.aweme.homepage.lite.databinding.AgeGateLogsDebugDialogBinding

class JsonLogFragment : DialogFragment() {

    /**
     * Assigned in onCreateView and then read with !! in onViewCreated, which relies on that call
     * order.
     */
    private var binding: AgeGateLogsDebugDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AgeGateLogsDebugDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The color is black at alpha 0x99, which dims the screen behind the text.
        binding!!.root.setBackgroundColor(Color.parseColor("#99000000"))
        binding!!.debugLogText.text = logText
    }

    override fun onStart() {
        super.onStart()
        // Leaves the window unchanged if the dialog or its window is missing.
        val dialog = getDialog() ?: return
        val window = dialog.window ?: return
        // The clear window background lets the root's dimmed color show through.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Writing the attributes back applies the full-screen size.
        window.attributes = attributes
    }

    private val logText: String
        get() = JsonLogStore.dumpLogs()
}
