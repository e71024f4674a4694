/*
 * Wires single-tap detection into the gesture layout when the player UI component is bound. onBind
 * registers touchListener on the session's TouchListenerList and installs a GestureHandler that
 * feeds that list. A confirmed tap then travels from GestureFrameLayout through GestureHandler and
 * SingleTapListener to touchListener, which sets the event value of the ResetEvent taken from
 * viewScope.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.gesture

import android.view.MotionEvent
import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.playerui.PlayerUiComponent
import com.ss.android.ugc.mediabox.playerui.model2.ResetEvent
import com.ss.android.ugc.mediabox.playerui.state.EmptyExtras

class GestureController(private val playerContext: EmptyExtras) : PlayerUiComponent() {

    /**
     * Resolved lazily on the first tap, so a ResetEvent missing from viewScope makes taps do
     * nothing.
     */
    private val service by lazy {
        viewScope?.get(ResetEvent::class.java)
    }

    override fun onBind(attachment: Attachment?) {
        super.onBind(attachment)

        val gestureFrameLayout = rootView as? GestureFrameLayout ?: return
        //detector为空的时候才监听,此时只绑定一次
        if (gestureFrameLayout.detector == null) {
            val session = player
            // Setup stops here and leaves detector null when the session's components are not a
            // TouchListenerHolder, so a later bind tries again.
            val glHolder = session?.components?.let {
                it as? TouchListenerHolder
            } ?: return

            glHolder.listenerList.addListener(touchListener)

            val gestureHandler = GestureHandler(viewScope.getContext(), glHolder.listenerList)

            gestureFrameLayout.enableDetectChildTouch = true
            gestureFrameLayout.detector = gestureHandler
        }
    }

    private val touchListener = object : TouchListener {
        override fun onTouch(event: MotionEvent) {
            service?.event?.value = Unit
        }
    }
}
