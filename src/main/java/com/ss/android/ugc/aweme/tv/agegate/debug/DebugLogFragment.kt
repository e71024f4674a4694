/*
 * Full-screen dialog fragment that shows DebugLog's entries over a translucent black backdrop. The
 * text is read once when the view is created, so messages logged later appear only when the
 * fragment is opened again.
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

class DebugLogFragment : DialogFragment() {

    /**
     * Set in onCreateView and then dereferenced with !! in onViewCreated, so that order must hold.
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
        // The color is black at alpha 0x99, a partly transparent dark layer.
        binding!!.root.setBackgroundColor(Color.parseColor("#99000000"))
        binding!!.debugLogText.text = logText
    }

    override fun onStart() {
        super.onStart()
        // Skips the sizing when there is no dialog or window.
        val dialog = getDialog() ?: return
        val window = dialog.window ?: return
        // A transparent window background lets the root's translucent color show through.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        // The attributes must be assigned back for the match-parent width and height to take
        // effect.
        window.attributes = attributes
    }

    private val logText: String
        get() = DebugLog.dumpLog()
}
