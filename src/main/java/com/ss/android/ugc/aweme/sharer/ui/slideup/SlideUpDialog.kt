package com.ss.android.ugc.aweme.sharer.ui.slideup

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.ss.android.ug.aweme.sharer.R

/**
 * Customized Dialog.
 *
 *
 * User cancels this dialog if touches the region outside of the content container.
 * Use [setCanceledOnTouchOutside] if you need to control this behavior.
 */
// Built on the caller's context (the activity it shows over), for its window token and theme.
open class SlideUpDialog protected constructor(context: Context) : AppCompatDialog(context, 0) {

    /**
     * Whether can be cancelled.
     */
    private var cancelable = true

    /**
     * Whether is cancelable when Touch outside.
     */
    private var canceledOnTouchOutside = false

    private var canceledOnTouchOutsideSet = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { window ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            // Full-screen size, so the touch_outside view can cover everything around the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window.setWindowAnimations(R.style.right_in_and_out_style)
            // requestFeature must run before any content is set, so subclasses call setContentView
            // only after this.
            window.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    /**
     * Every setContentView variant wraps the content in the slide-up layout.
     */
    override fun setContentView(@LayoutRes layoutResId: Int) {
        super.setContentView(buildContentView(layoutResId = layoutResId))
    }

    override fun setContentView(view: View) {
        super.setContentView(buildContentView(view = view))
    }

    override fun setContentView(view: View, layoutParams: ViewGroup.LayoutParams?) {
        super.setContentView(buildContentView(view = view, params = layoutParams))
    }


    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        // The flag is mirrored locally because the outside-touch and accessibility handlers read
        // it.
        if (cancelable != flag) {
            cancelable = flag
        }
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        // Allowing cancel on outside touch also makes the dialog cancelable.
        if (cancel && !cancelable) {
            cancelable = true
        }
        canceledOnTouchOutside = cancel
        canceledOnTouchOutsideSet = true
    }

    private fun buildContentView(layoutResId: Int = 0, view: View? = null, params: ViewGroup.LayoutParams? = null): View {

        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_slideslip_dialog, null)

        val frameLayout = rootView.findViewById<View>(R.id.frameLayout) as FrameLayout
        // The resource id is inflated only when no view is given; 0 means no resource. frameLayout
        // only supplies layout params here and is not attached, because the content is added to
        // topLayout.
        val contentContainer = if (layoutResId != 0 && view == null) layoutInflater.inflate(layoutResId, frameLayout, false) else view
        val topLayout = frameLayout.findViewById<FrameLayout>(R.id.container)

        // Explicit params take precedence over the content's own ones.
        params?.let {
            topLayout.addView(contentContainer, it)
        } ?: run {
            topLayout.addView(contentContainer)
        }

        frameLayout.findViewById<View>(R.id.touch_outside).setOnClickListener {
            // All three conditions must hold before a touch outside the content cancels.
            if (cancelable && isShowing && readCloseOnTouchOutside()) {
                cancel()
            }
        }
        ViewCompat.setAccessibilityDelegate(topLayout, object : AccessibilityDelegateCompat() {

            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // The dismiss action is offered to accessibility services only while the dialog is
                // cancelable.
                if (cancelable) {
                    info?.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS)
                    info?.isDismissable = true
                } else {
                    info?.isDismissable = false
                }
            }

            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && cancelable) {
                    cancel()
                    return true
                }
                return super.performAccessibilityAction(host, action, args)
            }
        })


        // Consume touches to prevent the action that users operate the region under the content view when users touches the content view.
        // if the content view's height is wrap content.
        frameLayout.setOnTouchListener(ConsumeTouchListener)
        return rootView
    }

    /**
     * Reads whether touches outside this view can cancel this dialog.
     */
    private fun readCloseOnTouchOutside(): Boolean {
        // An unset value is replaced by the theme's
        // windowCloseOnTouchOutside, which defaults to true when the theme omits it. A true result
        // is cached, so the theme is read only while the flag is false and unset.
        if (!canceledOnTouchOutside && !canceledOnTouchOutsideSet) {
            // Get windowCloseOnTouchOutside.
            val attr = context.obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside))
            canceledOnTouchOutside = attr.getBoolean(0, true)
            // The TypedArray must be recycled after the value is read.
            attr.recycle()
        }
        return canceledOnTouchOutside
    }


    /**
     * Consume touches to prevent the action that users operate the region under the content view when users touches the content view.
     */
    private object ConsumeTouchListener : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent) = true
    }

}
